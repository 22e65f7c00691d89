/*
 * Builds and parses byte arrays for the socket protocol. The combByte overloads append a number, a
 * length-prefixed string or raw bytes to an existing array and return a new one. The other methods
 * convert between numbers or strings and bytes. Writers and readers pair up by width, such as
 * intToBytes with bytesToInt for four big-endian bytes and shortToBytes with bytesToShort for two.
 */
package com.alsabex.zeroflowshare.utils;

/**
 * 数字类型封装
 */
public class CommandBytesStream {

	/**
	 * A null starting array yields just the eight encoded bytes; otherwise a fresh array holds the
	 * old bytes followed by the new ones, and the input array is left unchanged.
	 */
	public static byte[] combByte(byte[] dataCombBytes, long i) {
		byte[] reByte = null;
		if (dataCombBytes != null) {
			byte[] b = longToBytes(i);
			byte[] bs = new byte[b.length + dataCombBytes.length];
			System.arraycopy(dataCombBytes, 0, bs, 0, dataCombBytes.length);
			System.arraycopy(b, 0, bs, dataCombBytes.length, b.length);
			reByte = bs;
		} else {
			reByte = longToBytes(i);
		}

		return reByte;
	}

	public static byte[] combByte(byte[] dataCombBytes, int i) {
		byte[] reByte = null;
		if (dataCombBytes != null) {
			byte[] b = intToBytes(i);
			byte[] bs = new byte[b.length + dataCombBytes.length];
			System.arraycopy(dataCombBytes, 0, bs, 0, dataCombBytes.length);
			System.arraycopy(b, 0, bs, dataCombBytes.length, b.length);
			reByte = bs;
		} else {
			reByte = intToBytes(i);
		}
		return reByte;
	}

	public static byte[] combByte(byte[] dataCombBytes, short i) {
		byte[] reByte = null;
		if (dataCombBytes != null) {
			byte[] b = shortToBytes(i);
			byte[] bs = new byte[b.length + dataCombBytes.length];
			System.arraycopy(dataCombBytes, 0, bs, 0, dataCombBytes.length);
			System.arraycopy(b, 0, bs, dataCombBytes.length, b.length);
			reByte = bs;
		} else {
			reByte = shortToBytes(i);
		}

		return reByte;
	}

	/**
	 * 该方法会在开头追加 int 大小后再在byte[]里面进行字符串数据追加
	 */
	public static byte[] combByte(byte[] dataCombBytes, String str) {
		// A null string appends only a four-byte length field of zero, with no body bytes.
		if (str == null) {
			return combByte(dataCombBytes, intToBytes(0));
		}
		// Bytes come from the platform default charset, and the prefix counts bytes, not
		// characters; for example, "ab" after a null array gives {0,0,0,2,'a','b'}.
		byte[] b = str.getBytes();
		int len = b.length;
		int off = 0;
		if (dataCombBytes != null) {
			off = dataCombBytes.length;
		}
		byte[] bs = new byte[0 + 4 + len + off];
		// 将原始数据复制上
		if (dataCombBytes != null) {
			System.arraycopy(dataCombBytes, 0, bs, 0, dataCombBytes.length);
		}
		// 复制标识头
		byte[] bLen = intToBytes(len);
		bs[off] = bLen[0];
		bs[off + 1] = bLen[1];
		bs[off + 2] = bLen[2];
		bs[off + 3] = bLen[3];
		// 复制数据
		System.arraycopy(b, 0, bs, off + 4, b.length);
		return bs;
	}

	public static byte[] combByte(byte[] dataCombBytes, byte[] b) {
		byte[] reByte = null;
		if (dataCombBytes != null && b != null) {
			byte[] bs = new byte[b.length + dataCombBytes.length];
			System.arraycopy(dataCombBytes, 0, bs, 0, dataCombBytes.length);
			System.arraycopy(b, 0, bs, dataCombBytes.length, b.length);
			reByte = bs;
		} else if (dataCombBytes == null) {
			reByte = b;
		} else if (b == null) {
			reByte = dataCombBytes;
		}
		return reByte;
	}

	public static int bytesToInt(byte[] intByte) {
		return bytesToInt(intByte, 0, intByte.length);
	}

	public static int bytesToInt(byte[] intByte, int offset, int Length) {
		int fromByte = 0;
		for (int i = 0; i < Length; i++) {
			// Negative bytes are lifted by 256 to their unsigned value, and each byte is shifted
			// so the first is most significant; {0,0,1,2} gives 1*256+2 = 258.
			int n = (intByte[offset + i] < 0 ? (int) intByte[offset + i] + 256 : (int) intByte[offset + i])
					<< (8 * (Length - i - 1));
			fromByte += n;
		}
		return fromByte;
	}

	public static short bytesToShort(byte[] intByte, int offset, int Length) {
		short fromByte = 0;
		for (int i = 0; i < Length; i++) {
			int n = (intByte[offset + i] < 0 ? (int) intByte[offset + i] + 256 : (int) intByte[offset + i])
					<< (8 * (Length - i - 1));
			// The compound assignment narrows the running sum to short at each step, so
			// {0xFF,0xFF} gives first -256 and then -1.
			fromByte += n;
		}
		return fromByte;
	}

	/**
	 * 将int转为长度为4的byte数组(高位在前)
	 * */
	public static byte[] intToBytes(int length) {
		byte[] b = new byte[4];
		b[0] = (byte) (length >> 24 & 0xFF);
		b[1] = (byte) (length >> 16 & 0xFF);
		b[2] = (byte) (length >> 8 & 0xFF);
		b[3] = (byte) (length & 0xFF);

		return b;
	}

	/** 将long转为长度为8的byte数组（高位在前） */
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

	public static final long bytesToLong(byte[] byteArray, int offset, int len) {
		long val = 0;
		// Bytes are read from the last toward the first, so the byte at offset ends up least
		// significant; {1,2} gives 0x0201 = 513, and at most eight bytes are used.
		for (int i = Math.min(len, 8) - 1; i >= 0; i--) {
			val <<= 8;
			val |= (byteArray[offset + i] & 0x00FF);
		}
		return val;
	}

	public static byte[] shortToBytes(short length) {
		byte[] b = new byte[2];
		b[0] = (byte) (length >> 8 & 0xFF);
		b[1] = (byte) (length & 0xFF);
		return b;
	}

	public static byte[] stringToBytes(String str) {
		return str.getBytes();
	}

	public static String bytesToString(byte[] b) {
		return (b != null ? new String(b) : null);
	}

	public static String bytesToString(byte[] b, int offset, int length) {
		return (b != null ? new String(b, offset, length) : null);
	}

}
