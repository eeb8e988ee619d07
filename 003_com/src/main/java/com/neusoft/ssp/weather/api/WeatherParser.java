/*
 * Turns XML responses from a weather service into bean objects, with one static method per kind of
 * response. Each method makes its own pull parser over a StringReader and steps through events
 * until END_DOCUMENT. Start tags are matched by case-insensitive name to setter calls. Methods
 * that collect items create an item on an opening tag and append it when that tag closes. Null
 * input, XmlPullParserException and IOException all give null, and no state is kept between calls,
 * so the methods may be called in any order.
 */
package com.neusoft.ssp.weather.api;

import android.util.Xml;

import com.neusoft.weather.bean.AQI_Info;
import com.neusoft.weather.bean.CityForeCastInfo;
import com.neusoft.weather.bean.IndexInfo;
import com.neusoft.weather.bean.PointForeCastInfo;
import com.neusoft.weather.bean.PointForeCastInfos;
import com.neusoft.weather.bean.RichAQI_Info;
import com.neusoft.weather.bean.WarnInfo;
import com.neusoft.weather.bean.WeatherInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WeatherParser {

	/**
	 * 解析空气质量排名实况前10位
	 */
	public static ArrayList<AQI_Info> parseRankTop10City(String inputStr) {
		// Delegates unchanged to parseAQI, so top-ten and bottom-ten results differ only by the
		// input text given.
		return parseAQI(inputStr);
	}

	/**
	 * 解析空气质量排名垫底前10位
	 */
	public static ArrayList<AQI_Info> parseRankButtom10City(String inputStr) {
		// Same parsing as parseRankTop10City; only the input decides which ranking is read.
		return parseAQI(inputStr);
	}

	/**
	 * 解析天气实况
	 */
	public static WeatherInfo parseWeatherInfo(String inputStr) {
		
		// Null input returns null before any parser is created.
		if (inputStr == null)
			return null;

		// A fresh parser per call means calls share no parser state.
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(new StringReader(inputStr));
			int eventType = parser.getEventType();
			// One object collects every recognised tag; if a tag repeats, its later value
			// overwrites the earlier one. A well-formed document with none of these tags still
			// returns this object, with its fields left at their defaults.
			WeatherInfo w_info = new WeatherInfo();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("站点名称")) {
						// The station name comes from the tag's first attribute (index 0), not
						// from its text, so it depends on attribute order.
						w_info.setName(parser.getAttributeValue(0));
					} else if (name.equalsIgnoreCase("起报时间")) {
						// nextText returns the element text and leaves the parser on that
						// element's END_TAG, so the next() at the loop end moves past it.
						w_info.setTime(parser.nextText());
					} else if (name.equalsIgnoreCase("温度")) {
						String tempStr = parser.nextText();
						// -1 marks text that is not a plain integer. For example, "23.5" or " 23"
						// with a leading space makes parseInt throw, so -1 is stored.
						int temp = -1;
						try {
							temp = Integer.parseInt(tempStr);
						} catch (Exception e) {
						}
						w_info.setTemperature(temp);
					} else if (name.equalsIgnoreCase("湿度")) {
						String humStr = parser.nextText();
						int humidity = -1;
						try {
							humidity = Integer.parseInt(humStr);
						} catch (Exception e) {
						}
						w_info.setHumidity(humidity);
					} else if (name.equalsIgnoreCase("天气现象")) {
						w_info.setWeatherPhen(parser.nextText());
					} else if (name.equalsIgnoreCase("体感温度")) {
						String feeltempStr = parser.nextText();
						// parseDouble accepts decimals, so "23.5" is kept, and -1.0 marks a failed
						// parse.
						double feeltemp = -1;
						try {
							feeltemp = Double.parseDouble(feeltempStr);
						} catch (Exception e) {
						}
						w_info.setFeeltemp(feeltemp);
					}
					// Every event other than START_TAG falls through the switch and is skipped.
					break;
				}
				eventType = parser.next();
			}

			return w_info;
		} catch (XmlPullParserException e) {
		} catch (IOException e1) {
		}
		// Reached only when the parser throws, so any partly filled object is discarded.
		return null;
	}

	/**
	 * 解析乡镇预报
	 */
	public static ArrayList<CityForeCastInfo> parseCityForeCast(String inputStr) {
		
		if (inputStr == null)
			return null;

		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(new StringReader(inputStr));
			int eventType = parser.getEventType();
			// The collected items; null is returned instead of an empty list.
			ArrayList<CityForeCastInfo> list = new ArrayList<CityForeCastInfo>();
			// Holds the item that is open between a 预报 start tag and its end tag. The child tags
			// below write to it, so the code expects them nested inside 预报.
			CityForeCastInfo cityForeCast = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("预报")) {
						cityForeCast = new CityForeCastInfo();
						// The forecast time is read from the first attribute of 预报.
						cityForeCast.setTime(parser.getAttributeValue(0));
					} else if (name.equalsIgnoreCase("城市")) {
						// Text children are read with nextText, which leaves the parser on their
						// END_TAG. That END_TAG is not 预报, so the END_TAG case lets it pass.
						cityForeCast.setName(parser.nextText());
					} else if (name.equalsIgnoreCase("温度")) {
						String tempStr = parser.nextText();
						int temp = -1;
						try {
							temp = Integer.parseInt(tempStr);
						} catch (Exception e) {
						}
						cityForeCast.setTemp(temp);
					} else if (name.equalsIgnoreCase("风向")) {
						cityForeCast.setWind_dir(parser.nextText());
					} else if (name.equalsIgnoreCase("风力")) {
						cityForeCast.setWind_power(parser.nextText());
					} else if (name.equalsIgnoreCase("农历")) {
						cityForeCast.setLunar_calendar(parser.nextText());
					} else if (name.equalsIgnoreCase("星期")) {
						cityForeCast.setWeek(parser.nextText());
					} else if (name.equalsIgnoreCase("节日")) {
						cityForeCast.setHoliday(parser.nextText());
					} else if (name.equalsIgnoreCase("日落时间")) {
						cityForeCast.setTime_sun_fall(parser.nextText());
					} else if (name.equalsIgnoreCase("日出时间")) {
						cityForeCast.setTime_sun_up(parser.nextText());
					} else if (name.equalsIgnoreCase("天气现象")) {
						cityForeCast.setWeather_phen(parser.nextText());
					}
					break;
				// Closing 预报 appends the open item and clears the reference, so the next 预报 starts
				// a new object.
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if (name.equalsIgnoreCase("预报")) {
						list.add(cityForeCast);
						cityForeCast = null;
					}
					break;
				}
				eventType = parser.next();
			}
			// No closed 预报 element gives null, just as a parse error does.
			if (list.size() > 0)
				return list;
			else
				return null;
		} catch (XmlPullParserException e) {
		} catch (IOException e1) {
		}
		return null;
	}

	/**
	 * 解析实况空气质量指数
	 */
	public static RichAQI_Info parseRichAQI(String inputStr) {
		if (inputStr == null)
			return null;

		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(new StringReader(inputStr));
			int eventType = parser.getEventType();
			// A single object is filled, so a repeated tag overwrites the earlier value.
			RichAQI_Info aqi_info = new RichAQI_Info();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("站点名称")) {
						// The station name comes from attribute index 0.
						aqi_info.setPositionName(parser.getAttributeValue(0));
					} else if (name.equalsIgnoreCase("起报时间")) {
						aqi_info.setTime(parser.nextText());
					} else if (name.equalsIgnoreCase("PM2.5")) {
						String str = parser.nextText();
						// -1 is the sentinel for every numeric pollutant field whose text is not
						// an integer. For example, "12.5" gives -1. CO, a decimal, is rounded.
						int number = -1;
						try {
							number = Integer.parseInt(str);
						} catch (Exception e) {
						}
						aqi_info.setPM2_5(number);
					} else if (name.equalsIgnoreCase("AQI")) {
						String str = parser.nextText();
						int number = -1;
						try {
							number = Integer.parseInt(str);
						} catch (Exception e) {
						}
						aqi_info.setAQI(number);
					} else if (name.equalsIgnoreCase("PM10")) {
						String str = parser.nextText();
						int number = -1;
						try {
							number = Integer.parseInt(str);
						} catch (Exception e) {
						}
						aqi_info.setPM10(number);
					} else if (name.equalsIgnoreCase("SO2")) {
						String str = parser.nextText();
						int number = -1;
						try {
							number = Integer.parseInt(str);
						} catch (Exception e) {
						}
						aqi_info.setSO2(number);
					} else if (name.equalsIgnoreCase("NO2")) {
						String str = parser.nextText();
						int number = -1;
						try {
							number = Integer.parseInt(str);
						} catch (Exception e) {
						}
						aqi_info.setNO2(number);
					} else if (name.equalsIgnoreCase("CO")) {
						String str = parser.nextText();
						int number = -1;
						try {
							// Math.round rounds half up, so "0.5" gives 1, "1.4" gives 1 and "2.6"
							// gives 3. Text such as "abc" still gives -1.
							number = Math.round(Float.parseFloat(str));
						} catch (Exception e) {
						}
						aqi_info.setCO(number);
					} else if (name.equalsIgnoreCase("O3")) {
						String str = parser.nextText();
						int number = -1;
						try {
							number = Integer.parseInt(str);
						} catch (Exception e) {
						}
						aqi_info.setO3(number);
					} else if (name.equalsIgnoreCase("污染级别")) {
						// The grade, colour, effect and advice fields are stored as raw text with
						// no parsing.
						aqi_info.setPolluteGrade(parser.nextText());
					} else if (name.equalsIgnoreCase("级别颜色")) {
						aqi_info.setGradeColor(parser.nextText());
					} else if (name.equalsIgnoreCase("影响")) {
						aqi_info.setEffect(parser.nextText());
					} else if (name.equalsIgnoreCase("建议")) {
						aqi_info.setAdvise(parser.nextText());
					} else if (name.equalsIgnoreCase("排名")) {
						// The rank follows the same rule: an integer, or -1 when parsing fails.
						String str = parser.nextText();
						int number = -1;
						try {
							number = Integer.parseInt(str);
						} catch (Exception e) {
						}
						aqi_info.setCurrentRank(number);
					}
					break;
				}
				eventType = parser.next();
			}
			// Returned even if no recognised tag appeared.
			return aqi_info;
		} catch (XmlPullParserException e) {
		} catch (IOException e1) {
		}
		// Only parser or I/O exceptions reach this line.
		return null;
	}

	/**
	 * 解析预警
	 */
	public static ArrayList<WarnInfo> parseWarnInfo(String inputStr) {
		if (inputStr == null)
			return null;

		XmlPullParser parser = Xml.newPullParser();
		try {

			parser.setInput(new StringReader(inputStr));
			int eventType = parser.getEventType();
			ArrayList<WarnInfo> list = new ArrayList<WarnInfo>();
			// The warning that is currently open. It is created on 预警 and filled by the child tags
			// that follow it.
			WarnInfo warnInfo = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("预警")) {
						warnInfo = new WarnInfo();
					} else if (name.equalsIgnoreCase("发布时间")) {
						warnInfo.setTime(parser.nextText());
					} else if (name.equalsIgnoreCase("预警状态")) {
						warnInfo.setStatus(parser.nextText());
					} else if (name.equalsIgnoreCase("影响城市")) {
						warnInfo.setCity(parser.nextText());
					} else if (name.equalsIgnoreCase("预警等级")) {
						warnInfo.setLevel(parser.nextText());
					} else if (name.equalsIgnoreCase("预警标题")) {
						warnInfo.setTitle(parser.nextText());
					} else if (name.equalsIgnoreCase("预警内容")) {
						warnInfo.setContent(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if (name.equalsIgnoreCase("预警")) {
						// Closing 预警 appends the filled item and resets the reference for the next
						// warning.
						list.add(warnInfo);
						warnInfo = null;
					}
					break;
				}
				eventType = parser.next();
			}
			// No closed 预警 element gives null rather than an empty list.
			if (list.size() > 0)
				return list;
			else
				return null;
		} catch (XmlPullParserException e) {
		} catch (IOException e1) {
		}
		return null;
	}

	/**
	 * 解析指数预报
	 */
	public static ArrayList<IndexInfo> parseIndexData(String inputStr) {

		if (inputStr == null) {
			return null;
		}

		XmlPullParser parser = Xml.newPullParser();
		try {
			// One entry per 站点名 element. The index blocks below are expected inside it.
			ArrayList<IndexInfo> infoList = new ArrayList<IndexInfo>();
			parser.setInput(new StringReader(inputStr));
			int eventType = parser.getEventType();
			IndexInfo indexInfo = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("站点名")) {
						// A 站点名 start begins a new record named from its first attribute.
						indexInfo = new IndexInfo();
						indexInfo.setName(parser.getAttributeValue(0));
					} else if (name.equalsIgnoreCase("起报时间")) {
						indexInfo.setTime(parser.nextText());
					} else if (name.equalsIgnoreCase("穿衣指数")) {
						// Stays null when the block has no 建议 child, so the dress index is then
						// set to null.
						String result = null;
						// The outer loop is not used here. This inner loop stops at the block's
						// own END_TAG, and the shared next() call then moves past that
						// point.
						while (!(eventType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase("穿衣指数"))) {
							// Only a 建议 start tag inside this block is read. If there are several,
							// the last one wins.
							if (eventType == XmlPullParser.START_TAG
									&& parser.getName().equalsIgnoreCase("建议")) {
								result = parser.nextText();
							}
							eventType = parser.next();
						}
						// At this point the parser is on the block's END_TAG, so the outer END_TAG
						// case sees it next. It is not 站点名, so it is ignored.
						indexInfo.setDressIndex(result);
					} else if (name.equalsIgnoreCase("钓鱼指数")) {
						String result = null;
						// Same scan as for 穿衣指数, closed by this block's own END_TAG.
						while (!(eventType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase("钓鱼指数"))) {
							if (eventType == XmlPullParser.START_TAG
									&& parser.getName().equalsIgnoreCase("建议")) {
								result = parser.nextText();
							}
							eventType = parser.next();
						}
						indexInfo.setFishIndex(result);
					} else if (name.equalsIgnoreCase("感冒指数")) {
						String result = null;
						// Same inner scan, keeping the last 建议 text found.
						while (!(eventType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase("感冒指数"))) {
							if (eventType == XmlPullParser.START_TAG
									&& parser.getName().equalsIgnoreCase("建议")) {
								result = parser.nextText();
							}
							eventType = parser.next();
						}
						indexInfo.setColdIndex(result);
					} else if (name.equalsIgnoreCase("晾晒指数")) {
						String result = null;
						// Same inner scan for this block.
						while (!(eventType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase("晾晒指数"))) {
							if (eventType == XmlPullParser.START_TAG
									&& parser.getName().equalsIgnoreCase("建议")) {
								result = parser.nextText();
							}
							eventType = parser.next();
						}
						indexInfo.setDryingIndex(result);
					} else if (name.equalsIgnoreCase("化妆指数")) {
						String result = null;
						// Same inner scan for this block.
						while (!(eventType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase("化妆指数"))) {
							if (eventType == XmlPullParser.START_TAG
									&& parser.getName().equalsIgnoreCase("建议")) {
								result = parser.nextText();
							}
							eventType = parser.next();
						}
						indexInfo.setMakeUpIndex(result);
					} else if (name.equalsIgnoreCase("紫外线强度指数")) {
						String result = null;
						// Same inner scan for this block.
						while (!(eventType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase("紫外线强度指数"))) {
							if (eventType == XmlPullParser.START_TAG
									&& parser.getName().equalsIgnoreCase("建议")) {
								result = parser.nextText();
							}
							eventType = parser.next();
						}
						indexInfo.setUVIndex(result);
					} else if (name.equalsIgnoreCase("洗车指数")) {
						String result = null;
						// Same inner scan for this block.
						while (!(eventType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase("洗车指数"))) {
							if (eventType == XmlPullParser.START_TAG
									&& parser.getName().equalsIgnoreCase("建议")) {
								result = parser.nextText();
							}
							eventType = parser.next();
						}
						indexInfo.setCarWashIndex(result);
					} else if (name.equalsIgnoreCase("运动指数")) {
						String result = null;
						// Same inner scan for this block.
						while (!(eventType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase("运动指数"))) {
							if (eventType == XmlPullParser.START_TAG
									&& parser.getName().equalsIgnoreCase("建议")) {
								result = parser.nextText();
							}
							eventType = parser.next();
						}
						indexInfo.setSportsIndex(result);
					} else if (name.equalsIgnoreCase("雨伞指数")) {
						String result = null;
						// Same inner scan for this block.
						while (!(eventType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase("雨伞指数"))) {
							if (eventType == XmlPullParser.START_TAG
									&& parser.getName().equalsIgnoreCase("建议")) {
								result = parser.nextText();
							}
							eventType = parser.next();
						}
						indexInfo.setUmbrellaIndex(result);
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					// The null check skips a 站点名 close that has no open record.
					if (name.equalsIgnoreCase("站点名") && indexInfo != null) {
						infoList.add(indexInfo);
						indexInfo = null;
					}
					break;
				}
				eventType = parser.next();
			}
			// A list with no records becomes null.
			if (infoList.size() > 0) {
				return infoList;
			} else
				return null;
		} catch (XmlPullParserException e) {
		} catch (IOException e1) {
		}
		return null;
	}

	/**
	 * 解析定点预报
	 */
	public static PointForeCastInfos parsePointForeCast(String inputStr) {

		if (inputStr == null) {
			return null;
		}

		XmlPullParser parser = Xml.newPullParser();
		try {
			ArrayList<PointForeCastInfo> list = new ArrayList<PointForeCastInfo>();
			parser.setInput(new StringReader(inputStr));
			int eventType = parser.getEventType();
			PointForeCastInfo ptForeCast = null;
			// Shared by the whole result, not by each step. It is taken from the first attribute
			// of city, and if city repeats, the last one wins.
			String timeValue = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("city")) {
						timeValue = parser.getAttributeValue(0);
					} else if (name.equalsIgnoreCase("step")) {
						// Each step opens a new item whose time comes from the step's first
						// attribute.
						ptForeCast = new PointForeCastInfo();
						String timeStr = parser.getAttributeValue(0);
						ptForeCast.setTime(timeStr);
					} else if (name.equalsIgnoreCase("temperature")) {
						// Unlike the other methods, a failed parse here leaves 0.0, not -1. For
						// example, "n/a" is stored as 0.0.
						double temp = 0;
						try {
							temp = Double.parseDouble(parser.nextText());
						} catch (Exception e) {
						}
						ptForeCast.setTemperature(temp);
					} else if (name.equalsIgnoreCase("feelsLike")) {
						// The same 0.0 default applies to the feels-like value.
						double feeltemp = 0;
						try {
							feeltemp = Double.parseDouble(parser.nextText());
						} catch (Exception e) {
						}
						ptForeCast.setFeelsLike(feeltemp);
					} else if (name.equalsIgnoreCase("icon")) {
						// The icon text is stored as the weather phenomenon, unparsed.
						ptForeCast.setWeather_phen(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					// A step is added only if one is open, and the reference is then reset.
					if (parser.getName().equalsIgnoreCase("step")
							&& ptForeCast != null) {
						list.add(ptForeCast);
						ptForeCast = null;
					}
					break;
				}
				eventType = parser.next();

			}

			// Both at least one step and a city time are required. Steps with no city tag still
			// give null.
			if (list.size() > 0 && timeValue != null) {
				return new PointForeCastInfos(timeValue, list);
			}

		} catch (XmlPullParserException e) {
		} catch (IOException e1) {
		}
		// Reached on exceptions or when the condition above fails.
		return null;
	}

	/**
	 * <p>解析空气质量排名及实况数据
	 * @param inputStr
	 * @return ArrayList<AQI_Info>
	 */
	public static ArrayList<AQI_Info> parseAQI(String inputStr) {
		if (inputStr == null) {
			return null;
		}
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(new StringReader(inputStr));
			int eventType = parser.getEventType();
			ArrayList<AQI_Info> list_aqi_info = new ArrayList<AQI_Info>();
			// The record that is open between a 站点名称 start tag and its end tag. The time, AQI and
			// rank tags are expected inside it.
			AQI_Info aqi_info = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("站点名称")) {
						// The position name comes from attribute index 0 of 站点名称.
						String position = parser.getAttributeValue(0);
						aqi_info = new AQI_Info();
						aqi_info.setPositionName(position);
					} else if (name.equalsIgnoreCase("起报时间")) {
						aqi_info.setTime(parser.nextText());
					} else if (name.equalsIgnoreCase("AQI")) {
						String str = parser.nextText();
						int number = -1;
						try {
							number = Integer.parseInt(str);
						} catch (Exception e) {
						}
						// Integer AQI, or -1 when the text is not a plain integer.
						aqi_info.setAqi(number);
					} else if (name.equalsIgnoreCase("排名")) {
						String str = parser.nextText();
						int number = -1;
						try {
							number = Integer.parseInt(str);
						} catch (Exception e) {
						}
						// The rank uses the same -1 rule.
						aqi_info.setAqi_rank(number);
					}
					break;
				case XmlPullParser.END_TAG:
					// Closing 站点名称 appends the open record and clears it, so each station yields
					// exactly one entry.
					if (parser.getName().equalsIgnoreCase("站点名称")) {
						list_aqi_info.add(aqi_info);
						aqi_info = null;
					}
					break;
				}
				eventType = parser.next();
			}
			// A non-empty list is returned; an empty one falls through to null.
			if (list_aqi_info.size() > 0)
				return list_aqi_info;
		} catch (XmlPullParserException e) {
		} catch (IOException e) {
		}
		return null;
	}

}
