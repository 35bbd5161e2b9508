/*
 * Integration tests that start GateWayStub once for the whole class and call each GateWayAPI
 * operation against it over HTTPS with a client certificate. The stub listens on the port of
 * URL_GATEWAY from the shipped gatewayapi.properties and writes its stores into the folder of
 * AUTH_STORE. Its transactions and the certificate issued to EVA stay in the stub for the rest of
 * the class. Each refusal is checked only by the code of the SafeCertGateWayException, whether the
 * client's validation or the gateway raised it.
 */
package com.sydenor.rss.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sydenor.rss.gateway.constants.ConstantsGateWay;
import com.sydenor.rss.gateway.constants.ConstantsGateWay.GateWayOperationCtes.StartOpTransactionCtes;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;
import com.sydenor.rss.gateway.stub.GateWayStub;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every call of GateWayAPI, over HTTPS with the client certificate, against the gateway
 * stand-in started where the shipped gatewayapi.properties points.
 */
public class GatewayJobsTest {

	private static final String ANA = "11111111H"; // SIGN with GRID, AUTHENTICATION with OTP
	private static final String LUIS = "22222222J"; // AUTHENTICATION only
	private static final String EVA = "33333333P"; // SIGN only, its use locked

	private static GateWayStub stub;
	private static Properties shipped = new Properties();

	/**
	 * JUnit 4 builds a new instance for each test method, so a test that calls setConfig or
	 * setPathFileConfig changes only its own GateWayAPI.
	 */
	private final GateWayAPI api = new GateWayAPI();

	/**
	 * Lets assertRefused take a lambda that throws checked exceptions, which Runnable cannot.
	 */
	interface Call {
		void run() throws Exception;
	}

	@BeforeClass
	public static void startGateway() throws Exception {
		shipped.load(GateWayAPI.class.getResourceAsStream("/gatewayapi.properties"));
		// The stub writes client.p12 and truststore.p12 into this folder. The shipped settings
		// then work unchanged only if AUTH_STORE names that client.p12 and its password is the
		// stub's, because the stub trusts no other client certificate.
		File dir = new File(shipped.getProperty("AUTH_STORE")).getParentFile();
		stub = GateWayStub.start(new URL(shipped.getProperty("URL_GATEWAY")).getPort(), dir);
		// The JVM-wide trust store holds the stub's self-signed server certificate. Without it,
		// the default trust would not accept the server during the handshake.
		System.setProperty("javax.net.ssl.trustStore", new File(dir, "truststore.p12").getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", GateWayStub.STORE_PASSWORD);
	}

	@AfterClass
	public static void stopGateway() {
		stub.stop();
	}

	/**
	 * Passes only if the call throws SafeCertGateWayException with exactly this code. A normal
	 * return reaches fail, whose AssertionError is not caught here. Any other exception propagates
	 * and errors the test.
	 */
	private static void assertRefused(String code, Call call) throws Exception {
		try {
			call.run();
			fail("expected " + code);
		} catch (SafeCertGateWayException e) {
			assertEquals(code, e.getCode());
		}
	}

	/**
	 * Parses the DER bytes the API returns, so that DNs and signatures can be checked against a
	 * real certificate.
	 */
	private static X509Certificate x509(byte[] der) throws Exception {
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
	}

	/**
	 * Keeps the order of getCertificates, so callers can index the result.
	 */
	private static List<String> dns(QueryCertificatesResult result) {
		List<String> dns = new ArrayList<String>();
		for (CertificateInfo cert : result.getCertificates()) {
			dns.add(cert.getDn_certificate());
		}
		return dns;
	}

	/**
	 * Builds one document, doc-1, with the given text as UTF-8 bytes, plus a SHA-256 digest and
	 * both redirect URLs. Tests blank or remove parts of it to provoke refusals.
	 */
	private static DataToSign dataToSign(String text) {
		DocumentsToSign document = new DocumentsToSign();
		document.setIdData("doc-1");
		document.setNameDocument("contrato.txt");
		document.setTitleDocument("Contrato");
		document.setData(text.getBytes(StandardCharsets.UTF_8));
		DataToSign data = new DataToSign();
		data.setDigestAlgorithm("SHA-256");
		data.setRedirectOK("https://localhost/ok");
		data.setRedirectError("https://localhost/error");
		data.setDocuments(Collections.singletonList(document));
		return data;
	}

	private static DataToAuth dataToAuth() {
		DataToAuth data = new DataToAuth();
		data.setRedirectOK("https://localhost/ok");
		data.setRedirectError("https://localhost/error");
		return data;
	}

	@Test
	public void settingsFromAFileOrFromPropertiesReachTheGateway() throws Exception {
		// The shipped settings are written to a temporary file, so loading from a path and loading
		// from a Properties object both go through the same gateway. An owner echoed back as ANA
		// shows that each call succeeded.
		File file = File.createTempFile("gatewayapi", ".properties");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			shipped.store(out, null);
		}
		api.setPathFileConfig(file.getPath());
		assertEquals(ANA, api.queryCertificates(ANA).getOwner());

		GateWayAPI configured = new GateWayAPI();
		configured.setConfig(shipped);
		assertEquals(ANA, configured.queryCertificates(ANA).getOwner());
	}

