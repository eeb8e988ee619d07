/*
 * Receives requests from the message API and routes them. Address list requests run on a new
 * thread. Send and resend requests become handler messages, what 1 and 2, carrying the request
 * handle in obj and the arguments in a Bundle.
 */
package com.neusoft.ssp.message;

import android.os.Bundle;
import android.os.Message;

import com.neusoft.ssp.api.Message_RequestListener;

import java.util.ArrayList;

class ServiceRequestListener implements Message_RequestListener {
    final MessageService service;

    ServiceRequestListener(MessageService service) {
        this.service = service;
    }

    @Override
    public void notifyMSGAddressList(Object hHandle) {
        // Each request gets its own thread. AddressListTask takes the service lock, so concurrent
        // requests rebuild the database one after another.
        Runnable addressListRunable = new AddressListTask(ServiceRequestListener.this,hHandle);
        new Thread( addressListRunable ).start();
    }

    @Override
    public void notifyReSendMsg(Object hParamHandle,
                                ArrayList<String> sMsgIDs, String sContent) {
        // The what value picks the branch in ServiceHandler: 2 means resend, and obj carries the
        // handle used for the reply.
        Message msgFill = new Message();
        msgFill.what = 2;
        msgFill.obj = hParamHandle;
        Bundle bundleReSend = new Bundle();
        // The keys must match the ones ServiceHandler reads. A different key gives it a null list.
        bundleReSend.putStringArrayList("number_id",sMsgIDs);
        bundleReSend.putString("MsgContent", sContent);
        msgFill.setData(bundleReSend);
        service.handler.sendMessage(msgFill);

    }

    @Override
    public void notifySendMsg(Object hParamHandle,
                              ArrayList<String> sRecvAddrs, String sContent) {
        Message msgFill = new Message();
        // 1 selects the send branch, which reads "number" and "MsgContent" from this bundle.
        msgFill.what = 1;
        msgFill.obj = hParamHandle;
        Bundle bundleSend = new Bundle();
        bundleSend.putStringArrayList("number",sRecvAddrs);
        bundleSend.putString("MsgContent",sContent);
        msgFill.setData(bundleSend);
        service.handler.sendMessage(msgFill);
    }
}
