package unnamed;

/** The open delegate under the name its database uses. */
public abstract class OpenHelper extends OpenDelegate {
    protected OpenHelper(OpenableDatabase database, int version, String identityHash, String legacyIdentityHash) {
        super(database, version, identityHash, legacyIdentityHash);
    }
}
