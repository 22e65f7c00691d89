/*
 * Provides a lazily created singleton that, on first creation, opens four server sockets on the
 * ports inherited from CommInterface. If any socket fails to open, the error is printed and the
 * sockets after it stay unopened.
 */
package com.tordabex.connectPC;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.SocketException;

public class USBInterface extends CommInterface {
	private static USBInterface usb = null ;
	public static USBInterface getInstance(){
		if(usb == null){
			usb = new USBInterface() ;
		}
		return usb;
	}
	private USBInterface(){
		try {		
			msgServer = new ServerSocket(msgPort);

			alwaysServer = new ServerSocket(alwaysConnectPort);
			fileSendServer = new ServerSocket(fileSendPort);
			fileReceiveServer = new ServerSocket(fileReceivePort);
		} catch (SocketException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void disconnect() {
	}

}