	@Test
	public void aBadGatewayUrlIsRefusedBeforeAnyCall() throws Exception {
		Properties settings = new Properties();
		settings.putAll(shipped);
		settings.setProperty("URL_GATEWAY", "localhost:8443/gateway");
		api.setConfig(settings);
		assertRefused("WSAPI00003", () -> api.queryCertificates(ANA));
	}

	@Test
	public void aClientStoreTheGatewayDoesNotTrustIsRefused() throws Exception {
		KeyPair keys = GateWayStub.newKeyPair();
		char[] password = GateWayStub.STORE_PASSWORD.toCharArray();
		File store = File.createTempFile("untrusted", ".p12");
		store.deleteOnExit();
		// A new key pair and a self-signed certificate, saved with the stub's password in a store
		// the stub never trusted. The stub demands a client certificate and trusts only the one it
		// made, so the connection fails and WSAPI00001 is expected.
		GateWayStub.save(GateWayStub.keyStore(keys, GateWayStub.certificate("CN=Someone else", keys, false), password),
				store, password);
		Properties settings = new Properties();
		settings.putAll(shipped);
		settings.setProperty("AUTH_STORE", store.getPath());
		api.setConfig(settings);
		assertRefused("WSAPI00001", () -> api.queryCertificates(ANA));
	}

	@Test
	public void queryCertificatesGivesEachCertificateWithItsDn() throws Exception {
		QueryCertificatesResult result = api.queryCertificates(ANA);
		assertEquals(ANA, result.getOwner());
		assertEquals(2, result.getCertificates().size());
		for (CertificateInfo cert : result.getCertificates()) {
			assertTrue(cert.getDn_certificate(), cert.getDn_certificate().contains("CN=Ana García"));
			// The DN the gateway reports must equal the subject read from the certificate's own
			// bytes.
			assertEquals(cert.getDn_certificate(), x509(cert.getCertificate()).getSubjectDN().getName());
		}
		// An owner id that is only a space is refused with QCAPI00003.
		assertRefused("QCAPI00003", () -> api.queryCertificates(" "));
	}

	@Test
	public void queryCertificatesFilteredKeepsTheCertificatesOfThatUse() throws Exception {
		List<String> all = dns(api.queryCertificatesFiltered(ANA, ConstantsGateWay.OPERATION_ALL));
		List<String> auth = dns(api.queryCertificatesFiltered(ANA, ConstantsGateWay.OPERATION_AUTHENTICATION));
		List<String> sign = dns(api.queryCertificatesFiltered(ANA, ConstantsGateWay.OPERATION_SIGN));
		// ANA holds one certificate of each use, so the filter for all gives 2 and each single-use
		// filter gives 1.
		assertEquals(2, all.size());
		assertEquals(1, auth.size());
		assertEquals(1, sign.size());
		assertTrue(auth.get(0).contains("OU=AUTHENTICATION"));
		assertTrue(sign.get(0).contains("OU=SIGN"));
		// The filter value 4 is expected to be refused with QCFAPI00006.
		assertRefused("QCFAPI00006", () -> api.queryCertificatesFiltered(ANA, 4));
	}

