// Replacement for kobjects' Base64 (as used with ksoap2): hands on to java.util.Base64. encode
// writes no line breaks; decode skips line breaks and other characters outside the alphabet.
package org.kobjects.base64;

public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String string) {
		return java.util.Base64.getMimeDecoder().decode(string);
	}
}
