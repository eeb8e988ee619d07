/*
 * Runs the requests that MessageRequestListener posts to the service's mHandler, on the thread
 * whose looper that handler uses. Each message first stores its obj as the service's shared
 * UserData, then msg.what picks the action. Code 1 builds an SmsSender from the "number" list and
 * "MsgContent". Code 3 rebuilds the contact database and replies with it Base64-encoded. Code 2
 * hands "number_id" and "MsgContent" to confirmIsReSendSMS, and any other code is ignored.
 */
package com.neusoft.ssp.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.cn.fenrania.util.SmsSender;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

class MessageHandler extends Handler {

    final MessageService messageService;

    MessageHandler(MessageService messageService) {
        this.messageService = messageService;
    }

    @Override
    public void handleMessage(Message msg) {
        // UserData is overwritten for every message, so any later reply that reads
        // messageService.UserData gets the caller data of the most recently handled message.
        messageService.UserData = msg.obj;

        final int SEND_MSG = 1;
        final int RESEND_MSG = 2;
        final int RESEND_ADDRESSLIST = 3;

        switch (msg.what) {
            case SEND_MSG:
                Bundle sendBundle = msg.getData();
                final ArrayList<String> number = sendBundle.getStringArrayList("number");
                final String MsgContent = sendBundle.getString("MsgContent");
                new SmsSender(messageService.UserData, messageService.context, number, MsgContent, messageService.msg_api);
                break;

            case RESEND_ADDRESSLIST:

                try {

                    String data64;
                    // Locking on the service stops this rebuild-and-read from interleaving with
                    // the same sequence in MessageRequestListener, which runs on its own thread
                    // against the same database file.
                    synchronized (messageService) {
                        messageService.CreatDatabase();
                        String DATABASE_NAME_res = MessageService.getDATABASE_NAME();
                        data64 = Base64.encodeToString(MessageService.convertTo(new File(DATABASE_NAME_res)), Base64.NO_WRAP);
                    }

                    messageService.msg_api.replyAddressList(messageService.UserData, 0, data64);
                } catch (Exception e) {
                    // Status 1 with an empty payload reports any exception thrown while building,
                    // reading or encoding the database.
                    messageService.msg_api.replyAddressList(messageService.UserData, 1, "");
                }
                break;

            /**
             * 重新发送短信
             */

            case RESEND_MSG:
                Bundle reSendBundle = msg.getData();
                final ArrayList<String> reSend_ID = reSendBundle.getStringArrayList("number_id");
                final String MsgContent2 = reSendBundle.getString("MsgContent");

                try {
                    messageService.confirmIsReSendSMS(reSend_ID, MsgContent2, messageService.UserData);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;


            default:
                break;


        }
    }
}
