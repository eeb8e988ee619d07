/*
 * Handles SMS-received broadcasts. It decodes each PDU in the intent's "pdus" extra and joins the
 * message bodies. It makes one callback to a listener shared across all instances, giving the
 * sender, the body, the formatted time and an id of the form sender_counter.
 */
package com.neusoft.ssp.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class SMSBroadcastReceiver extends BroadcastReceiver {
	private int index = 0;
	private int length_id = 1;
	/**
	 * This field is static, so a listener set through any receiver instance serves every instance.
	 */
	private static MessageListener mMessageListener;

	public void setOnReceivedMessageListener(MessageListener messageListener) {
		mMessageListener = messageListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Object[] pdus = (Object[]) intent.getExtras().get("pdus");
		String messageBody = "";
		String messagePhone = "";
		String messageTime = "";
		String messageId = "";
		for (Object object : pdus) {
			byte[] pdu = (byte[]) object;
			SmsMessage message = SmsMessage.createFromPdu(pdu);
			// 发信号码
			messagePhone = message.getDisplayOriginatingAddress();
			// 信息内容
			messageBody += message.getMessageBody();
			// 发信时间
			long date = message.getTimestampMillis();
			Date d = new Date(date);
			// The pattern is formatted in the device's default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = sdf.format(d);
			messageTime = time;
			// 长短信的所有分段都拼接完后才回调一次
			if (pdus.length == length_id) {

				messageId = messagePhone + "_" + index;
				if (mMessageListener != null) {
					mMessageListener.OnReceived(messageId, messagePhone,
							messageBody, messageTime);
					index++;
				}
				// With 2 PDUs, length_id is 1 on the first pass and 2 on the second, which matches
				// and fires the callback. Resetting it to 0 before the increment leaves it at 1
				// for the next broadcast.
				length_id = 0;

			}
			length_id++;

		}

	}

	public interface MessageListener {

		/**
		 * 收到一条短信回调这个方法
		 * @param messageId 新收到的这条短信的id
		 * @param messagePhone 短信的电话号码
		 * @param sms 短信的内容
		 * @param timeMillis 接收短信的时间，格式为 yyyy-MM-dd HH:mm:ss
		 */
		void OnReceived(String messageId, String messagePhone, String sms, String timeMillis);

	}
}
