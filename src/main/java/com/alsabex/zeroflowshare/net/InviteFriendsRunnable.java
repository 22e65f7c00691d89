/*
 * Sends this app's installed APK over a socket that is already connected. It writes a header
 * (command id 7 and a total length), then a prefix holding a device info string, the file name and
 * the file length, then the raw file bytes in chunks. The socket is never closed here; only the
 * file stream is closed in finally.
 */
package com.alsabex.zeroflowshare.net;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alsabex.zeroflowshare.utils.CommandBytesStream;
import com.evtator.ZdsApp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

/**
 * 向查找到的用户发送本客户端安装包,邀请其安装客户端
 */
public class InviteFriendsRunnable implements Runnable {
    
    private Socket socket;
    private Context context;
    
    public InviteFriendsRunnable(Context context,Socket socket) {
        this.socket = socket;
        this.context =context;
    }

    @Override
    public void run() {
        DataInputStream dis = null;
        try {
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            // The sourceDir of the application info is the path of the installed APK.
            // NameNotFoundException is thrown if ZdsApp.PACKAGENAME is not installed.
            File apkFile = new File(context.getPackageManager().getApplicationInfo(ZdsApp.PACKAGENAME, 0).sourceDir);
            dis = new DataInputStream(new BufferedInputStream(new FileInputStream(apkFile)));
            // The length travels as an int, so the frame can only describe sizes up to
            // Integer.MAX_VALUE.
            int fLeng = (int) apkFile.length();
            String deviceInfo = "testInfo";
            byte[] sendBytes = null;
            sendBytes = CommandBytesStream.combByte(sendBytes, deviceInfo);
            sendBytes = CommandBytesStream.combByte(sendBytes, apkFile.getName());
            sendBytes = CommandBytesStream.combByte(sendBytes, fLeng);
            // fullLeng counts everything after the header. For example, a 60-byte prefix and a
            // 1,000,000-byte file give 1,000,060.
            int fullLeng = fLeng+sendBytes.length;

            byte[] headBytes = null;
            headBytes = CommandBytesStream.combByte(headBytes, (short) 7);
            headBytes = CommandBytesStream.combByte(headBytes, fullLeng);
            
            out.write(headBytes);
            out.write(sendBytes);
            out.flush();
            
            int bufferLeng = 24576;
            int readLength = 0;              // 每次读取到的内容长度
            long fileLengRest = apkFile.length();        //剩余内容长度
            byte[] buffer;
            // For files smaller than the 24576-byte chunk, the first buffer is exactly the file
            // size.
            if(bufferLeng>apkFile.length()){
                buffer = new byte[(int)apkFile.length()];
            }else{
                buffer = new byte[bufferLeng];
            }
            // Example for a 50,000-byte file with full reads: 24,576 bytes leave 25,424, so the
            // buffer is unchanged; 24,576 more leave 848, so the buffer shrinks to 848; the final
            // 848 leave 0 and the loop breaks before end of file is seen.
            while((readLength = dis.read(buffer))!=-1){
                out.write(buffer);
                out.flush();
                fileLengRest = fileLengRest-readLength;
                if(fileLengRest<1){
                    break;
                }
                if(fileLengRest<bufferLeng){
                    buffer = new byte[(int) fileLengRest];
                }
            }
            
        } catch (SocketException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }finally{
            if(dis != null){
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
