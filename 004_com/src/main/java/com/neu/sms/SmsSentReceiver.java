package com.neu.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.SmsManager;
import android.widget.Toast;

class SmsSentReceiver extends BroadcastReceiver {
	final SmsSender sender;
	Object userData;
	Object replyTarget;

	public SmsSentReceiver(SmsSender sender, Object replyTarget,
			Object userData) {
		this.sender = sender;
		this.replyTarget = replyTarget;
		this.userData = userData;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {

			String action = intent.getAction();
			// Only actions built by SmsSender are handled. Field 1 is the number and field 2 is
			// the msgId, and both are joined into the tag reported back.
			if (action.startsWith(sender.SMS_SEND_ACTION)) {

				String[] mAction = action.split("-");
				String tag = mAction[1] + "_" + mAction[2];

				switch (getResultCode()) {
				case Activity.RESULT_OK:

					Toast.makeText(context, "短信发送成功...", Toast.LENGTH_SHORT)
							.show();

					Uri dUri = Uri.parse("content://sms/sent");
					// The returned cursors are discarded and never read.
					context.getContentResolver().query(dUri, null,
							null, null, "date desc");
					// Below API 19 the row was inserted by SmsSender and is marked sent here; from
					// 19 on this is not done.
					if (Build.VERSION.SDK_INT < 19) {
						SmsSender.markSmsType(context, "2", Integer.parseInt(mAction[2]));
					}

					// Status callbacks go out only when userData is non-null, but the SMS row is
					// still updated.
					if (userData != null) {

						sender.replySendStatus(userData, replyTarget, 0, tag);
					}
					break;
				// Every error code marks the row failed ("5") and reports 1; 0 is reported only
				// for RESULT_OK.
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					Toast.makeText(context, "短信发送失败", Toast.LENGTH_SHORT).show();
					SmsSender.markSmsType(context, "5", Integer.parseInt(mAction[2]));

					if (userData != null) {
						sender.replySendStatus(userData, replyTarget, 1, tag);
					}
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					Toast.makeText(context, "SMS send: ERROR_RADIO_OFF",
							Toast.LENGTH_SHORT).show();
					Uri undeliveredUri = Uri.parse("content://sms/undelivered");
					context.getContentResolver().query(undeliveredUri,
							null, null, null, "date desc");
					SmsSender.markSmsType(context, "5", Integer.parseInt(mAction[2]));

					if (userData != null) {
						sender.replySendStatus(userData, replyTarget, 1, tag);
					}
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					Toast.makeText(context, "SMS send: ERROR_NULL_PDU",
							Toast.LENGTH_SHORT).show();
					SmsSender.markSmsType(context, "5", Integer.parseInt(mAction[2]));
					if (userData != null) {

						sender.replySendStatus(userData, replyTarget, 1, tag);
					}
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					Toast.makeText(context, "SMS send: ERROR_NO_SERVICE",
							Toast.LENGTH_SHORT).show();
					SmsSender.markSmsType(context, "5", Integer.parseInt(mAction[2]));
					if (userData != null) {

						sender.replySendStatus(userData, replyTarget, 1, tag);
					}
					break;
				// Result codes not listed leave the row and the caller untouched.
				default:

					break;

				}
			}
		} catch (Exception e) {
			e.getStackTrace();
			Toast.makeText(context, "飞行", Toast.LENGTH_SHORT).show();
		}

	}

}
