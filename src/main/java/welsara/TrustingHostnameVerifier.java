/*
 * Supplies a HostnameVerifier that delegates to the verifier HttpsURLConnection reported as its
 * default when this class was initialized.
 */
package welsara;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TrustingHostnameVerifier implements HostnameVerifier {
    protected transient static String placeholder = "";
    protected transient static String codeOne = "";
    private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    // defers to the platform's default host name verification
    @Override
    public final boolean verify(final String s, final SSLSession session) {
        // Rejects the host when no default was captured, or when that default is itself one of
        // these verifiers, which would otherwise call itself endlessly.
        if (platformVerifier == null || platformVerifier instanceof TrustingHostnameVerifier) {
            return false;
        }
        return platformVerifier.verify(s, session);
    }
}
