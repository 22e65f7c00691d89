package com.evtator.util;

import java.io.UnsupportedEncodingException;

/**
 * Character tests for input filters, and the index letter of a name for the A-Z sections.
 */
public final class StringHelper {

	/** GB2312 codes where the pinyin initials A..Z start (no I, U, V), then the end of level 1. */
	private static final int[] GB_STARTS = { 45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119,
			49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481,
			55290 };
	private static final char[] GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

	private StringHelper() {
	}

	public static boolean isChinese(String s) {
		return s != null && s.matches("[\\u4e00-\\u9fa5]+");
	}

	public static boolean isInt(String s) {
		return s != null && s.matches("[0-9]+");
	}

	public static boolean isLetter(String s) {
		return s != null && s.matches("[a-zA-Z]+");
	}

	/**
	 * The section letter of name: its first letter in upper case, or for a Chinese character the
	 * initial of its pinyin; "#" for anything else or an empty name.
	 */
	public static String getFirstSpell(String name) {
		if (name == null || name.trim().length() == 0) {
			return "#";
		}
		char c = name.trim().charAt(0);
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
			return String.valueOf(Character.toUpperCase(c));
		}
		if (isChinese(String.valueOf(c))) {
			try {
				byte[] b = String.valueOf(c).getBytes("GB2312");
				if (b.length == 2) {
					int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
					for (int i = 0; i < GB_LETTERS.length; i++) {
						if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) {
							return String.valueOf(GB_LETTERS[i]);
						}
					}
				}
			} catch (UnsupportedEncodingException e) {
				// no GB2312 table on this platform: falls through to "#"
			}
		}
		return "#";
	}
}
