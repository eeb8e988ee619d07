/*
 * Runs the car's send, resend and address-list requests on the handler's thread. Each message
 * first stores its obj as the service's current user data. what 1 sends the bundled text to the
 * listed numbers, and what 2 passes the number_id list to the service's resend check. what 3
 * rebuilds the contact database under the service lock and replies with it Base64-encoded, or with
 * status 1 and an empty payload if anything throws.
 */
package com.neusoft.ssp.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.cn.fenrania.util.SmsSender;

import java.io.File;
import java.util.ArrayList;

class MessageHandler
  extends Handler
{
  final MessageService service;
  
  MessageHandler(MessageService service)
  {
    this.service = service;
  }
  
  public void handleMessage(Message message)
  {
    // Overwritten by every message, so the service field always holds the newest request's token;
    // the cases below read it back from the service, not from message.obj.
    this.service.UserData = message.obj;
    switch (message.what)
    {
    case 1: 
    {
      Bundle data = message.getData();
      ArrayList<String> numbers = data.getStringArrayList("number");
      String content = data.getString("MsgContent");
      new SmsSender(this.service.UserData, this.service.context, numbers, content, this.service.msg_api);
      break;
    }
    case 2: 
    {
      Bundle data = message.getData();
      ArrayList<String> numberIds = data.getStringArrayList("number_id");
      String content = data.getString("MsgContent");
      Log.e("MsgService", "356~~~~~~~~~~~~~~mContent~~~~~~~~~~~356");
      this.service.confirmIsReSendSMS(numberIds, content, this.service.UserData);
      break;
    }
    case 3: 
      try
      {
        String dbBase64;
        // Locking on the service serializes this with the listener's address-list thread, which
        // rebuilds and reads the same Cont.db file.
        synchronized (this.service)
        {
          this.service.CreatDatabase();
          dbBase64 = Base64.encodeToString(MessageService.convertTo(new File(MessageService.getDATABASE_NAME())), 2);
        }
        this.service.msg_api.replyAddressList(this.service.UserData, 0, dbBase64);
      }
      catch (Exception e)
      {
        this.service.msg_api.replyAddressList(this.service.UserData, 1, "");
      }
      break;
    default: 
      break;
    }
  }
}
