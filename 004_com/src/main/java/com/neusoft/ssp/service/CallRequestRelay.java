package com.neusoft.ssp.service;

import android.os.Bundle;
import android.os.Message;

import com.neusoft.ssp.api.Call_RequestListener;

/**
 * Turns each remote listener callback into a Message carrying the caller object, so ServiceHandler
 * does the work on its own thread; the what codes must match ServiceHandler's cases.
 */
class CallRequestRelay
        implements Call_RequestListener
{
    final CallService service;

    CallRequestRelay(CallService paramCallService)
    {
        this.service = paramCallService;
    }

    @Override
    public void notifyAddressList(Object paramObject)
    {
        Message localMessage = new Message();
        localMessage.what = 5;
        localMessage.obj = paramObject;
        this.service.handler.sendMessage(localMessage);
    }

    @Override
    public void notifyAnswerCall(Object paramObject)
    {
        Message localMessage = new Message();
        localMessage.what = 2;
        localMessage.obj = paramObject;
        this.service.handler.sendMessage(localMessage);
    }

    @Override
    public void notifyCallLog(Object paramObject)
    {
        Message localMessage = new Message();
        localMessage.what = 6;
        localMessage.obj = paramObject;
        this.service.handler.sendMessage(localMessage);
    }

    @Override
    public void notifyCallPhone(Object paramObject, String paramString)
    {
        // The number is passed in a Bundle because obj already holds the caller object.
        Message localMessage = new Message();
        localMessage.what = 1;
        localMessage.obj = paramObject;
        Bundle localBundle = new Bundle();
        localBundle.putString("number", paramString);
        localMessage.setData(localBundle);
        this.service.handler.sendMessage(localMessage);
    }

    @Override
    public void notifyHCCallLog(Object paramObject)
    {
        Message localMessage = new Message();
        localMessage.what = 8;
        localMessage.obj = paramObject;
        this.service.handler.sendMessage(localMessage);
    }

    @Override
    public void notifyHangOFF(Object paramObject)
    {
        Message localMessage = new Message();
        localMessage.what = 3;
        localMessage.obj = paramObject;
        this.service.handler.sendMessage(localMessage);
    }

    @Override
    public void notifySilence(Object paramObject)
    {
        Message localMessage = new Message();
        localMessage.what = 4;
        localMessage.obj = paramObject;
        this.service.handler.sendMessage(localMessage);
    }

    @Override
    public void notifyWJCallLog(Object paramObject)
    {
        Message localMessage = new Message();
        localMessage.what = 9;
        localMessage.obj = paramObject;
        this.service.handler.sendMessage(localMessage);
    }

    @Override
    public void notifyYJCallLog(Object paramObject)
    {
        Message localMessage = new Message();
        localMessage.what = 7;
        localMessage.obj = paramObject;
        this.service.handler.sendMessage(localMessage);
    }

    /**
     * The car's answer to a call by SMS: SmsSender sends the text and reports each number's result
     * through the call API.
     */
    @Override
    public void notifyCallReplySMS(Object paramObject, String message, String phoneNumber)
    {
        java.util.ArrayList<String> numbers = new java.util.ArrayList<String>();
        numbers.add(phoneNumber);
        new com.cn.fenrania.util.SmsSender(paramObject, this.service, numbers, message, this.service.callApi);
    }
}
