// Stand-in for com.franmontiel.persistentcookiejar.persistence.SerializableCookie (the
// PersistentCookieJar library is not served by any registry here): a Java-serializable form of an
// OkHttp cookie, kept in SharedPreferences as a hex string. The app's cookie-jar provider reads
// the field `cookie` after ObjectInputStream.readObject().
package com.franmontiel.persistentcookiejar.persistence;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import okhttp3.Cookie;

public class SerializableCookie implements Serializable {
    private static final long serialVersionUID = -8594045714036645534L;
    private static final long NON_VALID_EXPIRES_AT = -1L;

    public transient Cookie cookie;

    /** Hex of the serialized cookie, or null when it can't be written. */
    public String encode(Cookie cookie) {
        this.cookie = cookie;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(this);
        } catch (IOException e) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes.toByteArray()) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.persistent() ? cookie.expiresAt() : NON_VALID_EXPIRES_AT);
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Cookie.Builder builder = new Cookie.Builder()
                .name((String) in.readObject())
                .value((String) in.readObject());
        long expiresAt = in.readLong();
        if (expiresAt != NON_VALID_EXPIRES_AT) {
            builder.expiresAt(expiresAt);
        }
        String domain = (String) in.readObject();
        builder.path((String) in.readObject());
        if (in.readBoolean()) {
            builder.secure();
        }
        if (in.readBoolean()) {
            builder.httpOnly();
        }
        if (in.readBoolean()) {
            builder.hostOnlyDomain(domain);
        } else {
            builder.domain(domain);
        }
        cookie = builder.build();
    }
}
