package com.cn.dormeza.ssp.weather.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.common.data.AirQualityData;
import com.cn.dormeza.ssp.weather.common.data.WarnData;
import com.cn.dormeza.ssp.weather.sql.WarnEdit;
import com.neusoft.weather.bean.AQI_Info;
import com.neusoft.weather.bean.RichAQI_Info;
import com.neusoft.weather.bean.WarnInfo;

import java.util.ArrayList;

// Main page updates: air quality (289/290), warnings (297/304), the week's AQI (306/307), refresh
// results (310/311) and the city chosen in the city manager (326).
class MainStartActivityClosure extends Handler {
	final MainStartActivity activity;

	MainStartActivityClosure(MainStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int cityCode = msg.arg1;
		switch (msg.what) {
		case 289:
			RichAQI_Info info = (RichAQI_Info) msg.obj;
			AirQualityData data = new AirQualityData();
			data.setmCitycode("" + cityCode);
			data.setmCityname(info.getPositionName());
			data.setPredictTime(info.getTime());
			data.setPM_25("" + info.getPM2_5());
			data.setAQI("" + info.getAQI());
			data.setPM_10("" + info.getPM10());
			data.setSO2("" + info.getSO2());
			data.setNO2("" + info.getNO2());
			data.setCO("" + info.getCO());
			data.setO3("" + info.getO3());
			data.setPOLLUTE_GRADE(info.getPolluteGrade());
			data.setGRADE_COLOR(info.getGradeColor());
			data.setEFFECT(info.getEffect());
			data.setADVISE(info.getAdvise());
			data.setAQI_RANK("" + info.getCurrentRank());
			activity.showAirQualityData(data);
			for (int i = AppInfo.AirQualityInfos.size() - 1; i >= 0; i--) {
				if (AppInfo.AirQualityInfos.get(i).getmCitycode().equals("" + cityCode)) {
					AppInfo.AirQualityInfos.remove(i);
				}
			}
			AppInfo.AirQualityInfos.add(data);
			AppInfo.insertAirQualityData(activity, data);
			break;
		case 290:
			AppInfo.progressDismiss();
			Toast.makeText(activity, "请求空气质量失败", Toast.LENGTH_SHORT).show();
			if (activity.oLayout_polluting != null) {
				for (int i = 0; i < activity.oLayout_polluting.length; i++) {
					activity.oLayout_polluting[i].setVisibility(View.GONE);
				}
			}
			break;
		case 297:
			WarnInfo warnInfo = (WarnInfo) msg.obj;
			WarnData warnData = new WarnData();
			warnData.setmCitycode("" + cityCode);
			warnData.setPredictTime(warnInfo.getTime());
			warnData.setWarnStatus(warnInfo.getStatus());
			warnData.setWarnCity(warnInfo.getCity());
			warnData.setWarnGrade(warnInfo.getLevel());
			warnData.setWarnTitle(warnInfo.getTitle());
			warnData.setWarnContent(warnInfo.getContent());
			AppInfo.insertWarnData(activity, warnData);
			AppInfo.selectWarn(activity);
			activity.updateMainPageWarn();
			break;
		case 304:
			WarnEdit warnEdit = new WarnEdit(activity);
			if (warnEdit.isExistData("" + cityCode) != null) {
				warnEdit.delOneWarnData("" + cityCode);
			}
			warnEdit.closeWarnTable();
			AppInfo.selectWarn(activity);
			activity.updateMainPageWarn();
			break;
		case 306:
			AppInfo.progressDismiss();
			ArrayList<AQI_Info> aqiList = (ArrayList<AQI_Info>) msg.obj;
			if (AppInfo.aqi7_list.size() > 0) {
				AppInfo.aqi7_list.clear();
			}
			AppInfo.aqi7_list.addAll(aqiList);
			break;
		case 307:
			AppInfo.progressDismiss();
			Toast.makeText(activity, "请求过去一周AQI失败", Toast.LENGTH_SHORT).show();
			break;
		case 310:
			activity.initFlipperImg();
			activity.initFlipper();
			activity.setImage(AppInfo.img_num);
			activity.setTitleNameAndIcon(AppInfo.img_num);
			activity.requestAirData();
			activity.OnReceiveData(AppInfo.img_num);
			break;
		case 311:
			activity.OnReceiveData(AppInfo.img_num);
			Toast.makeText(activity, "刷新失败", Toast.LENGTH_SHORT).show();
			break;
		case 326:
			AppInfo.selectAllCard(activity);
			AppInfo.selectIndexData(activity);
			AppInfo.selectRealTime(activity);
			AppInfo.selectHour24Data(activity);
			AppInfo.selectAirQuality(activity);
			activity.initFlipperImg();
			String areaCode = msg.getData().getString("areaCode");
			for (int i = 0; i < AppInfo.cityInfos.size(); i++) {
				if (AppInfo.cityInfos.get(i).get(0).getmCitycode().equals(areaCode)) {
					AppInfo.img_num = i;
					activity.initFlipper();
					activity.setImage(i);
					activity.setTitleNameAndIcon(i);
					activity.OnReceiveData(i);
				}
			}
			activity.updateMainPageWarn();
			break;
		}
	}
}
