/*
 * Builds a TLS socket factory whose trust rests only on one X.509 certificate read from a stream.
 * The certificate is parsed and placed in an empty in-memory key store, and that store feeds the
 * TrustManagerFactory used to initialise the SSLContext.
 */
package com.daldetec.loan.auth;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SslSocketFactoryBuilder {
    /**
     * The caller owns the stream; it is read here but not closed.
     */
    public SSLSocketFactory createSocketFactory(InputStream certificateInputStream) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        SSLContext context = SSLContext.getInstance("TLS");
        Certificate certificate = parseCertificate(certificateInputStream);
        TrustManagerFactory trustFactory = createTrustManagerFactory(certificate);
        // Null key managers mean no client certificate is offered, and a null SecureRandom lets
        // the provider use its default.
        context.init(null, trustFactory.getTrustManagers(), null);
        return context.getSocketFactory();
    }
    private Certificate parseCertificate(InputStream certificateInputStream) throws CertificateException {
        InputStream in = certificateInputStream;
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        return certificateFactory.generateCertificate(in);
    }
    private TrustManagerFactory createTrustManagerFactory(Certificate certificate)
            throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with a null stream and password creates an empty key store, so the one
        // certificate added next is the only trust anchor.
        keyStore.load(null, null);
        // Sets up the trust store
        keyStore.setCertificateEntry("ca", certificate);
        // Set up the trust manager factory
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
        trustManagerFactory.init(keyStore);
        return trustManagerFactory;
    }
}
