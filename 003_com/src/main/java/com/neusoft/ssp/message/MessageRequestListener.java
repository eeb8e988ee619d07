/*
 * Receives the three request callbacks from the shared SSP_MESSAGE_API instance and routes them
 * into MessageService. The contact-list request is served on a new background thread. Send and
 * resend requests are packed into Message objects and queued on the service's mHandler, so
 * MessageHandler runs them one at a time. The what codes 1 and 2 and the bundle keys must match
 * the ones MessageHandler reads.
 */
package com.neusoft.ssp.message;

import android.os.Bundle;
import android.os.Message;
import android.util.Base64;

import com.neusoft.ssp.api.Message_RequestListener;

import java.io.File;
import java.util.ArrayList;

class MessageRequestListener implements Message_RequestListener {
	
    final MessageService messageService;
    
    MessageRequestListener(MessageService messageService)
    {
        this.messageService = messageService;
    }
    
    /**
     * 回应通讯录请求
     */
    @Override
    public void notifyMSGAddressList(final Object UserData) {
        // A new thread keeps the database rebuild and file read off the caller's thread, and the
        // lock on the service serializes this work with MessageHandler's code 3 path.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String data64;
                    synchronized (messageService) {
                        messageService.CreatDatabase();
                        String DATABASE_NAME_res = MessageService.getDATABASE_NAME();
                        data64 = Base64.encodeToString(MessageService.convertTo(new File(DATABASE_NAME_res)), Base64.NO_WRAP);
                    }


                    messageService.msg_api.replyAddressList(UserData, 0, data64);
                } catch (Exception e) {
                    messageService.msg_api.replyAddressList(UserData, 1, "");
                }
            }
        }).start();
    }
    /**
     * 重新发送短信
     */
    @Override
    public void notifyReSendMsg(Object UserData, ArrayList<String> number_id, String msgContentBase64) {

        Message msg = new Message();
        // Code 2 selects the resend branch in MessageHandler, where confirmIsReSendSMS later
        // splits each number_id entry on "_".
        msg.what = 2;
        msg.obj = UserData;
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("number_id", number_id);
        bundle.putString("MsgContent", msgContentBase64);
        msg.setData(bundle);
        messageService.mHandler.sendMessage(msg);
    }

    /**
     * 发送短信
     */
    @Override
    public void notifySendMsg(Object UserData, ArrayList<String> number, String msgContentBase64) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = UserData;
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("number", number);
        bundle.putString("MsgContent", msgContentBase64);

        msg.setData(bundle);
        messageService.mHandler.sendMessage(msg);
    }
 
}
