// Stand-in for the remote signature gateway, which cannot be had here: not the real gateway.
package com.sydenor.rss.gateway.stub;

import com.caucho.hessian.io.HessianInput;
import com.caucho.hessian.io.HessianOutput;
import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;
import com.sydenor.rss.gateway.hessian.interfaces.OperationGateWayRSSInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Stand-in for the remote signature gateway, which cannot be had here: it serves
 * OperationGateWayRSSInterface with Hessian over HTTPS on localhost and lets in only the client
 * certificate it made. At start it writes the client's store (client.p12) and a trust store with
 * its own certificate (truststore.p12), both with the password STORE_PASSWORD, into its folder.
 * Settings (system properties): gateway.port (8443) and gateway.dir (target/gateway).
 */
public final class GateWayStub {

	public static final String STORE_PASSWORD = "stubpass";
	public static final String PATH = "/gateway";

	private static final SecureRandom RANDOM = new SecureRandom();

	private final HttpsServer server;
	private final String address;

	private GateWayStub(HttpsServer server, String address) {
		this.server = server;
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		File dir = new File(System.getProperty("gateway.dir", "target/gateway"));
		GateWayStub stub = start(Integer.getInteger("gateway.port", 8443), dir);
		System.out.println("Gateway stand-in listening at " + stub.getAddress());
		System.out.println("Client store (AUTH_STORE): " + new File(dir, "client.p12").getAbsolutePath());
		System.out.println("Trust store for the client's JVM: " + new File(dir, "truststore.p12").getAbsolutePath());
		System.out.println("Store password: " + STORE_PASSWORD);
	}

	/**
	 * Makes the stores in dir and serves the gateway on localhost at port (0: any free port).
	 */
	public static GateWayStub start(int port, File dir) throws Exception {
		dir.mkdirs();
		char[] password = STORE_PASSWORD.toCharArray();

		KeyPair serverKeys = newKeyPair();
		X509Certificate serverCert = certificate("CN=localhost, O=Gateway stand-in", serverKeys, true);
		KeyPair clientKeys = newKeyPair();
		X509Certificate clientCert = certificate("CN=Gateway client", clientKeys, false);

		KeyStore clientStore = keyStore(clientKeys, clientCert, password);
		save(clientStore, new File(dir, "client.p12"), password);
		KeyStore trustStore = emptyStore();
		trustStore.setCertificateEntry("gateway", serverCert);
		save(trustStore, new File(dir, "truststore.p12"), password);

		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore(serverKeys, serverCert, password), password);
		KeyStore trustedClients = emptyStore();
		trustedClients.setCertificateEntry("client", clientCert);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trustedClients);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl) {
			@Override
			public void configure(HttpsParameters params) {
				SSLParameters sslParams = ssl.getDefaultSSLParameters();
				sslParams.setNeedClientAuth(true);
				params.setSSLParameters(sslParams);
			}
		});
		String address = "https://localhost:" + server.getAddress().getPort() + PATH;
		HessianSkeleton skeleton = new HessianSkeleton(new GateWayStubService(address), OperationGateWayRSSInterface.class);
		server.createContext(PATH, exchange -> serve(skeleton, exchange));
		server.start();
		return new GateWayStub(server, address);
	}

	private static void serve(HessianSkeleton skeleton, HttpExchange exchange) throws IOException {
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		int status = 200;
		try (InputStream in = exchange.getRequestBody()) {
			skeleton.invoke(new HessianInput(in), new HessianOutput(reply));
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			reply.reset();
		}
		exchange.getResponseHeaders().set("Content-Type", "x-application/hessian");
		exchange.sendResponseHeaders(status, reply.size() == 0 ? -1 : reply.size());
		try (OutputStream out = exchange.getResponseBody()) {
			reply.writeTo(out);
		}
	}

	public static KeyPair newKeyPair() throws GeneralSecurityException {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		return generator.generateKeyPair();
	}

	/**
	 * A self-signed certificate valid for a year; for a server, with the names localhost and
	 * 127.0.0.1.
	 */
	public static X509Certificate certificate(String subject, KeyPair keys, boolean server)
			throws GeneralSecurityException, IOException, OperatorCreationException {
		X500Name name = new X500Name(subject);
		Date from = new Date(System.currentTimeMillis() - 60_000L);
		Date to = new Date(from.getTime() + 365L * 24 * 3600 * 1000);
		X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, new BigInteger(63, RANDOM), from, to,
				name, keys.getPublic());
		if (server) {
			builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName[] {
					new GeneralName(GeneralName.dNSName, "localhost"), new GeneralName(GeneralName.iPAddress, "127.0.0.1") }));
		}
		return new JcaX509CertificateConverter()
				.getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
	}

	/** A PKCS12 store holding the key and its certificate, under the alias "key". */
	public static KeyStore keyStore(KeyPair keys, X509Certificate cert, char[] password)
			throws GeneralSecurityException, IOException {
		KeyStore store = emptyStore();
		store.setKeyEntry("key", keys.getPrivate(), password, new Certificate[] { cert });
		return store;
	}

	private static KeyStore emptyStore() throws GeneralSecurityException, IOException {
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(null, null);
		return store;
	}

	public static void save(KeyStore store, File file, char[] password) throws GeneralSecurityException, IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			store.store(out, password);
		}
	}
}
