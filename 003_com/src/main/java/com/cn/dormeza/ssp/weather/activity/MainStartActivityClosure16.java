package com.cn.dormeza.ssp.weather.activity;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.common.data.CityCardData;
import com.cn.dormeza.ssp.weather.sql.CityCardDataEdit;
import com.cn.dormeza.ssp.weather.view.CustomPullScrollView;

import java.util.List;

// Pull to refresh on a city page: that city's weather is requested again.
class MainStartActivityClosure16 implements CustomPullScrollView.OnRefreshListener {
	final MainStartActivity activity;
	final int flipper_number;

	MainStartActivityClosure16(MainStartActivity activity, int flipper_number) {
		this.activity = activity;
		this.flipper_number = flipper_number;
	}

	@Override
	public void onRefresh() {
		new Thread(new Runnable() {
			public void run() {
				CityCardDataEdit edit = new CityCardDataEdit(activity);
				List<CityCardData> city = edit.selectCardById(AppInfo.cityInfos.get(flipper_number).get(0).getmCitycode());
				edit.closeFiveDataTable();
				activity.requestAirData();
				AppInfo.requestAddCityAndGetData(0, city, activity, 1);
			}
		}).start();
	}
}
