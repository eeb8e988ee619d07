/*
 * Runs on the handler's thread and performs the API requests posted by ServiceRequestListener.
 * what 1 sends a new SMS, what 2 resends stored messages, and what 3 rebuilds the phone book
 * database and replies with it. Each message's obj becomes the service's reply handle before
 * dispatch.
 */
package com.neusoft.ssp.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.neu.sms.SmsSender;

import java.io.File;
import java.util.ArrayList;

class ServiceHandler extends Handler {
    final MessageService service;

    ServiceHandler(MessageService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // This is overwritten for every message, so service.replyHandle always refers to the
        // request being handled.
        service.replyHandle = msg.obj;
        switch (msg.what) {
            // The bundle keys "number" and "MsgContent" must match the ones notifySendMsg writes.
            case 1:{
                Bundle bundleSend = msg.getData();
                ArrayList<String> number = bundleSend.getStringArrayList("number");
                String MsgContent = bundleSend.getString("MsgContent");
                new SmsSender(service.replyHandle, service.context, number, MsgContent, service.api);
                break;
            }
            // The ids have the form "number_id", as resendMessages expects.
            case 2:{
                Bundle bundleReSend = msg.getData();
                ArrayList<String> number_id = bundleReSend
                            .getStringArrayList("number_id");
                        String MsgContent = bundleReSend.getString("MsgContent");
                        service.resendMessages(number_id,MsgContent,service.replyHandle);
                break;
            }
            case 3:{
                String addressListFileBase64 = "";
                try {
                    byte[] addressListBytes;
                    // Locking the service serializes the rebuild and file read with
                    // AddressListTask, which takes the same lock. Without it, one could delete the
                    // database while the other builds or reads it.
                    synchronized ( service ) {
                        service.rebuildContactDatabase();
                        File addressListFile = new File( MessageService.getDatabasePath() );
                        addressListBytes = MessageService.readFileBytes( addressListFile );
                    }
                    addressListFileBase64 = Base64.encodeToString( addressListBytes, Base64.NO_WRAP );
                    /*
                     * 回复通讯录文件
                     */
                    service.api.replyAddressList(service.replyHandle, 0, addressListFileBase64 );
                } catch (Exception e) {
                    // Any failure in the rebuild, read or encode is reported as status 1 with an
                    // empty payload. Success is reported as status 0 with the Base64 of the
                    // database file.
                    service.api.replyAddressList( service.replyHandle, 1, "" );
                }
                break;
            }
        }
    }
}
