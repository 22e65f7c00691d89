/*
 * Builds and parses byte buffers for a binary format. Each combByte overload returns an array made
 * of the earlier buffer followed by one encoded value, so a message is built by chaining calls
 * that start from null. Numbers are written big-endian, and strings as a four-byte length followed
 * by their bytes. The bytes-to-number helpers decode from an offset in little-endian order.
 */
package com.tordabex.utils;

public class CommandBytesStream{
	

	 // 合并byte
	public static byte[] combByte(byte[] lastByte, long intPara) {
		// Appends the 8-byte big-endian form of intPara; a null lastByte yields just those 8
		// bytes.
		byte[] result = null;
		if (lastByte != null) {
			byte[] nowBytes = longToBytes(intPara);
			result = new byte[lastByte.length + nowBytes.length];
			System.arraycopy(lastByte, 0, result, 0, lastByte.length);
			System.arraycopy(nowBytes, 0, result, lastByte.length,
					nowBytes.length);
		} else {
			result = longToBytes(intPara);
		}
		return result;
	}
	
	 // 合并byte
	public static byte[] combByte(byte[] lastByte, int intPara) {
		// Same as the long form but appends 4 bytes; for example, appending 1 to {9} gives
		// {9,0,0,0,1}.
		byte[] result = null;
		if (lastByte != null) {
			byte[] nowBytes = intToBytes(intPara);
			result = new byte[lastByte.length + nowBytes.length];
			System.arraycopy(lastByte, 0, result, 0, lastByte.length);
			System.arraycopy(nowBytes, 0, result, lastByte.length,
					nowBytes.length);
		} else {
			result = intToBytes(intPara);
		}
		return result;
	}

	// 合并byte
	public static byte[] combByte(byte[] lastByte, short shortPara) {
		// Appends 2 bytes, high byte first, or returns only those 2 bytes when lastByte is null.
		byte[] result = null;
		if (lastByte != null) {
			byte[] nowBytes = shortToBytes(shortPara);
			result = new byte[lastByte.length + nowBytes.length];
			System.arraycopy(lastByte, 0, result, 0, lastByte.length);
			System.arraycopy(nowBytes, 0, result, lastByte.length,
					nowBytes.length);
		} else {
			result = shortToBytes(shortPara);
		}
		return result;
	}

	// 合并byte
	public static byte[] combByte(byte[] lastByte, String str) {
		byte[] result = null;
		// A null string is encoded as a zero length with no payload, so a reader still finds a
		// length field.
		if (str == null)
			return combByte(lastByte, intToBytes(0));
		// getBytes uses the platform default charset, so the length prefix counts bytes, not
		// characters.
		byte[] nowBytes = str.getBytes();
		int startIndex = lastByte == null ? 0 : lastByte.length;
		// Four extra bytes hold the big-endian length ahead of the payload; appending "ab" to null
		// gives {0,0,0,2,'a','b'}.
		result = new byte[startIndex + nowBytes.length + 4];
		if (lastByte != null)
			System.arraycopy(lastByte, 0, result, 0, lastByte.length);
		byte[] length = intToBytes(nowBytes.length);
		result[startIndex + 0] = length[0];
		result[startIndex + 1] = length[1];
		result[startIndex + 2] = length[2];
		result[startIndex + 3] = length[3];
		System.arraycopy(nowBytes, 0, result, startIndex + 4, nowBytes.length);
		return result;
	}

	// 合并byte
	public static byte[] combByte(byte[] lastByte, byte[] nowBytes) {
		byte[] result = null;
		// If either side is null, the other array itself is returned without copying, and two
		// nulls give null. Otherwise the result is a fresh concatenation.
		if (lastByte == null || nowBytes == null) {
			if (lastByte == null)
				return nowBytes;
			else if (nowBytes == null)
				return lastByte;
			else
				return null;
		}
		result = new byte[lastByte.length + nowBytes.length];
		System.arraycopy(lastByte, 0, result, 0, lastByte.length);
		System.arraycopy(nowBytes, 0, result, lastByte.length, nowBytes.length);
		return result;
	}

