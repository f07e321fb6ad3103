/*
 * Masks UTF-8 text byte by byte with a key held in a five-byte header: the key byte, then the
 * total length as a little-endian short, then two bytes left zero. encrypt returns those raw
 * bytes, while decrypt expects them Base64-encoded and undoes the two masking steps in reverse
 * order. With a zero key byte, encrypt copies the payload unmasked and decrypt skips decoding.
 */
package com.syviria.easylesson.util;

import java.util.Random;

import org.kobjects.base64.Base64;

public class CipherUtil {
	/**
	 * 4位的长度描述和一位的掩码
	 */
	public static int headerLength = 5;

	public static String decrypt(String src) {
		String decryStr = "";
		// Any exception, such as bad Base64 or input shorter than the five header bytes, makes the
		// result "wrong".
		try {
			byte[] decoded = Base64.decode(src);
			int i = decoded.length;
			byte[] decodedString = new byte[i - headerLength];

			if (decoded[0] != 0) {
				for (int j = headerLength; j < i; j++) {
					// Undoes encrypt's second step, the XOR with key ^ (len - k): for payload
					// index k = j - 5 and total length i = len + 5, i - j equals len - k.
					int a = ((decoded[j] & 0xff ^ (decoded[0] & 0xff ^ (i - j))) % 256);
					if (a < 0) {
						a += 256;
					}
					decodedString[j - headerLength] = (byte) a;
					// Then subtracts key ^ k to undo encrypt's first step; the modulo and the +256
					// fix keep the byte in 0..255.
					a = (((decodedString[j - headerLength] & 0xff) - ((j - headerLength) ^ (decoded[0] & 0xff))) % 256);
					if (a < 0) {
						a += 256;
					}
					decodedString[j - headerLength] = (byte) a;
				}

				decryStr = new String(decodedString, "UTF-8");
			}
		} catch (Exception e) {
			decryStr = "wrong";
			e.printStackTrace();
		}
		return decryStr;
	}

	public static byte[] encrypt(String src, boolean randomKey) {
		try {
			byte[] stringBytes = src.getBytes("UTF-8");
			int len = stringBytes.length;
			byte[] encodedBytes = new byte[len + headerLength];
			if (randomKey) {
				// nextInt() % 128 lies in -127..127, so the key byte can be negative, and when it
				// is zero the unmasked branch is taken.
				encodedBytes[0] = (byte) (new Random().nextInt() % 128);
			} else {
				encodedBytes[0] = 0;
			}
			// The stored length counts payload plus header, and the short cast wraps it once it
			// exceeds 32767.
			byte[] lenByte = shortToBytes((short) (len + headerLength));
			encodedBytes[1] = lenByte[0];
			encodedBytes[2] = lenByte[1];

			if (encodedBytes[0] != 0) {
				for (int i = 0; i < len; i++) {
					encodedBytes[headerLength + i] = (byte) (((stringBytes[i] & 0xff) + 
							((encodedBytes[0] & 0xff) ^ (i))) % 256);
					encodedBytes[headerLength + i] = (byte) ((encodedBytes[headerLength + i] & 0xff
							^ (encodedBytes[0] & 0xff ^ (len - i))) % 256);
				}
			} else {
				for (int i = 0; i < len; i++) {
					encodedBytes[headerLength + i] = stringBytes[i];
				}
			}
			return encodedBytes;
		} catch (Exception e) {
			// encoding failure yields null
		}
		return null;
	}

	static byte[] shortToBytes(short i) {
		byte[] b = new byte[2];

		b[0] = (byte) (i & 0xFF);
		b[1] = (byte) ((i >> 8) & 0xFF);

		return b;
	}
}
