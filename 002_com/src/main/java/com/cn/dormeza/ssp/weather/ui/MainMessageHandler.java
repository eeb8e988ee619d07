/*
 * Applies results from background work to the activity on the handler's thread, mostly by
 * rewriting static state in WeatherDataManager and then refreshing views. Air-quality data is
 * copied into a WeatherDetail, shown on the card, and stored in cityAreaList and through
 * saveSavedCity. Warning messages reload the cached data sets, save or delete the warning for the
 * area in arg1, and redraw the warning cards. The remaining cases replace the GPS city cache, show
 * failure toasts, or rebuild the page indicator and views after the city list changes.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.cn.dormeza.ssp.weather.database.WarnDao;
import com.cn.dormeza.ssp.weather.model.ForecastDay;
import com.cn.dormeza.ssp.weather.model.WeatherDetail;
import com.neusoft.weather.bean.WarnInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

import java.util.List;

// ======================== MainActivity2 内嵌处理器 ========================

final class MainMessageHandler extends Handler {

	final MainActivity2 activity;

	MainMessageHandler(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		WeatherDetail weatherInfo = null;
		WarnInfo dayForecast = null;
		com.neusoft.weather.bean.RichAQI_Info weatherModel = null;
		ForecastDay warningInfo = null;
		WarnDao recordStore = null;
		int j;
		// arg1 is the area code used as a key by the air-quality and warning cases; the other
		// cases ignore it.
		j = message.arg1;
		switch (message.what) {
		case 289:
			weatherModel = (com.neusoft.weather.bean.RichAQI_Info) message.obj;
			weatherInfo = new WeatherDetail();

			// The model's getters are mapped onto differently named setters. The windDirection
			// slot holds the area code, and it is the key for the duplicate check below.
			weatherInfo.setWindDirection(j + "");
			weatherInfo.setWindPower(weatherModel.getPositionName());
			weatherInfo.setWeatherText(weatherModel.getTime());
			weatherInfo.setSunrise(weatherModel.getPM2_5() + "");
			weatherInfo.setSunset(weatherModel.getAQI() + "");
			weatherInfo.setHumidity(weatherModel.getPM10() + "");
			weatherInfo.setPressure(weatherModel.getSO2() + "");
			weatherInfo.setVisibility(weatherModel.getNO2() + "");
			weatherInfo.setUvIndex(weatherModel.getCO() + "");
			weatherInfo.setAirQuality(weatherModel.getO3() + "");
			weatherInfo.setAqi(weatherModel.getPolluteGrade());
			weatherInfo.setFeelsLike(weatherModel.getGradeColor());
			weatherInfo.setDewPoint(weatherModel.getEffect());
			weatherInfo.setCloudiness(weatherModel.getAdvise());
			weatherInfo.setUpdateTime(weatherModel.getCurrentRank() + "");

			activity.updatePollutionCard(weatherInfo);
			// Drops earlier entries whose windDirection equals this area code before the new
			// reading is appended.
			if (WeatherDataManager.cityAreaList.size() > 0) {

				for (int i = 0; i < WeatherDataManager.cityAreaList.size(); i++) {

					if (WeatherDataManager.cityAreaList.get(i).getWindDirection()
							.equals(j + "")) {
						WeatherDataManager.cityAreaList.remove(i);
					}
				}

			}
			WeatherDataManager.cityAreaList.add(weatherInfo);

			WeatherDataManager.saveSavedCity(activity, weatherInfo);

			break;
		case 290:
			WeatherDataManager.dismissLoading();
			Toast.makeText(activity, "请求空气质量失败", Toast.LENGTH_SHORT).show();
			// Hides the pollution view of each city page. The loop bound is the city group count,
			// so the array needs at least that many entries.
			if (activity.mPollutingViews != null) {
				for (int k1 = 0; k1 < WeatherDataManager.dailyCityGroups.size(); k1++) {

					activity.mPollutingViews[k1]
							.setVisibility(View.GONE);

				}
			}
			break;
		case 297:

			// The warning is saved only after the cached data sets are reloaded. loadAirQuality
			// and refreshWarnCards run after the save, the same order case 304 uses after its
			// delete.
			WeatherDataManager.loadCityGroups(activity);
			WeatherDataManager.loadIndexData(activity);
			WeatherDataManager.loadLiveData(activity);
			WeatherDataManager.loadHourlyForecast(activity);

			dayForecast = (WarnInfo) message.obj;
			warningInfo = new ForecastDay();

			// Warning fields go into ForecastDay fields with different names. The area code goes
			// to dateTime and the warning level to high, and high is the field case 326 shows as
			// the card text.
			warningInfo.setDateTime(message.arg1 + "");
			warningInfo.setWeekDay(dayForecast.getTime());
			warningInfo.setWeather(dayForecast
					.getCity());
			warningInfo.setWind(dayForecast
					.getContent());
			warningInfo.setHigh(dayForecast
					.getLevel());
			warningInfo.setConditionCode(dayForecast.getStatus());
			warningInfo.setLow(dayForecast.getTitle());

			WeatherDataManager.saveAirQualityRecord(activity,
					warningInfo);
			WeatherDataManager.loadAirQuality(activity);
			activity.refreshWarnCards();
			break;
		case 304:

			WeatherDataManager.loadCityGroups(activity);
			WeatherDataManager.loadIndexData(activity);
			WeatherDataManager.loadLiveData(activity);
			WeatherDataManager.loadHourlyForecast(activity);
			recordStore = new WarnDao(
					activity);
			// Deletes the stored warning for the area only when one exists, then closes the DAO
			// before the reload.
			if (recordStore.queryByCityCode(j + "") != null) {
				recordStore.deleteByCityCode(j
						+ "");
			}
			recordStore.close();
			WeatherDataManager.loadAirQuality(activity);
			activity.refreshWarnCards();
			break;
		case 306:
			WeatherDataManager.dismissLoading();
			List gpsCityList = (List) message.obj;
			// The cache is replaced as a whole by the message's list; the size check only skips
			// clearing a list that is already empty.
			if (WeatherDataManager.gpsCityInfoCache.size() > 0) {

				WeatherDataManager.gpsCityInfoCache.clear();

			}
			WeatherDataManager.gpsCityInfoCache.addAll(gpsCityList);

			break;
		case 307:
			WeatherDataManager.dismissLoading();
			Toast.makeText(activity, "请求过去一周AQI失败", Toast.LENGTH_SHORT)
					.show();
			break;
		case 311:
			// On refresh failure the current page is redrawn from the data it already holds, then
			// the toast is shown.
			activity.refreshPage(WeatherDataManager.currentIndex);
			Toast.makeText(activity, "刷新失败", Toast.LENGTH_SHORT).show();
			break;
		case 310:
			// A new indicator array sized to the current city count must exist before
			// initPointLayout fills it. The views, the highlight and the title then follow
			// currentIndex.
			activity.pointImages = new ImageView[WeatherDataManager.dailyCityGroups
					.size()];

			activity.initPointLayout();

			activity.initWeatherViews();
			activity
					.highlightPoint(WeatherDataManager.currentIndex);
			activity
					.updateCityTitle(WeatherDataManager.currentIndex);
			activity.isFirst = true;
			activity.loadWeatherData();
			activity.refreshPage(WeatherDataManager.currentIndex);
			break;

		case 326:

			WeatherDataManager.loadCityGroups(activity);
			WeatherDataManager.loadIndexData(activity);
			WeatherDataManager.loadLiveData(activity);
			WeatherDataManager.loadHourlyForecast(activity);
			WeatherDataManager.loadAirQuality(activity);
			activity.pointImages = new ImageView[WeatherDataManager.dailyCityGroups
					.size()];
			activity.initPointLayout();
			Bundle data = message.getData();
			String restartCity = "";
			// Finds the city group whose first entry's getDate matches areaCode and makes it
			// current. If nothing matches, currentIndex keeps its old value and this loop redraws
			// no page.
			restartCity = data.getString("areaCode");
			for (int index = 0; index < WeatherDataManager.dailyCityGroups.size(); index++) {
				if (WeatherDataManager.dailyCityGroups.get(index).get(0)
						.getDate().equals(restartCity)) {
					WeatherDataManager.currentIndex = index;

					activity.initWeatherViews();
					activity.highlightPoint(index);
					activity.updateCityTitle(index);
					activity.isFirst = true;
					activity.refreshPage(index);

				}
			}

			// For each city, shows its warning card with the level text when airQualityCache has
			// the city code plus "warn", and hides the card otherwise. Nothing changes if either
			// view array is null.
			if (WeatherDataManager.dailyCityGroups != null && WeatherDataManager.dailyCityGroups.size() > 0) {
						if(WeatherDataManager.airQualityCache!=null){
							for (int book = 0; book < WeatherDataManager.dailyCityGroups.size(); book++) {

								ForecastDay activityInfo = WeatherDataManager
										.airQualityCache.get(WeatherDataManager.dailyCityGroups.get(book)
												.get(0).getDate()
												+ "warn");
								if (activity.cardLayouts != null&&activity.warningNames!=null) {
									if(activityInfo!=null){
										activity.cardLayouts[book].setVisibility(View.VISIBLE);
											activity.warningNames[book].setText(activityInfo.getHigh());

									}else{
										activity.cardLayouts[book].setVisibility(View.GONE);
									}

								}
							}
						}

			}

			break;
		}
	}
}
