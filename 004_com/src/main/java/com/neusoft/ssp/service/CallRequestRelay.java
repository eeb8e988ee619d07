/*
 * Turns each Call_RequestListener callback into a Message and posts it to service.handler, so the
 * work runs on the handler's thread rather than the caller's. The what codes 1 to 9 are the cases
 * that ServiceHandler.handleMessage switches on. The request object travels in msg.obj so the
 * handler can pass it back in its reply. notifyCallReplySMS does not use the handler and hands its
 * text straight to SmsSender.
 */
package com.neusoft.ssp.service;

import android.os.Bundle;
import android.os.Message;

import com.neusoft.ssp.api.Call_RequestListener;

class CallRequestRelay
        implements Call_RequestListener
{
    /**
     * Owner of the handler and callApi used below; set once in the constructor.
     */
    final CallService service;

    CallRequestRelay(CallService service)
    {
        this.service = service;
    }

    @Override
    public void notifyAddressList(Object request)
    {
        // Code 5: ServiceHandler answers with the address book encoded as a Base64 string.
        Message msg = new Message();
        msg.what = 5;
        msg.obj = request;
        this.service.handler.sendMessage(msg);
    }

    @Override
    public void notifyAnswerCall(Object request)
    {
        // Code 2 makes ServiceHandler set isOffHook and answer the call.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = request;
        this.service.handler.sendMessage(msg);
    }

    @Override
    public void notifyCallLog(Object request)
    {
        Message msg = new Message();
        msg.what = 6;
        msg.obj = request;
        this.service.handler.sendMessage(msg);
    }

    @Override
    public void notifyCallPhone(Object request, String number)
    {
        // Code 1 is the only message carrying extra data. The dialled number goes under the key
        // "number", which ServiceHandler case 1 reads back and strips of dashes.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = request;
        Bundle data = new Bundle();
        data.putString("number", number);
        msg.setData(data);
        this.service.handler.sendMessage(msg);
    }

    @Override
    public void notifyHCCallLog(Object request)
    {
        Message msg = new Message();
        msg.what = 8;
        msg.obj = request;
        this.service.handler.sendMessage(msg);
    }

    @Override
    public void notifyHangOFF(Object request)
    {
        // Code 3 ends the call and restores the saved ringer mode.
        Message msg = new Message();
        msg.what = 3;
        msg.obj = request;
        this.service.handler.sendMessage(msg);
    }

    @Override
    public void notifySilence(Object request)
    {
        // Code 4 switches the ringer to silent when the SIM checks pass.
        Message msg = new Message();
        msg.what = 4;
        msg.obj = request;
        this.service.handler.sendMessage(msg);
    }

    @Override
    public void notifyWJCallLog(Object request)
    {
        Message msg = new Message();
        msg.what = 9;
        msg.obj = request;
        this.service.handler.sendMessage(msg);
    }

    @Override
    public void notifyYJCallLog(Object request)
    {
        Message msg = new Message();
        msg.what = 7;
        msg.obj = request;
        this.service.handler.sendMessage(msg);
    }

    /**
     * The car's answer to a call by SMS: SmsSender sends the text and reports each number's result
     * through the call API.
     */
    @Override
    public void notifyCallReplySMS(Object request, String message, String phoneNumber)
    {
        // The reply goes to exactly one number, wrapped in a list for SmsSender.
        java.util.ArrayList<String> numbers = new java.util.ArrayList<String>();
        numbers.add(phoneNumber);
        new com.cn.fenrania.util.SmsSender(request, this.service, numbers, message, this.service.callApi);
    }
}
