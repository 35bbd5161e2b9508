package com.sydenor.rss.gateway.util;

import java.util.Base64;

/**
 * Base64 de los datos que viajan en el XML de la pasarela. Un texto que no es Base64 lanza
 * IllegalArgumentException.
 */
public final class Base64Coder {

	private Base64Coder() {
	}

	public static char[] encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data).toCharArray();
	}

	public static byte[] decode(String text) {
		return Base64.getDecoder().decode(text);
	}

	/**
	 * Like decode, but skips line breaks and white space first.
	 */
	public static byte[] decodeLines(String text) {
		return decode(text.replaceAll("\\s", ""));
	}
}
