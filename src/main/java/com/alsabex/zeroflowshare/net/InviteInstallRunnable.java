/*
 * Answers the socket with a minimal HTTP response that downloads the bundled ZdsInstall.apk asset.
 * Nothing is read from the socket first. It writes a status line and headers for length, APK
 * content type and attachment name, then copies the asset in 1024-byte chunks. Only the asset
 * stream is closed; the socket is left to the caller.
 */
package com.alsabex.zeroflowshare.net;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketException;

/**
 * 现用手机邀请其他真机安装客户端
 */
public class InviteInstallRunnable implements Runnable{
    
    private Socket socket;
    private Context context;
    private static final String ZDS_INSTALL = "ZdsInstall.apk";
    
    public InviteInstallRunnable(Context context, Socket socket) {
        this.socket = socket;
        this.context = context;
    }

    @Override
    public void run() {
        BufferedInputStream is = null;
        try {
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));

            InputStream inputStream = context.getAssets().open(ZDS_INSTALL);
            is = new BufferedInputStream(inputStream);

            out.write("HTTP/1.1 200 OK\r\n".getBytes());
            System.out.println("length" + inputStream.available());
            // Content-Length comes from available() on the asset stream before any bytes are read.
            out.write(("Content-Length: " + inputStream.available() + "\r\n").getBytes());
            out.write("Content-type: application/vnd.android.package-archive\r\n".getBytes());
            // The extra CRLF ends the header block, so the body must start right after it.
            out.write(("Content-Disposition: attachment; filename= " + ZDS_INSTALL + "\r\n\r\n").getBytes());
            out.flush();
            byte[] b = new byte[1024];
            int len = -1;
            while ((len = is.read(b)) != -1) {
                // Only len bytes are written, so a short read sends no leftover buffer contents.
                out.write(b, 0, len);
                out.flush();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }finally{
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
