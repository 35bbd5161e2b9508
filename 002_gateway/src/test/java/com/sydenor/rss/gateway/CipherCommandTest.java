/*
 * Runs GateWayAPI.main as a user would, feeding the typed text through standard input and
 * capturing what is printed. One test checks that with -c the printed ciphered value deciphers
 * with Protect("gateway") back to the typed password. The other checks that without the flag only
 * the missing-parameter message is printed.
 */
package com.sydenor.rss.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sydenor.rss.gateway.util.Protect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** GateWayAPI -c, run as a user runs it, with the password typed on standard input. */
public class CipherCommandTest {

	private static String run(String typed, String... args) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			// The typed text is encoded with the JVM's file.encoding, the platform default
			// charset.
			System.setIn(new ByteArrayInputStream(typed.getBytes(System.getProperty("file.encoding"))));
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			GateWayAPI.main(args);
		} finally {
			// Restored in finally, so a failing main does not leave later tests reading the fake
			// input or printing into the buffer.
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8.name());
	}

	@Test
	public void cipheredPasswordDeciphersToTheTypedOne() throws Exception {
		String printed = run("clave secreta\n", "-c");
		// The group keeps the surrounding braces, and the value is passed to decipher exactly as
		// printed.
		Matcher m = Pattern.compile("Resultado password cifrada: (\\{.+\\})").matcher(printed);
		assertTrue(printed, m.find());
		assertEquals("clave secreta", new Protect("gateway").decipher(m.group(1)));
	}

	@Test
	public void withoutTheFlagItSaysTheParameterIsMissing() throws Exception {
		assertEquals("No se ha pasado el parametro correspondiente a la password",
				run("clave\n").trim());
	}
}
