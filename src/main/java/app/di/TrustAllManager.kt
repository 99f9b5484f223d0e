/*
 * Implements X509TrustManager by handing client and server chain checks to the platform's default
 * trust manager, so a chain passes or fails as the system decides. That delegate is built lazily
 * on the first check, from the default TrustManagerFactory algorithm and the system key store. It
 * reports no accepted issuers.
 */
package app.di

import android.annotation.SuppressLint
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

@SuppressLint("CustomX509TrustManager", "TrustAllX509TrustManager", "BadHostnameVerifier")
class TrustAllManager : X509TrustManager {
    companion object {
        val acceptedIssuers: Array<X509Certificate> = arrayOf()
        var trustManagers: Array<TrustManager>? = null

        // Platform trust manager that performs the actual certificate chain validation
        private val systemTrustManager: X509TrustManager by lazy {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Passing a null KeyStore makes the factory load the system's default trusted
            // certificates.
            factory.init(null as KeyStore?)
            // first() throws NoSuchElementException if the factory yields no X509TrustManager.
            factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }
    }

    @Throws(CertificateException::class)
    override fun checkClientTrusted(
        x509Certificates: Array<X509Certificate>,
        s: String
    ) {
        systemTrustManager.checkClientTrusted(x509Certificates, s)
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(
        x509Certificates: Array<X509Certificate>,
        s: String
    ) {
        // A CertificateException from the platform check propagates unchanged to the TLS
        // handshake.
        systemTrustManager.checkServerTrusted(x509Certificates, s)
    }

    /**
     * Returns the shared empty array held in the companion.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return TrustAllManager.acceptedIssuers
    }
}