	@Test
	public void listOwnerCertificatesGivesTheDetailOfEach() throws Exception {
		RSSListOwnerCertificatesResult result = api.listOwnerCertificates(ANA);
		assertEquals(ANA, result.getId_owner());
		ListOwnerCertificateInfo[] certs = result.getCertificates();
		assertEquals(2, certs.length);
		// Identifiers are the owner id, a dash and the certificate's 1-based position among that
		// owner's certificates.
		assertEquals("11111111H-1", certs[0].getIdentifier());
		assertEquals(1, certs[0].getState().getStateCode());
		assertEquals("Activo", certs[0].getState().getStateDescription());
		assertFalse(certs[0].getState().isUseLocked());
		assertTrue(certs[0].getStartDate().before(certs[0].getEndDate()));
		assertTrue(certs[0].isSfdaRequired());
		assertTrue(certs[0].isPinRequired());
		assertEquals("GRID", certs[0].getSfdaList().get(0).getSfdaIdentifier().getIdSfda());
		assertEquals("OTP", certs[1].getSfdaList().get(0).getSfdaIdentifier().getIdSfda());
		assertEquals(3, certs[1].getAttemptsToLock());

		assertFalse(api.listOwnerCertificates(LUIS).getCertificates()[0].isSfdaRequired());
		assertTrue(api.listOwnerCertificates(EVA).getCertificates()[0].getState().isUseLocked());
		assertRefused("LOCCAPI00003", () -> api.listOwnerCertificates(""));
	}

	@Test
	public void startTransactionGivesAnIdAndTheRedirect() throws Exception {
		StartTransactionResult started = api.startTransaction(ANA, dataToSign("texto"), null);
		assertFalse(started.getIdTransaction().isEmpty());
		// The redirect is built as the stub's address, ?transaction= and the id, so it ends with
		// the id.
		assertTrue(started.getRedirect().endsWith(started.getIdTransaction()));

		// A DataToSign with nothing set and one whose digest is a single space are both refused
		// with STAPI00003.
		assertRefused("STAPI00003", () -> api.startTransaction(ANA, new DataToSign(), null));
		DataToSign noDigest = dataToSign("texto");
		noDigest.setDigestAlgorithm(" ");
		assertRefused("STAPI00003", () -> api.startTransaction(ANA, noDigest, null));
	}

	@Test
	public void dataTransactionGivesSignaturesThatVerifyWithTheOwnersCertificate() throws Exception {
		// The data is read straight after starting, with no step by the owner in between. The test
		// still expects the final state.
		String id = api.startTransaction(ANA, dataToSign("contrato firmado"), null).getIdTransaction();
		DataTransactionResult result = api.dataTransaction(id);
		assertEquals(ANA, result.getOwner());
		assertEquals(ConstantsGateWay.GateWayTransactionCtes.STATE_TRANSACTION_FINAL, result.getStateTransaction().getState());
		assertEquals(1, result.getSigns().size());
		SignsInfo sign = result.getSigns().get(0);
		assertEquals("doc-1", sign.getIdData());
		assertEquals("contrato.txt", sign.getNameDocument());
		// Verifying with SHA256withRSA over the same UTF-8 bytes that were sent proves that the
		// signature covers exactly the document data, made with the key of the returned
		// certificate.
		Signature verifier = Signature.getInstance("SHA256withRSA");
		verifier.initVerify(x509(result.getCertificate()));
		verifier.update("contrato firmado".getBytes(StandardCharsets.UTF_8));
		assertTrue(verifier.verify(sign.getSign()));

		assertRefused("DTAPI00003", () -> api.dataTransaction(null));
	}

	@Test
	public void endTransactionClosesIt() throws Exception {
		String id = api.startTransaction(ANA, dataToSign("texto"), null).getIdTransaction();
		EndTransactionResult end = api.endTransaction(id);
		assertEquals("OK", end.getResult());
		assertEquals(ConstantsGateWay.GateWayTransactionCtes.STATE_DESCRIPTION_CLOSED, end.getDescription());
		// Once the transaction is closed, its id is no longer accepted: dataTransaction on it
		// gives OPSTR00001.
		assertRefused("OPSTR00001", () -> api.dataTransaction(id));

		assertRefused("ETAPI00003", () -> api.endTransaction(" "));
	}

