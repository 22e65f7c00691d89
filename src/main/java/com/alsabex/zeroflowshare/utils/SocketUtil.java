package com.alsabex.zeroflowshare.utils;

import com.alsabex.zeroflowshare.net.DataErrorException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

/** 用于读取请求或响应的内容，因为该操作经常重复，抽象成方法便于复用 */
public class SocketUtil {
	/**
	 * 读取消息内容中的一项
	 * 
	 * @param inputStream
	 * @return String 额外的请求或响应内容
	 * @throws DataErrorException
	 * @throws IOException
	 */
	public static String readOneContent(DataInputStream inputStream)
			throws DataErrorException, IOException {
		String content;
		byte[] b = new byte[4];
		int len = 0;
		if (readFull(inputStream, b, 4) != 4) {
			throw new DataErrorException("未能读取完整的内容长度");
		}
		int contentLength = CommandBytesStream.bytesToInt(b);
		if (contentLength < 0) {
			throw new DataErrorException("内容长度无效");
		}
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(
				Math.min(contentLength, 8192));
		byte[] chunk = new byte[8192];
		int remaining = contentLength;
		while (remaining > 0) {
			len = inputStream.read(chunk, 0, Math.min(chunk.length, remaining));
			if (len < 0) {
				throw new DataErrorException("未能读取完整的内容");
			}
			buffer.write(chunk, 0, len);
			remaining -= len;
		}
		byte[] content_byte = buffer.toByteArray();
		content = CommandBytesStream.bytesToString(content_byte);
		return content;
	}

	/**
	 * Reads n bytes into b, over as many reads as they take (one read may return part of them),
	 * and returns how many were read: fewer than n only at the end of the stream.
	 */
	public static int readFull(DataInputStream inputStream, byte[] b, int n)
			throws IOException {
		int got = 0;
		int len;
		while (got < n && (len = inputStream.read(b, got, n - got)) > 0) {
			got += len;
		}
		return got;
	}
}
