package unnamed;

import com.teltano.povarenok.core.backend.PovarenokLoginDiagnostics;
import java.util.Locale;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Value object for a failed login. Equality and hash cover all four fields, so two failures match
 * only when every field matches.
 */
public final class LoginFailure {
    public final LoginStatus result;
    public final LoginFailureType type;
    public final String siteError;
    public final PovarenokLoginDiagnostics diagnostics;

    public LoginFailure(LoginStatus result, LoginFailureType type, String siteError, PovarenokLoginDiagnostics diagnostics) {
        this.result = result;
        this.type = type;
        this.siteError = siteError;
        this.diagnostics = diagnostics;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof LoginFailure) {
            LoginFailure other = (LoginFailure) o;
            // result, type and diagnostics must be non-null, because equals and hashCode
            // dereference them. Only siteError may be null.
            return EqualityUtil.areEqual(this.result, other.result) && 
                   this.type == other.type && 
                   EqualityUtil.areEqual(this.siteError, other.siteError) && 
                   this.diagnostics.equals(other.diagnostics);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = this.result.hashCode();
        result = 31 * result + this.type.hashCode();
        result = 31 * result + (this.siteError == null ? 0 : this.siteError.hashCode());
        result = 31 * result + this.diagnostics.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LoginFailure(result=" + this.result + ", type=" + this.type + 
               ", siteError=" + this.siteError + ", diagnostics=" + this.diagnostics + ")";
    }

    /** "type/subtype" in lower case, or null when there is none. */
    public static String normalizeContentType(String contentType) {
        if (contentType == null || contentType.trim().isEmpty()) {
            return null;
        }
        return contentType.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Reads the login host's answer to the form post (after its redirects). Null means the login
     * went through: an HTML page that no longer asks for a password. An HTTP error, an empty or
     * non-HTML answer, or a page that still holds the login form (a password field; the site's
     * error, if any, in an element of class "error") is a failure.
     */
    public static LoginFailure parse(int code, String body, String contentType) {
        boolean empty = body == null || body.trim().isEmpty();
        if (code >= 400) {
            return new LoginFailure(LoginStatus.SERVER_ERROR, LoginFailureType.SITE_ERROR, null,
                    new PovarenokLoginDiagnostics("http_error", "response", code, contentType, empty, null));
        }
        if (empty || (contentType != null && !contentType.contains("html"))) {
            return new LoginFailure(LoginStatus.UNEXPECTED_RESPONSE, LoginFailureType.UNEXPECTED_RESPONSE, null,
                    new PovarenokLoginDiagnostics(empty ? "empty_response" : "unexpected_content_type", "response", code, contentType, empty, null));
        }
        Document document = Jsoup.parse(body);
        if (document.selectFirst("input[type=password]") == null) {
            return null;
        }
        // The site's error code (data-error) when it gives one, else the message it shows.
        Element error = document.selectFirst(".error");
        String siteError = error == null ? null : error.hasAttr("data-error") ? error.attr("data-error") : error.text().trim();
        if (siteError != null && siteError.isEmpty()) {
            siteError = null;
        }
        return new LoginFailure(LoginStatus.INVALID_CREDENTIALS, LoginFailureType.INVALID_CREDENTIALS, siteError,
                new PovarenokLoginDiagnostics("login_rejected", "response", code, contentType, false, true));
    }
}
