/*
 * Opens a new socket to the given ip and port, writes one cancel frame (command id 4 as a short,
 * then an int 0), flushes it and closes the socket. Any failure is only printed, so the caller
 * never learns whether the cancel arrived.
 */
package com.alsabex.zeroflowshare.net;

import com.alsabex.zeroflowshare.utils.CommandBytesStream;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 接收者向发送者发出取消接收文件的命令线程类,目前的命令ID为4
 *
 */
public class CancelReceiveRunnable implements Runnable{
    
    private String ip;
    private int port;

    public CancelReceiveRunnable(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public void run() {
        Socket socket = null;
        try {
            socket = new Socket(ip, port);
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            // The array starts as null; each combByte call returns the array with the next field
            // added.
            byte[] send_byte = null;
            send_byte = CommandBytesStream.combByte(send_byte, (short) 4);
            // The int after the id follows the header layout in InviteFriendsRunnable, where it
            // counts the bytes that follow; it is 0 here because there is no body.
            send_byte = CommandBytesStream.combByte(send_byte, 0);
            out.write(send_byte);
            // The flush is needed because closing the socket does not flush the
            // BufferedOutputStream wrapper, so unflushed bytes would be lost.
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The socket stays null when the constructor threw, for example when the host cannot
            // be reached.
            if(socket != null){
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
