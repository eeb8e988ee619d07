/*
 * Starts a new thread running FetchAreaTask each time the pull-to-refresh view fires. It passes
 * itself so the task can read the activity and the areaIndex of the page it was built for.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.cn.dormeza.ssp.weather.view.CustomPullScrollView;

/**
 * 刷新回调：在新线程中重新请求对应城市的天气数据
 */

final class RefreshCallback implements CustomPullScrollView.OnRefreshListener {
	final MainActivity2 activity;
	final int areaIndex;

	// 构造方法
	RefreshCallback(MainActivity2 activity, int areaIndex) {
		this.activity = activity;
		this.areaIndex = areaIndex;
	}

	// 刷新
	@Override
	public final void onRefresh() {
		Thread refreshThread = new Thread(new FetchAreaTask(this));
		refreshThread.start();
	}
}
