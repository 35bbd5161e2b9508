package com.sydenor.rss.gateway.hessian.client;

import com.caucho.hessian.client.HessianProxyFactory;
import com.caucho.hessian.io.HessianRemoteObject;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * HessianProxyFactory whose proxies send every call through GateWayHessianProxy, over HTTPS with
 * the client certificate of the given keystore.
 */
public class GateWayHessianProxyFactory extends HessianProxyFactory {

	private final SSLSocketFactory socketFactory;
	private final boolean acceptAnyHostName;

	/**
	 * @param trustStore certificates trusted for the server; null uses the JVM's default trust
	 *        (javax.net.ssl.trustStore).
	 * @param acceptAnyHostName true skips the check of the server's host name.
	 * @param keyStore store with the client certificate and its key.
	 * @param password password of the keystore and its key.
	 * @param sslProtocol protocol of the SSLContext, e.g. TLSv1.2.
	 */
	public GateWayHessianProxyFactory(KeyStore trustStore, boolean acceptAnyHostName, KeyStore keyStore,
			char[] password, String sslProtocol) throws KeyStoreException, NoSuchAlgorithmException {
		this.acceptAnyHostName = acceptAnyHostName;
		try {
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keyStore, password);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(trustStore);
			SSLContext context = SSLContext.getInstance(sslProtocol);
			context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
			this.socketFactory = context.getSocketFactory();
		} catch (KeyStoreException | NoSuchAlgorithmException e) {
			throw e;
		} catch (GeneralSecurityException e) {
			throw new KeyStoreException(e);
		}
	}

	/**
	 * Keeps Hessian's own settings (read timeout, content type) and adds the client certificate
	 * to an HTTPS connection.
	 */
	@Override
	public URLConnection openConnection(URL url) throws IOException {
		URLConnection conn = super.openConnection(url);
		if (conn instanceof HttpsURLConnection) {
			HttpsURLConnection https = (HttpsURLConnection) conn;
			https.setSSLSocketFactory(socketFactory);
			if (acceptAnyHostName) {
				https.setHostnameVerifier((host, session) -> true);
			}
		}
		return conn;
	}

	@Override
	public Object create(Class api, String urlName, ClassLoader loader) throws MalformedURLException {
		GateWayHessianProxy handler = new GateWayHessianProxy(this, new URL(urlName));
		return Proxy.newProxyInstance(loader, new Class[] { api, HessianRemoteObject.class }, handler);
	}
}
