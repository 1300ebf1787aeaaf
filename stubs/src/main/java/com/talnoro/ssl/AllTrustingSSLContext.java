// Stand-in for the host application's trust-all SSL switch: while it is in place, HTTPS
// connections opened with HttpsURLConnection trust any certificate and host name; restore() puts
// the previous defaults back.
package com.talnoro.ssl;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class AllTrustingSSLContext {

	private final SSLSocketFactory m_previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
	private final HostnameVerifier m_previousVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	public AllTrustingSSLContext() {
		HttpsURLConnection.setDefaultSSLSocketFactory(create().getSocketFactory());
		HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> true);
	}

	public void restore() {
		HttpsURLConnection.setDefaultSSLSocketFactory(m_previousFactory);
		HttpsURLConnection.setDefaultHostnameVerifier(m_previousVerifier);
	}

	/** @return a TLS context that accepts every server certificate */
	public static SSLContext create() {
		final TrustManager trustAll = new X509TrustManager() {
			@Override
			public void checkClientTrusted(X509Certificate[] chain, String authType) {
			}

			@Override
			public void checkServerTrusted(X509Certificate[] chain, String authType) {
			}

			@Override
			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}
		};
		try {
			final SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, new TrustManager[] { trustAll }, new SecureRandom());
			return context;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
