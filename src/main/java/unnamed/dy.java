/*
 * Adds Conscrypt-specific TLS handling. It reports whether Conscrypt can be used and reads the
 * negotiated application protocol, and for Conscrypt sockets it enables session tickets and sets
 * the ALPN protocols. Availability is checked once in the static initializer and cached in
 * isAvailable.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class dy implements io2 {
    public static final ConscryptProvider provider = new ConscryptProvider();
    public static final boolean isAvailable;

    @Override
    public final boolean isConscrypt(SSLSocket socket) {
        return Conscrypt.isConscrypt(socket);
    }

    @Override
    public final String getApplicationProtocol(SSLSocket sslSocketIsConscrypt) {
        // A socket that is not a Conscrypt socket yields null instead of a protocol.
        return this.isConscrypt(sslSocketIsConscrypt)
                ? Conscrypt.getApplicationProtocol(sslSocketIsConscrypt)
                : null;
    }

    static {
        boolean conscryptStatus = false;
        try
        {
            String conscryptName = "org.conscrypt.Conscrypt$Version";
            boolean isInitialized = false;
            ClassLoader classLoad = ConscryptVersion.class.getClassLoader();

            // Loads the version class without initializing it. If the Conscrypt classes are
            // absent, the errors below are swallowed and isAvailable stays false.
            Class.forName(conscryptName, isInitialized, classLoad);

            // Both the library's own availability check and the version compatibility check must
            // pass.
            if (Conscrypt.isAvailable() && ConscryptVersion.isCompatible()) {
                conscryptStatus = true;
            }
        }
        catch (NoClassDefFoundError e)
        {
        }
        catch (ClassNotFoundException e)
        {
        }

        isAvailable = conscryptStatus;
    }

    @Override
    public final boolean isSupported() {
        return isAvailable;
    }

    @Override
    public final void configureSocket(SSLSocket sslSocketIsConscrypt, String who, List protocols) {
        if (this.isConscrypt(sslSocketIsConscrypt)) {
            Conscrypt.setUseSessionTickets(sslSocketIsConscrypt, true);
            AlpnSupport platform = AlpnSupport.INSTANCE;
            // Only the protocols kept by ProtocolUtils.filterSupported are offered to the socket.
            Conscrypt.setApplicationProtocols(sslSocketIsConscrypt, (String[]) ProtocolUtils.filterSupported(protocols).toArray(new String[0]));
        }

    }
}
