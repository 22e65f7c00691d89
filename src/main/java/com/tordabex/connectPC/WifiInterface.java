/*
 * Provides the singleton Wi-Fi transport, which holds the PC address found by discovery.
 * ConnectDevice starts a BroadCast thread with the access code only while hasOpenBroadcast is
 * false. disconnect clears that flag so a later connect can start discovery again.
 */
package com.tordabex.connectPC;

import java.net.InetAddress;

public class WifiInterface extends CommInterface {
	
	static WifiInterface wifiInterface = null ;

	private InetAddress addr = null;
	
	private boolean hasOpenBroadcast = false;
	
	public boolean isHasOpenBroadcast() {
		return hasOpenBroadcast;
	}

	public void setHasOpenBroadcast(boolean hasOpenBroadcast) {
		this.hasOpenBroadcast = hasOpenBroadcast;
	}

	private WifiInterface(){
		
	}
	public static WifiInterface getInstance(){
		if(wifiInterface == null){
			wifiInterface = new WifiInterface() ;
		}
		return wifiInterface;
	}

	@Override 
	public void disconnect() {
		setHasOpenBroadcast(false);
	}

	@Override
	public void sendMsg(byte[] msg) {
		
	}
	
	@Override
	public void ConnectDevice(String wificode) {
		// This guard means repeated connect calls start only one discovery thread until disconnect
		// resets the flag.
		if(!hasOpenBroadcast){
			hasOpenBroadcast = true;
			new Thread(new BroadCast(wificode)).start();
		}
	}

	@Override
	public void sendMsg(byte[] msg, int instanceIndex) {
		
	}

	public InetAddress getAddr() {
		return addr;
	}
	/**
	 * BroadCast.run sets this once a reply carries the matching access code.
	 */
	public void setAddr(InetAddress addr) {
		this.addr = addr;
	}


}
