/*
 * X509 trust manager that hands every certificate check to the platform's default trust manager.
 * The constructor asks the default TrustManagerFactory for its managers and keeps the first X509
 * one. If none exists, every check throws CertificateException and no issuers are accepted. The
 * factory reference is kept but these methods do not use it.
 */
package com.mob.tools.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {
	final TrustAllSocketFactory factory;
	private final X509TrustManager systemManager;
	
	TrustAllManager(TrustAllSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException {
		this.factory = factory;
		// 使用系统默认的证书校验
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the system's default trust store.
		tmf.init((KeyStore) null);
		X509TrustManager found = null;
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				found = (X509TrustManager) tm;
				// Only the first X509 manager found is used.
				break;
			}
		}
		systemManager = found;
	}
	
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (systemManager == null) {
			throw new CertificateException("no default trust manager");
		}
		systemManager.checkClientTrusted(chain, authType);
	}

	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (systemManager == null) {
			throw new CertificateException("no default trust manager");
		}
		systemManager.checkServerTrusted(chain, authType);
	}

	public final X509Certificate[] getAcceptedIssuers() {
		return systemManager == null ? new X509Certificate[0] : systemManager.getAcceptedIssuers();
	}

}
