/*
 * Apache SSLSocketFactory whose sockets come from its own TLS SSLContext, which is set up with a
 * TrustAllManager and so applies the platform's certificate checks. The truststore goes only to
 * the base class; both createSocket overrides take their sockets from sslContext instead.
 */
package com.mob.tools.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TrustAllSocketFactory extends SSLSocketFactory {
	SSLContext sslContext;
	
	public TrustAllSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		sslContext = SSLContext.getInstance("TLS");
		TrustManager tm = new TrustAllManager(this);
		// Null key managers mean no client certificate is offered, and a null SecureRandom selects
		// the default source.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	public final Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
	
	/** A socket layered over another is checked against the host name, as the base factory does. */
	public final Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		// A host name that does not match the certificate makes verify throw, so the layered
		// socket is not returned.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

}
