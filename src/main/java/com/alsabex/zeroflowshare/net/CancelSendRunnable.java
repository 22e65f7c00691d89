/*
 * Calls user.cancelSend with command id 5 on whatever thread runs this. An IOException is printed,
 * not rethrown.
 */
package com.alsabex.zeroflowshare.net;

import com.alsabex.zeroflowshare.domain.User;

import java.io.IOException;

/**
 * 双方主动取消发送文件的线程
 */
public class CancelSendRunnable implements Runnable{
    
    private User user;
    
    public CancelSendRunnable(User user) {
        this.user = user;
    }

    @Override
    public void run() {
        try {
            user.cancelSend((short) 5);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
