/*
 * Reversible byte scrambling for the authorization file and the request parameter. encryption
 * emits a five-byte header whose first byte is the key and whose next two bytes hold the total
 * length, low byte first, followed by the transformed payload; decryption takes a Base64 string in
 * that layout and undoes the transform. A zero key leaves the payload unchanged.
 */
package com.syviria.mal;

import java.util.Random;

import org.kobjects.base64.Base64;

public class Cryption {
	public static int PACKET_HEADER_SIZE = 5;

	public static String decryption(String str) {
		String deStr = "";
		try {

			byte[] deEncoded = Base64.decode(str);
			deStr = "";
			byte[] resultString = new byte[deEncoded.length - 3];
			int deLen = deEncoded.length;
			// A zero key returns an empty string; any exception, such as bad Base64 or input
			// shorter than the header, returns "wrong".
			if (deEncoded[0] != 0) {
				for (int i = PACKET_HEADER_SIZE; i < deLen; i++) {
					// Reverses encryption: for payload index j, deLen-i equals len-j, so the XOR
					// matches, and then j^key is subtracted. Continuing the example below with
					// deLen 7 and i 5: 0x43^0x12 = 0x51, minus 0x10 gives 0x41.
					if ((((deEncoded[0] & 0xff) ^ (deLen - i))
							^ (deEncoded[i] & 0xff)) >= 0) {
						resultString[i - PACKET_HEADER_SIZE] = (byte) ((((deEncoded[0] & 0xff) ^ (deLen - i)) ^ (deEncoded[i] & 0xff)) % 256);

					} else {
						resultString[i - PACKET_HEADER_SIZE] = (byte) (256 + (((deEncoded[0] & 0xff) ^ (deLen - i)) ^ (deEncoded[i] & 0xff)) % 256);
					}
					if (((resultString[i - PACKET_HEADER_SIZE] & 0xff) - ((i - PACKET_HEADER_SIZE) ^ (deEncoded[0] & 0xff))) >= 0)
						resultString[i - PACKET_HEADER_SIZE] = (byte) (((resultString[i
								- PACKET_HEADER_SIZE] & 0xff) - ((i - PACKET_HEADER_SIZE) ^ (deEncoded[0] & 0xff))) % 256);
					else
						resultString[i - PACKET_HEADER_SIZE] = (byte) (256 + ((resultString[i
								- PACKET_HEADER_SIZE] & 0xff) - ((i - PACKET_HEADER_SIZE) ^ (deEncoded[0] & 0xff))) % 256);
				}
				deStr = new String(resultString, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			deStr = "wrong";
		}
		return deStr;
	}

	public static byte[] encryption(String str, boolean enKeyFlag) {
		byte[] resultString = null;
		try {
			byte[] enBytes = str.getBytes("UTF-8");
			int len = enBytes.length;
			resultString = new byte[len + PACKET_HEADER_SIZE];
			if (enKeyFlag) {
				Random random = new Random();
				// Because nextInt can be negative, the key ranges from -127 to 127; a zero key
				// turns scrambling off.
				resultString[0] = (byte) (random.nextInt() % 128);
			} else {
				resultString[0] = 0;
			}
			byte[] bytes = toBytes(((short) (len + PACKET_HEADER_SIZE)));
			resultString[1] = bytes[0];
			resultString[2] = bytes[1];
			if (resultString[0] != 0) {
				for (int i = 0; i < len; i++) {
					// Each byte first has key^i added mod 256, then is XORed with key^(len-i).
					// Example with key 0x10, len 2 and byte 0 = 0x41: 0x41+0x10 = 0x51, then
					// 0x51^0x12 = 0x43.
					resultString[PACKET_HEADER_SIZE + i] = (byte) ((((enBytes[i] & 0xff) + (((resultString[0] & 0xff) ^ i))) % 256));
					resultString[PACKET_HEADER_SIZE + i] = (byte) ((((resultString[PACKET_HEADER_SIZE
							+ i] & 0xff) ^ (((resultString[0] & 0xff) ^ (len - i)))) % 256));
				}
			} else {
				for (int i = 0; i < len; i++) {
					resultString[PACKET_HEADER_SIZE + i] = enBytes[i];
				}
			}
			return resultString;
		} catch (Exception e) {
			return null;
		}
	}

	static byte[] toBytes(int i) {
		byte[] result = new byte[4];
		result[0] = (byte) (i >> 24);
		result[1] = (byte) (i >> 16);
		result[2] = (byte) (i >> 8);
		result[3] = (byte) (i);
		return result;
	}

	/**
	 * Low byte first, unlike the int overload, which writes the high byte first.
	 */
	static byte[] toBytes(short s) {
		byte[] result = new byte[2];
		result[0] = (byte) s;
		result[1] = (byte) (s >> 8);
		return result;
	}

	public Cryption() {
	}

}
