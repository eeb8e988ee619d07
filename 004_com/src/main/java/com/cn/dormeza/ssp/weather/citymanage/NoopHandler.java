/*
 * Handler whose handleMessage is empty, so every message sent to it is dropped.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.os.Handler;
import android.os.Message;

class NoopHandler extends Handler{
	public void handleMessage(Message msg) {
	}
}
