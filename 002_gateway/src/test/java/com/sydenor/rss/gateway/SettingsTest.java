/*
 * Checks how GateWayAPI handles its settings file before any request succeeds: a missing key
 * store, a path changed between calls, and a file that is missing or malformed. Each case makes
 * queryCertificates fail and compares the code of the SafeCertGateWayException; one case also
 * compares the message taken from the bundle.
 */
package com.sydenor.rss.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sydenor.rss.gateway.exception.SafeCertGateWayException;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Settings read by GateWayAPI before any call reaches the gateway, and the messages of the codes. */
public class SettingsTest {

	static File settingsFile(String text) throws Exception {
		File file = File.createTempFile("gatewayapi", ".properties");
		file.deleteOnExit();
		// ISO-8859-1 is the encoding Properties.load reads from a stream, so the file is read
		// exactly as written.
		Files.write(file.toPath(), text.getBytes("ISO-8859-1"));
		return file;
	}

	/**
	 * Returns the exception of the failing call. fail throws, so the trailing return null is never
	 * reached.
	 */
	static SafeCertGateWayException failure(GateWayAPI api) {
		try {
			api.queryCertificates("11111111H");
		} catch (SafeCertGateWayException e) {
			return e;
		}
		fail("the call did not fail");
		return null;
	}

	@Test
	public void aCodeAloneCarriesTheMessageOfTheBundle() throws Exception {
		GateWayAPI api = new GateWayAPI();
		// The store path does not exist. The test expects WSAPI00006 together with the bundle's
		// text for it.
		api.setPathFileConfig(settingsFile("URL_GATEWAY=https://localhost:1/\nAUTH_STORE=/no/such/store.p12\nAUTH_STORE_PASS=x\n").getPath());
		SafeCertGateWayException e = failure(api);
		assertEquals("WSAPI00006", e.getCode());
		assertEquals("No se encuentra el archivo del almacén de claves.", e.getMessage());
	}

	@Test
	public void aPathSetAfterAFirstCallIsReadOnTheNextCall() throws Exception {
		GateWayAPI api = new GateWayAPI();
		api.setPathFileConfig(settingsFile("AUTH_STORE=/no/such/store.p12\nAUTH_STORE_PASS=x\n").getPath());
		assertEquals("WSAPI00006", failure(api).getCode());
		// The new path must replace the first for the next call, which then reports WSAPI00007 for
		// the missing file.
		api.setPathFileConfig(new File("/no/such/gatewayapi.properties").getPath());
		assertEquals("WSAPI00007", failure(api).getCode());
	}

	@Test
	public void aSettingsFileThatFailsToLoadFailsOnEveryCall() throws Exception {
		GateWayAPI missing = new GateWayAPI();
		missing.setPathFileConfig("/no/such/gatewayapi.properties");
		assertEquals("WSAPI00007", failure(missing).getCode());
		assertEquals("WSAPI00007", failure(missing).getCode());

		GateWayAPI malformed = new GateWayAPI();
		malformed.setPathFileConfig(settingsFile("URL_GATEWAY=\\u12\n").getPath());
		assertEquals("WSAPI00007", failure(malformed).getCode());
		assertEquals("WSAPI00007", failure(malformed).getCode());
	}
}
