package com.alsabex.zeroflowshare.utils;

/**
 * The address of the other end that the code names: the hotspot gateway that the receiver joins,
 * the broadcast address that looks for a PC. When the system property zeroflowshare.host is set
 * (e.g. 127.0.0.1), that host stands for every such address, so that both ends meet on one
 * machine; unset, the code's own address stands.
 */
public class PeerHost {

	public static String of(String address) {
		return System.getProperty("zeroflowshare.host", address);
	}
}
