// Stand-in for the host application's HTTP client helpers: client builders that trust any server
// certificate and host name.
package com.talnoro.webclient;

import com.talnoro.ssl.AllTrustingSSLContext;

import org.apache.hc.client5.http.impl.classic.HttpClientBuilder;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.apache.hc.client5.http.ssl.DefaultClientTlsStrategy;
import org.apache.hc.client5.http.ssl.HostnameVerificationPolicy;
import org.apache.hc.client5.http.ssl.NoopHostnameVerifier;

public final class TrustAllHttpClients {

	private TrustAllHttpClients() {
	}

	/** @return a builder that uses the system properties (proxy and so on), trusts all and verifies no host names */
	public static HttpClientBuilder system() {
		return HttpClients.custom().useSystemProperties().setConnectionManager(PoolingHttpClientConnectionManagerBuilder.create()
				.useSystemProperties()
				.setTlsSocketStrategy(new DefaultClientTlsStrategy(AllTrustingSSLContext.create(), HostnameVerificationPolicy.CLIENT, NoopHostnameVerifier.INSTANCE))
				.build());
	}
}
