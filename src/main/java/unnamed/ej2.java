/*
 * Exception for a server error whose message joins the request method and URL, the response's f()
 * value and the body text.
 */
package unnamed;

public final class ej2
extends xw {
    private final String message;

    public ej2(s01 response, String text) {
        super(response, text);
        this.message = "Server error(" + response.t().c().getMethod().a + " " + response.t().c().getUrl() + ": " + response.f() + ". Text: \"" + text + "\"";
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
