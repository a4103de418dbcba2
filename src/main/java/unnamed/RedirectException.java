/*
 * Network error for a redirect response that was not followed; its message names the request
 * method, URL, status code and response text.
 */
package unnamed;

public final class RedirectException extends NetworkException {
   private final String message;

   public RedirectException(RequestContext responseContext, String responseText) {
      super(responseContext, responseText);
      // Built once here, e.g. "Unhandled redirect: GET /a. Status: 302. Text: "..."".
      this.message = "Unhandled redirect: " + responseContext.getCall().getRequest().getMethod().value + " " + responseContext.getCall().getRequest().getUrl() + ". Status: " + responseContext.getStatusCode() + ". Text: \"" + responseText + "\"";
   }

   @Override
   public String getMessage() {
      return this.message;
   }
}
