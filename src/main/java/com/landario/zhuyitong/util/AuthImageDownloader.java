/*
 * Downloads images for Universal Image Loader over HttpURLConnection. An HTTPS connection for the
 * requested URI gets a socket factory whose trust checks go to the platform's default X509 trust
 * manager, and its host check goes to the default hostname verifier. Each instance builds that
 * factory once, when the field is initialised, from sslContextForTrustedCertificates, which wraps
 * an miTM. getStreamFromNetwork opens the connection and follows up to five redirects. It then
 * either returns a buffered stream that reports the content length or closes the stream and throws
 * IOException.
 */
package com.landario.zhuyitong.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class AuthImageDownloader extends BaseImageDownloader {

    /**
     * Forwards each check to HttpsURLConnection's default hostname verifier and returns its answer
     * unchanged.
     */
    final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Initialised after the superclass constructor returns, so each instance builds one SSLContext
     * and reuses its factory for every request.
     */
    private SSLSocketFactory mSSLSocketFactory = sslContextForTrustedCertificates().getSocketFactory();

    public AuthImageDownloader(Context context) {
        super(context);
    }

    public AuthImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }


    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        HttpURLConnection conn = createConnection(imageUri, extra);
        // Plain HTTP connections skip this block, because only HttpsURLConnection exposes the
        // socket factory and verifier setters.
        if (conn instanceof HttpsURLConnection) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(mSSLSocketFactory);
            ((HttpsURLConnection) conn).setHostnameVerifier(DO_NOT_VERIFY);
        }
        // Follows 3xx responses by opening a new connection to the Location header, at most five
        // times. For 301, then 302, then 200, the loop exits with redirectCount 2. After five
        // redirects in a row, the sixth response is used as it is.
        int redirectCount = 0;
        while (conn.getResponseCode() / 100 == 3 && redirectCount < 5) {
            conn = createConnection(conn.getHeaderField("Location"), extra);
            redirectCount++;
        }
        InputStream imageStream;
        try {
            imageStream = conn.getInputStream();
        } catch (IOException e) {
            // The error body is read to the end and closed before the original IOException is
            // rethrown to the caller.
            IoUtils.readAndCloseStream(conn.getErrorStream());
            throw e;
        }
        // shouldBeProcessed is the base class's test of the final response. On success the stream
        // gets a 32 KB buffer and the server's Content-Length, which is -1 when the header is
        // absent.
        if (shouldBeProcessed(conn)) {
            return new ContentLengthInputStream(new BufferedInputStream(imageStream, 32 * 1024), conn.getContentLength());
        } else {
            IoUtils.closeSilently(imageStream);
            // The stream is closed first so the rejected response is not left open.
            throw new IOException("Image request failed with response code " + conn.getResponseCode());
        }

    }

    /**
     * Builds a context with no key managers, one miTM as trust manager and the default random
     * source. If any of the three caught exceptions occurs, it prints the stack trace and returns
     * null.
     */
    public SSLContext sslContextForTrustedCertificates() {
        SSLContext sslContext = null;
        try {
            TrustManager[] trustManagers = new TrustManager[]{new miTM()};
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, null);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return sslContext;
    }

    //创建TrustManager
    //证书校验交给系统默认的 TrustManager
    class miTM implements TrustManager, X509TrustManager {

        /**
         * The platform trust manager that every check in this class is forwarded to.
         */
        private final X509TrustManager defaultTrustManager;

        /**
         * A null KeyStore makes the factory load the platform's default trusted certificates. The
         * first X509TrustManager it offers is kept, and KeyStoreException is thrown when there is
         * none.
         */
        miTM() throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager found = null;
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    found = (X509TrustManager) tm;
                    break;
                }
            }
            if (found == null) {
                throw new KeyStoreException("No X509TrustManager available");
            }
            defaultTrustManager = found;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager.getAcceptedIssuers();
        }

        /**
         * Uses the first certificate's key algorithm, such as RSA, as the auth type. Any exception
         * becomes false, including a null or empty chain failing on chain[0].
         */
        public boolean isClientTrusted(X509Certificate[] chain) {
            try {
                checkClientTrusted(chain, chain[0].getPublicKey().getAlgorithm());
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Same as isClientTrusted, but runs the server check.
         */
        public boolean isServerTrusted(X509Certificate[] chain) {
            try {
                checkServerTrusted(chain, chain[0].getPublicKey().getAlgorithm());
                return true;
            } catch (Exception e) {
                return false;
            }
        }

    }
}