	@Test
	public void startAuthTransactionGivesAnId() throws Exception {
		// Documents are removed because an authentication transaction signs nothing. LUIS holds an
		// AUTHENTICATION certificate, which the stub looks up for this operation.
		DataToSign data = dataToSign("");
		data.setDocuments(null);
		StartAuthTransactionResult started = api.startAuthTransaction(LUIS, data, null);
		assertTrue(started.getRedirect().endsWith(started.getIdTransaction()));

		// An empty owner gives the same STAPI00003 as startTransaction.
		assertRefused("STAPI00003", () -> api.startAuthTransaction("", data, null));
	}

	@Test
	public void startAuthByLevelTransactionGivesAnId() throws Exception {
		StartAuthTransactionResult started = api.startAuthByLevelTransaction(ANA, ConstantsGateWay.AUTH_OTP, dataToAuth(), null);
		assertTrue(started.getRedirect().endsWith(started.getIdTransaction()));

		// A level of 4 is expected to be refused with STAPI00003.
		assertRefused("STAPI00003", () -> api.startAuthByLevelTransaction(ANA, 4, dataToAuth(), null));
	}

	@Test
	public void dataAuthByLevelTransactionGivesTheAuthenticationCertificateAndOwnerData() throws Exception {
		// Started at the PIN level, but the result carries the owner's AUTHENTICATION certificate
		// and personal data.
		String id = api.startAuthByLevelTransaction(ANA, ConstantsGateWay.AUTH_PIN, dataToAuth(), null).getIdTransaction();
		DataAuthByLevelTransactionResult result = api.dataAuthByLevelTransaction(id);
		assertEquals("OK", result.getStateTransaction().getResult());
		assertTrue(x509(result.getCertificate()).getSubjectDN().getName().contains("OU=AUTHENTICATION"));
		assertEquals(ANA, result.getOwnerInfo().getIdOwner());
		assertEquals("Ana García", result.getOwnerInfo().getDatoPersonal1());
		assertEquals("ana.garcia@example.org", result.getOwnerInfo().getEmail());
		assertEquals("Firma", result.getOwnerInfo().getOu());

		assertRefused("DTAPI00003", () -> api.dataAuthByLevelTransaction(""));
	}

	/**
	 * EVA starts with a SIGN certificate only. The stub refuses to issue a use the owner already
	 * holds, so within one stub run this issue succeeds only the first time.
	 */
	@Test
	public void startOpTransactionIssuesACertificateAndGivesItsExtraInfo() throws Exception {
		StartOperationInfo info = new StartOperationInfo();
		info.setOperationName(StartOpTransactionCtes.ISSUE_CERTIFICATE);
		info.setRedirectOK("https://localhost/ok");
		info.setRedirectError("https://localhost/error");
		ParameterAux type = new ParameterAux();
		type.setKey(StartOpTransactionCtes.CERTIFICATE_TYPE);
		type.setData(StartOpTransactionCtes.CERTIFICATE_TYPE_AUTHENTICATION);
		StartOpTransactionResult started = api.startOpTransaction(EVA, info, new ParameterAux[] { type });
		assertFalse(started.getIdTransaction().isEmpty());
		assertEquals("AUTHENTICATION", started.getExtraInfo().getProperty(StartOpTransactionCtes.CERTIFICATE_TYPE));
		// The new certificate is EVA's second, hence the suffix -2.
		assertEquals("33333333P-2", started.getExtraInfo().getProperty("identifier"));
		// The issued certificate shows up at once in the filtered query.
		assertEquals(1, api.queryCertificatesFiltered(EVA, ConstantsGateWay.OPERATION_AUTHENTICATION).getCertificates().size());

		info.setOperationName("");
		// An empty operation name is expected to give STOPAPI00003.
		assertRefused("STOPAPI00003", () -> api.startOpTransaction(EVA, info, null));
	}

	@Test
	public void aGatewayRefusalKeepsTheGatewaysCodeAndMessage() throws Exception {
		try {
			// An unknown owner passes the client's checks and is refused by the gateway. Its code
			// and message reach the caller unchanged.
			api.queryCertificates("99999999X");
			fail("an unknown owner was accepted");
		} catch (SafeCertGateWayException e) {
			assertEquals("OPSTR00011", e.getCode());
			assertEquals("El propietario no existe.", e.getMessage());
		}
	}
}
