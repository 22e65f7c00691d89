/*
 * Empty entry point; running main does nothing.
 */
package com.alsabex.zeroflowshare.test;

public class ClientTest {

	public static void main(String[] args) {
	}
}
