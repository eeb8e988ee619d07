/*
 * Carries out call requests that arrive as Messages: msg.what picks the action, and msg.obj is the
 * request handed back in each reply through service.callApi. Calling, answering, hanging up and
 * silencing act only when SimStateMonitor reports the SIM ready and airplane mode off; otherwise
 * they reply with the pair (1, 0). Codes 5 to 9 fetch the address book or call logs through
 * CallService and reply with them, sending status 1 on any exception. The log lists are shared
 * with CallService and cleared around each use.
 */
package com.neusoft.ssp.service;

import com.cn.fenrania.util.SimStateMonitor;
import com.neusoft.ssp.message.MessageService;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import java.io.File;

class ServiceHandler
  extends Handler
{
  final CallService service;
  
  ServiceHandler(CallService service)
  {
    // The no-argument constructor binds to the creating thread's Looper, so the cases run there
    // one message at a time.
    super();
    this.service = service;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    Object request;
    String number;
    request = msg.obj;
    switch (msg.what)
    {
        case 1:
            // 呼叫电话
            this.service.isRinging = true;
            // Dashes are removed before the number check, so 12-34 is tested as 1234.
            number = msg.getData().getString("number").replaceAll("-", "");

            if (CallService.isPhoneNumber(number))
            {
                // A call is placed only when the SIM is ready and airplane mode is off; otherwise
                // the reply is (1, 0), and an invalid number gets (0, 2).
                if (SimStateMonitor.simReady) {
                    if (SimStateMonitor.notInAirplaneMode) {
                    this.service.startCall(number, request);
                    // This break leaves the switch and skips the failure reply below. No reply is
                    // sent from this handler on the success path.
                    break;
                    }
                }
                this.service.callApi.replyCallPhone(request, 1 , 0);
            } else {
                this.service.callApi.replyCallPhone(request, 0, 2);
            }
            break;
        case 2:
            // 接听电话
            this.service.isOffHook = true;
            // isOffHook is set before the SIM checks, so it stays set even when the request is
            // refused.
            if (SimStateMonitor.simReady)
            {
                if (SimStateMonitor.notInAirplaneMode)
                {
                    this.service.answerCall(request);
                    this.service.callApi.replyCallPhone(request, 0, 1);
                    break;
                }
            }
            this.service.callApi.replyCallPhone(request, 1, 0);
            break;
        case 3:
            // 挂断电话
            this.service.isIdle = true;
            if (SimStateMonitor.simReady && SimStateMonitor.notInAirplaneMode)
            {
                this.service.endCall(request);
                this.service.callApi.replyCallPhone(request, 0, 1);
            }
            else
            {
                this.service.callApi.replyCallPhone(request, 1, 0);
            }

            // Runs after either reply and restores service.ringerMode, so a ringer silenced by
            // code 4 returns once the call is hung up.
            this.service.audioManager.setRingerMode(this.service.ringerMode);
            break;
        case 4:
            // 静音按键
            if (SimStateMonitor.simReady && SimStateMonitor.notInAirplaneMode)
            {
                // 静音
                Log.v("ccy", "执行静音方法");
                // Only the ringer mode changes here; code 3 is what restores it.
                this.service.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                this.service.callApi.replyCallPhone(request, 0, 1);
            }
            else
            {
                this.service.callApi.replyCallPhone(request, 1, 0);
            }
            break;
        case 5:
            try
            {
                Log.v("ccy", "异常11111");
                // 电话本
                this.service.createDatabase();

                // The file named by MessageService.getDATABASE_NAME is converted by
                // MessageService.convertTo and Base64-encoded with flag 2 (Base64.NO_WRAP), so the
                // reply is one string without line breaks.
                String DBfile = Base64.encodeToString(MessageService.convertTo(new File(MessageService.getDATABASE_NAME())), 2);
                Log.d("ccy", "DBfile length=" + DBfile.length());

                this.service.callApi.replyAddressList(request, 0, DBfile);
            }
            catch (Exception e)
            {
                Log.v("ccy", "异常:" + e);
                this.service.callApi.replyAddressList(request, 1, "");
            }
            break;
        case 6:
            // 全部通话记录
            try
            {
                this.service.sendRecord();
                // sendRecord fills the four shared lists. Both the success and failure replies
                // pass them on as they stand.
                this.service.callApi.replyCallLogs(request, 0, this.service.allCallLogs, this.service.incomingLogs, this.service.outgoingLogs, this.service.missedLogs);
            }
            catch (Exception e)
            {
                Log.v("ccy", "ccy通话记录请求异常：" + e);
                this.service.callApi.replyCallLogs(request, 1, this.service.allCallLogs, this.service.incomingLogs, this.service.outgoingLogs, this.service.missedLogs);
            }
            // The shared lists are emptied after the reply so the next request starts from empty
            // lists.
            if (this.service.allCallLogs != null) {
                this.service.allCallLogs.clear();
            }
            if (this.service.allCallLogs != null) {
                this.service.incomingLogs.clear();
            }
            if (this.service.allCallLogs != null) {
                this.service.outgoingLogs.clear();
            }
            if (this.service.allCallLogs != null) {
                this.service.missedLogs.clear();
            }
            break;
        case 7:
            // 已接电话记录
            try
            {
                // Leftover entries are cleared before getIncomingRecord refills the list and again
                // after the reply. A failure replies with status 1 and a null list.
                if ((this.service.incomingLogs != null) && (this.service.incomingLogs.size() > 0)) {
                    this.service.incomingLogs.clear();
                }
                this.service.getIncomingRecord();
                this.service.callApi.replyYJCallLogs(request, 0, this.service.incomingLogs);
                this.service.incomingLogs.clear();
                break;
            }
            catch (Exception e)
            {
                Log.v("ccy", "已接通话记录请求异常：" + e);

                this.service.callApi.replyYJCallLogs(request, 1, null);
                break;
            }
        case 8:
            // 呼出通话记录
            try
            {
                // Same pattern as code 7, using the outgoing list and getOutgoingRecord.
                if ((this.service.outgoingLogs != null) && (this.service.outgoingLogs.size() > 0)) {
                    this.service.outgoingLogs.clear();
                }
                this.service.getOutgoingRecord();
                this.service.callApi.replyHCCallLogs(request, 0, this.service.outgoingLogs);
                this.service.outgoingLogs.clear();
                break;
            }
            catch (Exception e)
            {
                Log.v("ccy", "呼出通话记录请求异常：" + e);

                this.service.callApi.replyHCCallLogs(request, 1, null);
                break;
            }
        case 9:
            // 未接来电通话记录
            try
            {
                // Same pattern as code 7, using the missed list and getMissedRecord.
                if ((this.service.missedLogs !=null) && (this.service.missedLogs.size() > 0)) {
                    this.service.missedLogs.clear();
                }
                this.service.getMissedRecord();
                this.service.callApi.replyWJCallLogs(request, 0, this.service.missedLogs);
                this.service.missedLogs.clear();
                break;
            }
            catch (Exception e)
            {
              Log.v("ccy", "未接来电通话记录请求异常：" + e);
              this.service.callApi.replyWJCallLogs(request, 1, null);
              break;
            }
        // Unknown what codes are dropped without a reply.
        default:
            break;
    }
  }
}
