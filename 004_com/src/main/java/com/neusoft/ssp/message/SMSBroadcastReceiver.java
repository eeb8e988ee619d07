/*
 * Broadcast receiver that rebuilds received SMS text from the PDUs in the intent and hands the
 * joined message to a shared callback. Parts are counted across the loop, and the callback fires
 * on the last PDU with an id made from the sender and a running count.
 */
package com.neusoft.ssp.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class SMSBroadcastReceiver extends BroadcastReceiver {
    /**
     * Static, set through setSmsCallback. When it is null, messages are parsed but dropped and
     * sentCount does not advance.
     */
    private static SmsReceiveCallback smsCallback;

    public void setSmsCallback(SmsReceiveCallback callback) {
        SMSBroadcastReceiver.smsCallback = callback;
    }

    /**
     * Running sequence number used in the message id. It advances only when a callback was made.
     */
    private int sentCount = 0;

    /**
     * Starts at 1 and counts the current PDU. For a broadcast of 3 PDUs it reads 1, 2, 3, and the
     * callback fires at 3.
     */
    private int pduCount = 1;

    // 复写onReceiver方法
    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        Object[] object = (Object[]) bundle.get("pdus");

        // 计算pdu数量
        int pdulen = object.length;
        String backCon = "";

        // 遍历处理短信内容
        for (Object pdus : object) {
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus);
            String address = sms.getDisplayOriginatingAddress();
            String back = sms.getMessageBody();
            // Bodies are concatenated in PDU order, so a message split across parts arrives as one
            // string.
            backCon = backCon + back;
            long startTime = sms.getTimestampMillis();
            Date mydate = new Date(startTime);
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String timeStr = formatter.format(mydate);

            // 当计算的pdu个数等于遍历得到的个数时，处理并回调短信内容
            if (pdulen == pduCount) {
                // The id is the sender and the count joined by "_", for example "10086_0" for the
                // first delivered message. The address and time used come from the last PDU.
                String smsId = address + "_" + sentCount;
                if (smsCallback != null) {
                    smsCallback.onSmsReceived(smsId, address, backCon,
                            timeStr);
                    sentCount++;
                }
                // Setting it to 0 before the increment below leaves it at 1 for the next
                // broadcast.
                pduCount = 0;
            }
            pduCount++;
        }
    }
}
