/*
 * Forwards rank-list results to the activity's replyAqiRank. The two success codes pass the
 * message's list and the two failure codes pass null, so null is how a failure reaches
 * replyAqiRank.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

// ======================== ListMessageHandler ========================

/**
 * 列表消息处理器，将收到的列表数据交给界面回复
 */
final class ListMessageHandler extends Handler {

	final MainActivity2 activity;

	ListMessageHandler(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 列表数据加载成功
		case 291:
			ArrayList rankList1st = (ArrayList) msg.obj;
			activity.replyAqiRank(rankList1st);
			break;
		// 列表数据加载失败
		case 292:
			activity.replyAqiRank(null);
			break;
		// 列表数据加载成功
		case 293:
			ArrayList rankList2nd = (ArrayList) msg.obj;
			activity.replyAqiRank(rankList2nd);
			break;
		// 列表数据加载失败
		case 294:
			activity.replyAqiRank(null);
			break;
		}
	}
}
