package unnamed;

/** The open delegate under the name its database uses. */
public abstract class cf0 extends OpenDelegate {
    protected cf0(OpenableDatabase database, int version, String identityHash, String legacyIdentityHash) {
        super(database, version, identityHash, legacyIdentityHash);
    }
}
