/*
 * Encrypts and decrypts strings with a 256-bit AES-GCM key held in the Android Keystore under a
 * fixed alias. The constructor loads the keystore and creates the key when the alias is absent.
 * getSecretKey regenerates the key when the stored entry is missing or is not a secret key.
 * encrypt returns the IV and the ciphertext as two Base64 strings joined by a colon, and decrypt
 * reverses that form. Every checked exception escapes unwrapped through rethrow.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.List;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class SessionCrypto {
    public final String keyAlias = "povarenok_session_key";
    public final KeyStore keyStore;

    public SessionCrypto() {
        try {
            KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
            // The keystore must be loaded before it can be queried; the Android keystore takes
            // null here.
            instance.load(null);
            this.keyStore = instance;
            if (!instance.containsAlias("povarenok_session_key")) {
                generateKey();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public final void generateKey() {
        try {
            KeyGenerator instance = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // Purpose 3 is encrypt plus decrypt (1 | 2). The GCM block mode with no padding must
            // match the AES/GCM/NoPadding transformation used in encrypt and decrypt.
            KeyGenParameterSpec build = new KeyGenParameterSpec.Builder(this.keyAlias, 3).setBlockModes(new String[]{"GCM"}).setEncryptionPaddings(new String[]{"NoPadding"}).setKeySize(256).setInvalidatedByBiometricEnrollment(false).build();
            build.getClass();
            instance.init(build);
            instance.generateKey();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public final SecretKey getSecretKey() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        KeyStore keyStore2 = this.keyStore;
        String str = this.keyAlias;
        SecretKey secretKey = null;
        // A missing alias or a non-secret entry leaves secretKey null, which falls through to
        // regeneration.
        Key key = keyStore2.getKey(str, null);
        if (key instanceof SecretKey) {
            secretKey = (SecretKey) key;
        }
        if (secretKey != null) {
            return secretKey;
        }
        // The regenerated key replaces the old one, so text encrypted before this point cannot be
        // decrypted with it.
        AppLog.tree.logError();
        generateKey();
        Key key2 = keyStore2.getKey(str, null);
        key2.getClass();
        return (SecretKey) key2;
    }

    public final String encrypt(String str) {
        try {
            str.getClass();
            Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 1 is ENCRYPT_MODE. No IV is supplied, so the cipher creates a fresh one for
            // each call, and getIV reads it back.
            instance.init(1, getSecretKey());
            byte[] iv = instance.getIV();
            byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
            bytes.getClass();
            byte[] doFinal = instance.doFinal(bytes);
            // Flag 2 is Base64 NO_WRAP, so neither part contains line breaks. Base64 output never
            // contains a colon, so the colon is the only separator.
            return Base64.encodeToString(iv, 2) + ":" + Base64.encodeToString(doFinal, 2);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public final String decrypt(String str) {
        try {
            str.getClass();
            List parts = TextUtils2.split(str, new String[]{":"}, 6);
            // The input must split into exactly two parts, IV then ciphertext with tag; for
            // example, "A:B" passes and a string with no colon is rejected.
            if (parts.size() == 2) {
                byte[] decode = Base64.decode((String) parts.get(0), 2);
                byte[] decode2 = Base64.decode((String) parts.get(1), 2);
                Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
                // The 128-bit tag length matches what encrypt produced; altered ciphertext or a
                // wrong IV makes doFinal throw.
                GCMParameterSpec gCMParameterSpec = new GCMParameterSpec(128, decode);
                // Mode 2 is DECRYPT_MODE.
                instance.init(2, getSecretKey(), gCMParameterSpec);
                byte[] doFinal = instance.doFinal(decode2);
                return new String(Objects.requireNonNull(doFinal), StandardCharsets.UTF_8);
            }
            throw new IllegalArgumentException("Invalid encrypted data format");
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so the original exception escapes
        // as it is; the RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