	public static int bytesToInt(byte[] intByte) {
		return bytesToInt(intByte, 0, intByte.length);
	}

	/**
	 * Treats the first byte as least significant: each byte is made unsigned and shifted by 8*i,
	 * so {1,2} at offset 0 with Length 2 gives 1 + 2*256 = 513.
	 */
	public static int bytesToInt(byte[] intByte, int startIndex, int Length) {
		int fromByte = 0;
		for (int i = 0; i < Length; i++) {

			int n = (intByte[startIndex + i] < 0 ? (int) intByte[startIndex + i] + 256
					: (int) intByte[startIndex + i]) << (8 * i);
			fromByte += n;
		}
		return fromByte;
	}

	/**
	 * Uses the same little-endian accumulation as bytesToInt; the compound assignment narrows each
	 * sum back to short.
	 */
	public static short bytesToShort(byte[] intByte, int startIndex, int Length) {
		short fromByte = 0;
		for (int i = 0; i < Length; i++) {
			int n = (intByte[startIndex + i] < 0 ? (int) intByte[startIndex + i] + 256
					: (int) intByte[startIndex + i]) << (8 * i);
			fromByte += n;
		}
		return fromByte;
	}

	/**
	 * Writes the most significant byte first, so 513 becomes {0,0,2,1}.
	 */
	public static byte[] intToBytes(int value) {
		byte[] result = new byte[4];
		result[0] = (byte) ((value >> 24) & 0xFF);
		result[1] = (byte) ((value >> 16) & 0xFF);
		result[2] = (byte) ((value >> 8) & 0xFF);
		result[3] = (byte) (value & 0xFF);
		return result;
	}
	
	/**
	 * Unsigned shifts split v into 8 bytes, most significant first; each cast keeps only the low 8
	 * bits of its shift.
	 */
	public static byte[] longToBytes(long v) {
		byte[] writeBuffer = new byte[8];
		writeBuffer[0] = (byte) (v >>> 56);
		writeBuffer[1] = (byte) (v >>> 48);
		writeBuffer[2] = (byte) (v >>> 40);
		writeBuffer[3] = (byte) (v >>> 32);
		writeBuffer[4] = (byte) (v >>> 24);
		writeBuffer[5] = (byte) (v >>> 16);
		writeBuffer[6] = (byte) (v >>> 8);
		writeBuffer[7] = (byte) (v >>> 0);
		return writeBuffer;
	}
	
	
	/**
	 * Converts a byte array into a long value.
	 * 
	 * <p>
	 * Next <code>Math.min(len, 8)</code> bytes from the specified byte array,
	 * starting at the index provided, are converted into the long value. The
	 * original byte array will not be altered during this process.
	 * 
	 * @param byteArray
	 *            Byte array to convert into a long value.
	 * @param offset
	 *            The start of the bytes in the array.
	 * @param len
	 *            Valid length of the byte array.
	 * @return A long value representing the byte array.
	 */
	public static final long bytesToLong(final byte[] byteArray,
			final int offset, final int len) {
		long val = 0;
		// Get bytes in little-endian order.
		for (int i = Math.min(len, 8) - 1; i >= 0; i--) {
			val <<= 8;
			// Masking with 0xff stops a negative byte from sign-extending over the bits already
			// collected.
			val |= byteArray[offset + i] & 0xff;
		}
		return val;
	}

	public static byte[] shortToBytes(short i) {
		byte[] result = new byte[2];
		result[0] = (byte) ((i >> 8) & 0xFF);
		result[1] = (byte) (i & 0xFF);
		return result;
	}

	/**
	 * Uses the platform default charset, the same encoding that combByte applies to strings.
	 */
	public static byte[] stringToBytes(String str) {
		return str.getBytes();
	}

	/**
	 * Null input yields null instead of throwing; the three-argument form decodes only the given
	 * range.
	 */
	public static String bytesToString(byte[] b) {
		return b == null ? null : new String(b);
	}

	public static String bytesToString(byte[] b, int startIndex, int length) {
		return b == null ? null : new String(b, startIndex, length);
	}
}
