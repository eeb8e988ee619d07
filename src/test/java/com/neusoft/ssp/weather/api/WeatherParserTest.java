package com.neusoft.ssp.weather.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.neusoft.weather.bean.AQI_Info;
import com.neusoft.weather.bean.CityForeCastInfo;
import com.neusoft.weather.bean.IndexInfo;
import com.neusoft.weather.bean.WarnInfo;
import com.neusoft.weather.bean.WeatherInfo;
import com.neusoft.weather.model.AirQualityRanking;
import com.neusoft.weather.model.DayInfo;
import com.neusoft.weather.model.LifeIndexReport;
import com.neusoft.ssp.weather.WeatherXmlParser;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the weather data service's answers are read; a null result is what the callers report as a failed fetch. */
@RunWith(RobolectricTestRunner.class)
public class WeatherParserTest {

	@Test
	public void forecastsWarningsAndIndicesAreReadInOrderAndEmptyAnswersGiveNull() {
		ArrayList<CityForeCastInfo> days = WeatherParser.parseCityForeCast("<list>"
				+ "<预报 时间=\"2026-12-13 08:00\"><城市>上海</城市><温度>12</温度><风向>北风</风向><天气现象>0</天气现象></预报>"
				+ "<预报 时间=\"2026-12-13 20:00\"><城市>上海</城市><温度>x</温度><天气现象>1</天气现象></预报></list>");
		assertEquals(2, days.size());
		assertEquals("2026-12-13 08:00", days.get(0).getTime());
		assertEquals(12, days.get(0).getTemp());
		assertEquals("北风", days.get(0).getWind_dir());
		assertEquals(-1, days.get(1).getTemp());
		assertNull(WeatherParser.parseCityForeCast("<list></list>"));
		assertNull(WeatherParser.parseCityForeCast("not xml <"));

		ArrayList<WarnInfo> warns = WeatherParser.parseWarnInfo("<list><预警><预警等级>蓝色</预警等级><预警标题>大风</预警标题></预警></list>");
		assertEquals("蓝色", warns.get(0).getLevel());
		assertEquals("大风", warns.get(0).getTitle());
		// no warning in force: null, on which the callers drop the stored warning
		assertNull(WeatherParser.parseWarnInfo("<list></list>"));

		ArrayList<IndexInfo> index = WeatherParser.parseIndexData("<i><站点名 名称=\"上海\"><起报时间>2026-12-13 08:00</起报时间>"
				+ "<穿衣指数><建议>较冷</建议></穿衣指数><雨伞指数><建议>带伞</建议></雨伞指数></站点名></i>");
		assertEquals("上海", index.get(0).getName());
		assertEquals("较冷", index.get(0).getDressIndex());
		assertEquals("带伞", index.get(0).getUmbrellaIndex());
	}

	/** An index block that holds its grade before the advice still gives the advice, in both readers. */
	@Test
	public void indexAdviceAfterTheGradeIsRead() {
		String answer = "<i><站点名 名称=\"上海\"><起报时间>2026-12-13 08:00</起报时间>"
				+ "<穿衣指数><等级>冷</等级><建议>较冷</建议></穿衣指数><雨伞指数><等级>带</等级><建议>带伞</建议></雨伞指数></站点名></i>";
		ArrayList<IndexInfo> index = WeatherParser.parseIndexData(answer);
		assertEquals("较冷", index.get(0).getDressIndex());
		assertEquals("带伞", index.get(0).getUmbrellaIndex());
		ArrayList<LifeIndexReport> reports = WeatherXmlParser.parseLifeIndices(answer);
		assertEquals("较冷", reports.get(0).getDressing());
		assertEquals("带伞", reports.get(0).getUmbrella());
	}

	@Test
	public void liveWeatherAndAqiListsKeepUnreadableNumbersAsMinusOne() {
		WeatherInfo live = WeatherParser.parseWeatherInfo("<l><站点名称 名称=\"上海\"/><温度>12</温度><湿度>?</湿度><体感温度>10.5</体感温度></l>");
		assertEquals("上海", live.getName());
		assertEquals(12, live.getTemperature());
		assertEquals(-1, live.getHumidity());

		ArrayList<AQI_Info> ranking = WeatherParser.parseRankTop10City("<a>"
				+ "<站点名称 名称=\"上海\"><起报时间>2026-12-13 10:00</起报时间><AQI>30</AQI><排名>1</排名></站点名称>"
				+ "<站点名称 名称=\"北京\"><AQI>60</AQI><排名>2</排名></站点名称></a>");
		assertEquals(2, ranking.size());
		assertEquals("北京", ranking.get(1).getPositionName());
		assertEquals(60, ranking.get(1).getAqi());
		assertEquals(2, ranking.get(1).getAqi_rank());
		assertNull(WeatherParser.parseAQI("<a></a>"));
	}

	@Test
	public void aDecimalCoReadingIsKeptRounded() {
		assertEquals(1, WeatherParser.parseRichAQI("<a><站点名称 名称=\"上海\"/><AQI>30</AQI><CO>0.8</CO></a>").getCO());
	}

	/** 004's reader of the same answers: a number that is none is read as -1. */
	@Test
	public void xmlParserReadsDaysAndRanksAndAnUnreadableNumberGivesMinusOne() {
		ArrayList<DayInfo> days = WeatherXmlParser.parseForecasts("<list>"
				+ "<预报 日期=\"2026-12-13\"><城市>上海</城市><温度>12</温度><天气现象>晴</天气现象></预报>"
				+ "<预报 日期=\"2026-12-14\"><城市>上海</城市><温度>--</温度></预报></list>");
		assertEquals(2, days.size());
		assertEquals("2026-12-14", days.get(1).getDate());
		assertEquals(12, days.get(0).getTemperature());
		assertEquals("晴", days.get(0).getWeather());
		assertEquals(-1, days.get(1).getTemperature());

		ArrayList<AirQualityRanking> ranks = WeatherXmlParser.parseAirQualityRanks("<list>"
				+ "<站点名称 名称=\"上海\"><排名>3</排名><AQI>12.5</AQI></站点名称></list>");
		assertEquals("上海", ranks.get(0).getStationName());
		assertEquals(3, ranks.get(0).getRanking());
		assertEquals(-1, ranks.get(0).getAqi());
		assertNull(WeatherXmlParser.parseAirQualityRanks("<list/>"));
	}
}
