/*
 * Runs Wi-Fi discovery on its own thread. It broadcasts the access code over UDP to port 7001,
 * then waits on port 8001 for a reply carrying the same code. When a reply matches, the sender's
 * address is stored in the WifiInterface singleton, which becomes ZdsApp.commInterface,
 * Configure.isConnect is set, and the loop ends. run must bind the server socket before
 * receiveBroadcast is called.
 */
package com.tordabex.connectPC;

import com.alsabex.zeroflowshare.utils.PeerHost;
import com.tordabex.utils.Configure;
import com.evtator.ZdsApp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class  BroadCast implements Runnable
{

	private DatagramSocket server=null;
	private String m_wifiAccessCode;
	private InetAddress pcAddress =null;

	public BroadCast(String wificode)
	{   
		m_wifiAccessCode = wificode ;
	}

	public InetAddress getPCAddress() {
		return pcAddress;
	}


	/**
	 * 发送广播
	 */
	public void sendBroadcast(String wifiAcessCode)
	{
		DatagramSocket socket = null;
		DatagramPacket p = null;
		try {
			socket = new DatagramSocket();
			socket.setBroadcast(true);
			p =new DatagramPacket(wifiAcessCode.getBytes(),wifiAcessCode.length(),InetAddress.getByName(PeerHost.of("255.255.255.255")), 7001);
		} catch (SocketException e1) {
			
			e1.printStackTrace();
		} catch (UnknownHostException e1) 
		{
			e1.printStackTrace();
		}
		
		try {
			socket.send(p);
		} catch (IOException e) 
		
		{
			e.printStackTrace();
		}
		// A new socket is opened and closed for every broadcast.
		if (socket != null) socket.close();
	}

	public InetAddress receiveBroadcast(String wifiAccessCode)
	{
		// Any reply longer than 64 bytes is cut to 64.
		byte data[] = new byte[64] ;
		try {
			// The 4000 ms timeout makes receive give up, so run can broadcast again.
			server.setSoTimeout(4000);
		} catch (SocketException e1) {
			e1.printStackTrace();
		}
		DatagramPacket p = new DatagramPacket(data, data.length);
		try {
			server.receive(p);
		} catch (IOException e) {
			// After a timeout the packet keeps its initial length of 64 zero bytes. That will not
			// equal any code shorter than 64 characters, so null is returned.
			e.printStackTrace();
		}
		String tmp =new String(p.getData(),0,p.getLength());
		System.out.println("receive wifiCode"+tmp) ;
		System.out.println("wifiAccessCode"+wifiAccessCode);
		if(wifiAccessCode.equals(tmp))
		{
			// The server socket is closed only on a match, and run stops looping right after.
			server.close();
			sendMsg(p.getAddress());

			InetAddress r_addr =  p.getAddress() ;
			System.out.println("addr: " + p.getAddress());
			return r_addr ;
		}

		return null ;
		
	} 

	private void sendMsg(InetAddress addr)
	{

	}

	@Override
	public void run() 
	{
		try {
			// Port 8001 is bound once for the whole discovery loop.
			server = new DatagramSocket(8001);
		} catch (SocketException e1) {
			e1.printStackTrace();
			return;
		}
		// The only exit is a matching reply, or a failure to bind above.
		while(true)
		{
			sendBroadcast(m_wifiAccessCode);
			InetAddress addr = receiveBroadcast(m_wifiAccessCode) ;

			if(addr != null)
			{
				ZdsApp.commInterface = WifiInterface.getInstance() ;
				WifiInterface.getInstance().setAddr(addr);
				Configure.isConnect = true ;
				break;
			}
		}

	}


}
