/*
 * Holder with final fields that pairs a BlobKey with a byte array and a flag saying whether those
 * bytes are encrypted.
 */
package unnamed;

public final class EncryptedBlob {
    public final BlobKey key;
    public final byte[] bytes;
    public final boolean isEncrypted;

    public EncryptedBlob(BlobKey key, byte[] bytes, boolean encrypted) {
        this.key = key;
        this.bytes = bytes;
        this.isEncrypted = encrypted;
    }
}
