package unnamed;

import com.teltano.povarenok.core.backend.PovarenokLoginDiagnostics;

/**
 * Value object for a failed login. Equality and hash cover all four fields, so two failures match
 * only when every field matches.
 */
public final class LoginFailure {
    public final LoginResult result;
    public final LoginFailureType type;
    public final String siteError;
    public final PovarenokLoginDiagnostics diagnostics;

    public LoginFailure(LoginResult result, LoginFailureType type, String siteError, PovarenokLoginDiagnostics diagnostics) {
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
}
