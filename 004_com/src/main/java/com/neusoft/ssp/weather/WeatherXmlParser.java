/*
 * Turns weather service XML text into model objects, with one static method per kind of document:
 * daily forecasts, warnings, current conditions, air quality rankings, air quality detail, life
 * indices and hourly steps. Each method follows the same path. An Android pull parser reads the
 * string, START_TAG events are matched case-insensitively against tag names, element text is taken
 * with nextText and attributes with getAttributeValue(0). The list parsers open a record on one
 * start tag and append it on the matching end tag, so field elements must come after that record's
 * start tag. Null input and XML or I/O errors give null, and so does a list parser that collects
 * nothing.
 */
package com.neusoft.ssp.weather;

import android.util.Xml;

import com.neusoft.weather.model.AirQualityDetail;
import com.neusoft.weather.model.AirQualityRanking;
import com.neusoft.weather.model.CityCache;
import com.neusoft.weather.model.DayInfo;
import com.neusoft.weather.model.HourlyForecast;
import com.neusoft.weather.model.HourlyWeatherReport;
import com.neusoft.weather.model.LifeIndexReport;
import com.neusoft.weather.model.WarnInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 天气xml解析
 */
public class WeatherXmlParser {
	
	/**
	 * Marks one daily forecast record. Its start tag creates a new DayInfo whose date is the
	 * element's first attribute, and its end tag appends that record to the result.
	 */
	public static final String TAG_ITEM = "预报";
	
	/**
	 * 城市
	 */
	public static final String TAG_CITY = "城市";

	/**
	 * 温度
	 */
	public static final String TAG_TEMPERATURE = "温度";
	
	/**
	 * 风向
	 */
	public static final String TAG_WIND_DIRECTION = "风向";
	
	/**
	 * 天气现象
	 */
	public static final String TAG_WEATHER = "天气现象";
	
	/**
	 * 日出时间
	 */
	public static final String TAG_SUNRISE = "日出时间";
	
	/**
	 * 日落时间
	 */
	public static final String TAG_SUNSET = "日落时间";
	
	/**
	 * 湿度
	 */
	public static final String TAG_HUMIDITY = "湿度";

	/**
	 * 体感温度
	 */
	public static final String TAG_REAL_TEMPERATURE = "体感温度";

	/**
	 * 风力
	 */
	public static final String TAG_WIND_SCALE = "风力";
	
	/**
	 * 农历
	 */
	public static final String TAG_CHINA_CALENDAR = "农历";
	
	public static final String TAG_WEEK = "星期";
	
	public static final String TAG_HOLIDAY = "节日";
	
	/**
	 * Report time element, read as plain text by the current weather, air quality and life index
	 * parsers.
	 */
	private static final String TAG_REPORT_TIME = "起报时间";
	
	/**
	 * Marks one warning record; only parseWarnings looks for this tag and the six field tags that
	 * follow.
	 */
	private static final String TAG_WARN_ITEM = "预警";
	private static final String TAG_WARN_TITLE = "预警标题";
	private static final String TAG_WARN_DATE = "发布时间";
	private static final String TAG_WARN_STATUS = "预警状态";
	private static final String TAG_WARN_CITY = "影响城市";
	private static final String TAG_WARN_CONTENT = "预警内容";
	private static final String TAG_WARN_LEVEL = "预警等级";

	
	/**
	 * Element whose first attribute is the station name. In parseAirQualityRanks it also bounds
	 * one record, so ranking and AQI elements must sit between its start and end tags.
	 */
	private static final String TAG_STATION_NAME = "站点名称";
	/**
	 * Pollutant tags are read as whole integers by parseAirQualityDetail, except CO, which is
	 * parsed as a decimal and rounded.
	 */
	private static final String TAG_CITYCACHE_PM25 = "PM2.5";
	private static final String TAG_CITYCACHE_AQI = "AQI";
	private static final String TAG_CITYCACHE_PM10 = "PM10";
	private static final String TAG_CITYCACHE_SO2 = "SO2";
	private static final String TAG_CITYCACHE_NO2 = "NO2";
	private static final String TAG_CITYCACHE_CO = "CO";
	private static final String TAG_CITYCACHE_O3 = "O3";
	/**
	 * Level, colour, influence and suggestion are copied as text without any conversion.
	 */
	private static final String TAG_CITYCACHE_LEVEL = "污染级别";
	private static final String TAG_CITYCACHE_GRADECOLOR = "级别颜色";
	private static final String TAG_CITYCACHE_INFLUENCE = "影响";
	private static final String TAG_CITYCACHE_SUGGESTION = "建议";
	/**
	 * Ranking is parsed as an integer by both the rank list parser and the detail parser.
	 */
	private static final String TAG_CITYCACHE_RANKING = "排名";
	
	
	
	/**
	 * Builds one DayInfo per forecast element, in document order. Each child tag fills one field
	 * of the record currently open, and unknown tags are ignored.
	 */
	public static ArrayList<DayInfo> parseForecasts(String xmlContent) {
		if (xmlContent != null) {
			XmlPullParser parser = Xml.newPullParser();		
			try {
			    parser.setInput(new StringReader(xmlContent));
			
				// Parsing begins at START_DOCUMENT, which the switch ignores, so the first pass
				// only advances the parser.
				int evtType=parser.getEventType();
				ArrayList<DayInfo> forecastPicc = new ArrayList<DayInfo>();
				// Holds the record being filled and is null outside a forecast element. City,
				// temperature and the other field tags are expected only between a forecast's
				// start and end tags, because they write through this reference.
				DayInfo dayInfo = null;
				while(evtType != XmlPullParser.END_DOCUMENT){
			         switch(evtType){
			               case XmlPullParser.START_TAG:
			                    String tag = parser.getName();
			                    if (tag.equalsIgnoreCase(TAG_ITEM)) {
			                        dayInfo = new DayInfo();		                        
			                        // The date is taken from the first attribute by position, not
			                        // by name, so attribute order in the source matters.
			                        dayInfo.setDate(parser.getAttributeValue(0));			                   	 		                        
									
								} else if (tag.equalsIgnoreCase(TAG_CITY)) {
									// nextText returns the element's text and leaves the parser on
									// that element's end tag. The next() at the bottom of the loop
									// steps past it, so the END_TAG case never sees field end
									// tags.
									String city = parser.nextText();
									dayInfo.setCity(city);
								}else if (tag.equalsIgnoreCase(TAG_TEMPERATURE)) {
									String temp = parser.nextText();
									// For example, "25" becomes 25, while "25.5" or empty text
									// fail Integer.parseInt and leave -1.
									int temperatureInt = -1;
									try {
										temperatureInt = Integer.parseInt(temp);
									} catch (Exception e) {
									}
									dayInfo.setTemperature(temperatureInt);
								}else if (tag.equalsIgnoreCase(TAG_WIND_DIRECTION)) {
									String win = parser.nextText();
									dayInfo.setWindDirection(win);
								} else if (tag.equalsIgnoreCase(TAG_WIND_SCALE)) {
									String winScale = parser.nextText();
									dayInfo.setWindScale(winScale);
								} else if (tag.equalsIgnoreCase(TAG_CHINA_CALENDAR)) {
									String chinaCalendar = parser.nextText();
									dayInfo.setChinaCalendar(chinaCalendar);
								} else if (tag.equalsIgnoreCase(TAG_WEEK)) {
									String week = parser.nextText();
									dayInfo.setWeek(week);
								} else if (tag.equalsIgnoreCase(TAG_HOLIDAY)) {
									String holiday = parser.nextText();
									dayInfo.setHoliday(holiday);
								} else if (tag.equalsIgnoreCase(TAG_SUNSET)) {
									String sunset = parser.nextText();
									dayInfo.setSunset(sunset);
								} else if (tag.equalsIgnoreCase(TAG_SUNRISE)) {
									String sunrise = parser.nextText();
									dayInfo.setSunrise(sunrise);
								} else if (tag.equalsIgnoreCase(TAG_WEATHER)) {
									String weatherPhenomenon = parser.nextText();
									dayInfo.setWeather(weatherPhenomenon);
								}
			                    break;
			               case XmlPullParser.END_TAG:
			                    String name = parser.getName();	
			                    // Appending on the end tag, not the start tag, means every field
			                    // inside the element is set before the record enters the list. Two
			                    // forecasts with the same date are both kept.
			                    if (name.equalsIgnoreCase(TAG_ITEM)){
									forecastPicc.add(dayInfo);	                
									dayInfo = null;
			         	   		 }
			                    break;
			               }			             
			              evtType=parser.next();			             
			         }
				// A well-formed input with no forecast elements falls through to return null, the
				// same result as a parse error.
				if (forecastPicc.size() > 0) {
					return forecastPicc;
				}
			  }
			 catch (XmlPullParserException e) {
			}catch (IOException e) {
			}		
		}
				
		return null;
	}
	
	
	
	/**
	 * Collects one WarnInfo per warning element in document order. Publish time, status, affected
	 * cities, level, title and content come from child element text.
	 */
	public static ArrayList<WarnInfo> parseWarnings(String xmlContent) {
		if (xmlContent != null) {
			XmlPullParser parser = Xml.newPullParser();		
			try {
			    parser.setInput(new StringReader(xmlContent));
			
				int evtType=parser.getEventType();
				WarnInfo warnInfo = null;
				ArrayList<WarnInfo> warnsPicc = new ArrayList<WarnInfo>();
				while(evtType != XmlPullParser.END_DOCUMENT){
			         switch(evtType){
			               case XmlPullParser.START_TAG:
			                    String tag = parser.getName();
			                    if (tag.equalsIgnoreCase(TAG_WARN_ITEM)) {
			                    	
			                        // Unlike forecasts, a warning takes nothing from its
			                        // attributes; all fields come from child elements.
			                        warnInfo = new WarnInfo();		                        		                   	 		                        
									
								} else if (tag.equalsIgnoreCase(TAG_WARN_DATE)) {
									String date = parser.nextText();
									warnInfo.setPublishTime(date);
								} else if (tag.equalsIgnoreCase(TAG_WARN_STATUS)) {
									String status = parser.nextText();
									warnInfo.setStatus(status);
								} else if (tag.equalsIgnoreCase(TAG_WARN_CITY)) {
									String cities = parser.nextText();
									warnInfo.setCities(cities);
								} else if (tag.equalsIgnoreCase(TAG_WARN_LEVEL)) {
									String level = parser.nextText();
									warnInfo.setLevel(level);
								} else if (tag.equalsIgnoreCase(TAG_WARN_TITLE)) {
									String title = parser.nextText();
									warnInfo.setTitle(title);
								} else if (tag.equalsIgnoreCase(TAG_WARN_CONTENT)) {
									String content = parser.nextText();
									warnInfo.setContent(content);
								}
			                    break;
			               case XmlPullParser.END_TAG:
			                    String name = parser.getName();	
			                    if (name.equalsIgnoreCase(TAG_WARN_ITEM)){
			                    	// The warning is appended only when its end tag is reached,
			                    	// after all its child fields have been read.
			                    	warnsPicc.add(warnInfo);			                    		                            
									warnInfo = null;
			         	   		 }
			                    break;
			               }			             
			              evtType=parser.next();			             
			         }
				// No warning elements, or an error, gives null rather than an empty list.
				if (warnsPicc.size() > 0) {
					return warnsPicc;
				}
			  }
			 catch (XmlPullParserException e) {
			}catch (IOException e) {
			}		
		}
				
		return null;
	}
	
	
	/**
	 * Fills a single CityCache from anywhere in the document. There is no END_TAG handling, so a
	 * tag that appears twice leaves the later value in place.
	 */
	public static CityCache parseCurrentWeather(String xmlContent) {
		
		if (xmlContent != null) {
			XmlPullParser parser = Xml.newPullParser();		
			try {
			    parser.setInput(new StringReader(xmlContent));
			
				int evtType=parser.getEventType();
				// The object is created before the loop, so a well-formed document with none of
				// the expected tags still yields a non-null CityCache with nothing set.
				CityCache cityCache = new CityCache();
				while(evtType != XmlPullParser.END_DOCUMENT){
			         switch(evtType){
			               case XmlPullParser.START_TAG:
			                    String tag = parser.getName();
			                    if (tag.equalsIgnoreCase(TAG_STATION_NAME)) {
			                    	
			                    	// The station name comes from the first attribute of the
			                    	// station element, not from its text.
			                    	cityCache.setStationName(parser.getAttributeValue(0));		                        		                   	 		                        
									
								} else if (tag.equalsIgnoreCase(TAG_REPORT_TIME)) {
									String reportDate = parser.nextText();									
									cityCache.setReportTime(reportDate);
								} else if (tag.equalsIgnoreCase(TAG_TEMPERATURE)) {
									String temp = parser.nextText();
									// An integer temperature is required; text such as "18.5"
									// fails parseInt and stores -1.
									int temperature = -1;
									try {
										temperature = Integer.parseInt(temp);
									} catch (Exception e) {
									}
									cityCache.setTemperature(temperature);
								} else if (tag.equalsIgnoreCase(TAG_HUMIDITY)) {
									String hum = parser.nextText();
									// For example, "65" gives 65, while "65%" fails
									// Integer.parseInt and stores -1.
									int humidity = -1;
									try {
										humidity = Integer.parseInt(hum);
									} catch (Exception e) {
									}
									cityCache.setHumidity(humidity);
								} else if (tag.equalsIgnoreCase(TAG_WEATHER)) {
									String weather = parser.nextText();
									cityCache.setWeather(weather);
								} else if (tag.equalsIgnoreCase(TAG_REAL_TEMPERATURE)) {
									String realT = parser.nextText();
									// Feels-like is parsed as a double, so "12.5" keeps its
									// fraction; a failed parse stores -1.0.
									double realTemp = -1;
									try {
										realTemp = Double.parseDouble(realT);
									} catch (Exception e) {
									}
									cityCache.setFeelsLike(realTemp);
								}
			                    break;
			               }			             
			              evtType=parser.next();			             
			         }							
				// Reached only when the loop ends at END_DOCUMENT without an XML or I/O exception.
				return cityCache;
				
			  }
			 catch (XmlPullParserException e) {
			}catch (IOException e) {
			}			
		}			
		return null;
	}
	
	
	/**
	 * Delegates unchanged to parseAirQualityRanks, so list and rank documents are read with the
	 * same tags and rules.
	 */
	public static ArrayList<AirQualityRanking> parseAirQualityList(String xmlContent) {
		return parseAirQualityRanks(xmlContent);		
	}
	
	public static ArrayList<AirQualityRanking> parseAirQualityRankList(String xmlContent) {
		return parseAirQualityRanks(xmlContent);		
	}

	/**
	 * Reads one AirQualityRanking per station element in document order, filling report time,
	 * ranking and AQI from child text.
	 */
	public static ArrayList<AirQualityRanking> parseAirQualityRanks(String xmlContent) {
		if (xmlContent != null) {
			XmlPullParser parser = Xml.newPullParser();		
			try {
			    parser.setInput(new StringReader(xmlContent));
			
				int evtType=parser.getEventType();
				ArrayList<AirQualityRanking> list = new ArrayList<AirQualityRanking>();
				AirQualityRanking item = null;					
				while(evtType != XmlPullParser.END_DOCUMENT){
			         switch(evtType){
			               case XmlPullParser.START_TAG:
			                    String tag = parser.getName();
			                    if (tag.equalsIgnoreCase(TAG_STATION_NAME)) {
			                       // The station name is read from the first attribute before the
			                       // new record exists; creating the record here is what opens it
			                       // for the child tags.
			                       String station = parser.getAttributeValue(0);
			                       item = new AirQualityRanking();
			                       item.setStationName(station);		                        		                   	 		                        
									
								} else if (tag.equalsIgnoreCase(TAG_REPORT_TIME)) {
									String reportDate = parser.nextText();									
									item.setReportTime(reportDate);
								} else if (tag.equalsIgnoreCase(TAG_CITYCACHE_RANKING)) {
									String ranking = parser.nextText();
									// A non-numeric ranking such as "-" leaves -1.
									int iRanking = -1;
									try {
										iRanking = Integer.parseInt(ranking);
								    } catch (Exception e) {
									}
									item.setRanking(iRanking);
								} else if (tag.equalsIgnoreCase(TAG_CITYCACHE_AQI)) {
									String aqi = parser.nextText();
									// AQI follows the same rule: whole numbers only, otherwise -1.
									int iAQI = -1;
									try {
										iAQI = Integer.parseInt(aqi);
							    	} catch (Exception e) {
									}
									item.setAqi(iAQI);
								} 
			                    break;
			               case XmlPullParser.END_TAG:
			                    String name = parser.getName();	
			                    // The record is closed on the station element's own end tag, so
			                    // ranking data placed after that tag is not part of this station.
			                    if (name.equalsIgnoreCase(TAG_STATION_NAME)){
									list.add(item);	                
									item = null;
			         	   		 }
			                    break;
			               }			             
			              evtType=parser.next();			             
			         }
				// No station elements, or an error, gives null.
				if (list.size() > 0) {
					return list;
				}
			  }
			 catch (XmlPullParserException e) {
			}catch (IOException e) {
			}		
		}
				
		return null;		
	}
	
	/**
	 * Reads one air quality detail from the whole document; numeric fields that cannot be parsed
	 * as integers are set to -1, and CO, a decimal, is rounded.
	 */
	public static AirQualityDetail parseAirQualityDetail(String xmlContent) {
		if (xmlContent != null) {
			XmlPullParser parser = Xml.newPullParser();		
			try {
			    parser.setInput(new StringReader(xmlContent));
			
				int evtType=parser.getEventType();

				// A single detail object collects every matching tag in the document. There is no
				// END_TAG case, so a repeated tag overwrites the earlier value.
				AirQualityDetail detail = new AirQualityDetail();
				while(evtType != XmlPullParser.END_DOCUMENT){
			         switch(evtType){
			               case XmlPullParser.START_TAG:
			                    String tag = parser.getName();
			                    // The station name is the first attribute of the station element.
			                    if (tag.equalsIgnoreCase(TAG_STATION_NAME)) {
			                       String station = parser.getAttributeValue(0);		                   	 		                        
			                       detail.setStationName(station);
								} else if (tag.equalsIgnoreCase(TAG_REPORT_TIME)) {
									String reportDate = parser.nextText();									
									detail.setReportTime(reportDate);
								} else if (tag.equalsIgnoreCase(TAG_CITYCACHE_PM25)) {
									String aqi = parser.nextText();
									int iAQI = -1;
									try {
										iAQI = Integer.parseInt(aqi);
									} catch (Exception e) {
									}
									detail.setPm25(iAQI);
								} else if (tag.equalsIgnoreCase(TAG_CITYCACHE_AQI)) {
									String aqi = parser.nextText();
									int iAQI = -1;
									try {
										iAQI = Integer.parseInt(aqi);
									} catch (Exception e) {
									}
									detail.setAqi(iAQI);
								} else if (tag.equalsIgnoreCase(TAG_CITYCACHE_PM10)) {
									String aqi = parser.nextText();
									int iAQI = -1;
									try {
										iAQI = Integer.parseInt(aqi);
									} catch (Exception e) {
									}
									detail.setPm10(iAQI);
								} else if (tag.equalsIgnoreCase(TAG_CITYCACHE_SO2)) {
									String aqi = parser.nextText();
									int iAQI = -1;
									try {
										iAQI = Integer.parseInt(aqi);
									} catch (Exception e) {
									}
									detail.setSo2(iAQI);
								} else if (tag.equalsIgnoreCase(TAG_CITYCACHE_NO2)) {
									String aqi = parser.nextText();
									int iAQI = -1;
									try {
										iAQI = Integer.parseInt(aqi);
									} catch (Exception e) {
									}
									detail.setNo2(iAQI);
								} else if (tag.equalsIgnoreCase(TAG_CITYCACHE_CO)) {
									String aqi = parser.nextText();
									int iAQI = -1;
									try {
										// Math.round on a float yields an int, so "0.6" becomes 1
										// and "1.4" becomes 1; text parseFloat rejects leaves -1.
										iAQI = Math.round(Float.parseFloat(aqi));
									} catch (Exception e) {
									}
									detail.setCo(iAQI);
								} else if (tag.equalsIgnoreCase(TAG_CITYCACHE_O3)) {
									String aqi = parser.nextText();
									int iAQI = -1;
									try {
										iAQI = Integer.parseInt(aqi);
									} catch (Exception e) {
									}
									detail.setO3(iAQI);
								} else if (tag.equalsIgnoreCase(TAG_CITYCACHE_LEVEL)) {
									String level = parser.nextText();									
									detail.setPollutionLevel(level);
								} else if (tag.equalsIgnoreCase(TAG_CITYCACHE_GRADECOLOR)) {
									String color = parser.nextText();									
									detail.setLevelColor(color);
								} else if (tag.equalsIgnoreCase(TAG_CITYCACHE_INFLUENCE)) {
									String influence = parser.nextText();									
									detail.setInfluence(influence);
								} else if (tag.equalsIgnoreCase(TAG_CITYCACHE_SUGGESTION)) {
									String suggestion = parser.nextText();									
									detail.setSuggestion(suggestion);
								} else if (tag.equalsIgnoreCase(TAG_CITYCACHE_RANKING)) {
									String rak = parser.nextText();
									int ranking = -1;
									try {
										ranking = Integer.parseInt(rak);
									} catch (Exception e) {
									}
									detail.setRanking(ranking);
								}

			                    break;
			               }			             
			              evtType=parser.next();			             
			         }
			
		     // Returned non-null whenever parsing reaches END_DOCUMENT, even if no expected tag
		     // was present.
		     return detail;

			  }
			 catch (XmlPullParserException e) {
			}catch (IOException e) {
			}		
		}
				
		return null;
	}
	
	
	/**
	 * Builds one LifeIndexReport per station element. Each index element is scanned to its own end
	 * tag for a nested suggestion, which becomes that index's value on the report.
	 */
	public static ArrayList<LifeIndexReport> parseLifeIndices(String xmlContent) {
      if (xmlContent != null) {
		XmlPullParser parser = Xml.newPullParser();		
		try {
				// The result list is created before setInput, so it exists even if setting the
				// input fails; that case still returns null.
				ArrayList<LifeIndexReport> reports = new ArrayList<LifeIndexReport>();
			    parser.setInput(new StringReader(xmlContent));
			
				int evtType=parser.getEventType();
				LifeIndexReport report = null;
				
				// These tag names are local to this method. The station tag here differs from
				// TAG_STATION_NAME, and each index element wraps its text in a nested suggestion
				// element.
				final String TAG_INDEX_STATION = "站点名";
				final String TAG_INDEX_CY = "穿衣指数";
				final String TAG_INDEX_DY = "钓鱼指数";
				final String TAG_INDEX_GM = "感冒指数";
				final String TAG_INDEX_JQ = "晾晒指数";
				final String TAG_INDEX_HZ = "化妆指数";
				final String TAG_INDEX_ZY = "紫外线强度指数";
				final String TAG_INDEX_XC = "洗车指数";
				final String TAG_INDEX_YD = "运动指数";
				final String TAG_INDEX_YY = "雨伞指数";
				
				final String TAG_INDEX_SUGGESSTION = "建议";
				while(evtType != XmlPullParser.END_DOCUMENT){
			         switch(evtType){
			               case XmlPullParser.START_TAG:
			                    String tag = parser.getName();
			                    // A station start tag opens a new report, and its first attribute
			                    // is the station name.
			                    if (tag.equalsIgnoreCase(TAG_INDEX_STATION)) {
			                    	
			                    	report = new LifeIndexReport();
			                    	String station = parser.getAttributeValue(0);
									report.setStationName(station);	
									
								} else if (tag.equalsIgnoreCase(TAG_REPORT_TIME)) {
									String reportDate = parser.nextText();									
									report.setReportTime(reportDate);
								} else if (tag.equalsIgnoreCase(TAG_INDEX_CY)) {
									String suggestion = null;
									// reads until this index element's own end tag, keeping the last suggestion text
									while (!(evtType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase(TAG_INDEX_CY)))
									{	
										// On entry, evtType is still the START_TAG of the index
										// element itself, which never matches the suggestion tag,
										// so the first pass only advances.
										if(evtType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase(TAG_INDEX_SUGGESSTION))
										{
											// nextText leaves the parser on the suggestion's end
											// tag, which the following next() skips. A second
											// suggestion inside the same index overwrites the
											// first.
											suggestion = parser.nextText();												
										}
										evtType=parser.next();	
									}							
									// The value is null if the index held no suggestion. After the
									// inner loop evtType is this index's END_TAG, and the outer
									// break and next() step past it.
									report.setDressing(suggestion);
								} else if (tag.equalsIgnoreCase(TAG_INDEX_DY)) {
									String suggestion = null;
									// Same scan as for dressing, stopping at this index's own end
									// tag. The branches for the remaining indices repeat it with
									// their own tag and setter.
									while (!(evtType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase(TAG_INDEX_DY)))
									{	
										if(evtType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase(TAG_INDEX_SUGGESSTION))
										{
											suggestion = parser.nextText();												
										}
										evtType=parser.next();	
									}							
									report.setFishing(suggestion);
								}  else if (tag.equalsIgnoreCase(TAG_INDEX_GM)) {
									String suggestion = null;
									while (!(evtType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase(TAG_INDEX_GM)))
									{	
										if(evtType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase(TAG_INDEX_SUGGESSTION))
										{
											suggestion = parser.nextText();												
										}
										evtType=parser.next();	
									}							
									report.setCold(suggestion);
								}  else if (tag.equalsIgnoreCase(TAG_INDEX_JQ)) {
									String suggestion = null;
									while (!(evtType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase(TAG_INDEX_JQ)))
									{	
										if(evtType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase(TAG_INDEX_SUGGESSTION))
										{
											suggestion = parser.nextText();												
										}
										evtType=parser.next();	
									}							
									report.setDrying(suggestion);
								}  else if (tag.equalsIgnoreCase(TAG_INDEX_HZ)) {
									String suggestion = null;
									while (!(evtType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase(TAG_INDEX_HZ)))
									{	
										if(evtType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase(TAG_INDEX_SUGGESSTION))
										{
											suggestion = parser.nextText();												
										}
										evtType=parser.next();	
									}							
									report.setMakeup(suggestion);
								}  else if (tag.equalsIgnoreCase(TAG_INDEX_ZY)) {
									String suggestion = null;
									while (!(evtType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase(TAG_INDEX_ZY)))
									{	
										if(evtType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase(TAG_INDEX_SUGGESSTION))
										{
											suggestion = parser.nextText();												
										}
										evtType=parser.next();	
									}							
									report.setUltraviolet(suggestion);
								}  else if (tag.equalsIgnoreCase(TAG_INDEX_XC)) {
									String suggestion = null;
									while (!(evtType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase(TAG_INDEX_XC)))
									{	
										if(evtType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase(TAG_INDEX_SUGGESSTION))
										{
											suggestion = parser.nextText();												
										}
										evtType=parser.next();	
									}							
									report.setCarWash(suggestion);
								}  else if (tag.equalsIgnoreCase(TAG_INDEX_YD)) {
									String suggestion = null;
									while (!(evtType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase(TAG_INDEX_YD)))
									{	
										if(evtType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase(TAG_INDEX_SUGGESSTION))
										{
											suggestion = parser.nextText();												
										}
										evtType=parser.next();	
									}							
									report.setSport(suggestion);
								}  else if (tag.equalsIgnoreCase(TAG_INDEX_YY)) {
									String suggestion = null;
									while (!(evtType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase(TAG_INDEX_YY)))
									{	
										if(evtType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase(TAG_INDEX_SUGGESSTION))
										{
											suggestion = parser.nextText();												
										}
										evtType=parser.next();	
									}							
									// Index tags not listed above are ignored, together with any
									// suggestion nested in them.
									report.setUmbrella(suggestion);
								} 

			                    break;
			               case XmlPullParser.END_TAG:
			                    String name = parser.getName();	
			                    // A report is appended only when one is open, so a station end tag
			                    // with no open report adds nothing.
			                    if (name.equalsIgnoreCase(TAG_INDEX_STATION) && report != null)
			                    {
			                    	reports.add(report);	
			                    	report = null;	
			                    }
			                    break;
			               }			             
			              evtType=parser.next();			             
			         }
				// No station elements, or an error, gives null.
				if (reports.size() > 0) {
					return reports;
				}
			  }
			 catch (XmlPullParserException e) {
			}catch (IOException e) {
			}		
		}
				
		return null;
	}
	
	
	
	/**
	 * Reads hourly steps into HourlyForecast objects and wraps them with the city name in one
	 * HourlyWeatherReport.
	 */
	public static HourlyWeatherReport parseHourlyWeather(String xmlContent) {
		if (xmlContent != null) {
			
			XmlPullParser parser = Xml.newPullParser();		
			try {
               				
				ArrayList<HourlyForecast> forecasts = new ArrayList<HourlyForecast>();

			    parser.setInput(new StringReader(xmlContent));			
				int evtType=parser.getEventType();		
				HourlyForecast forecast = null;
				
				// Tags here are English names, and this local TAG_CITY hides the class constant,
				// so it matches "city" rather than the class's city tag.
				final String TAG_CITY = "city";				
				final String TAG_STEP = "step";
				final String TAG_STEP_TEMPERATURE = "temperature";
				final String TAG_STEP_FEELSLIKE = "feelsLike";
				final String TAG_STEP_ICON = "icon";
				// Set from the first attribute of the city element; a later city element replaces
				// it.
				String city = null;
				while(evtType != XmlPullParser.END_DOCUMENT){
			         switch(evtType){
			               case XmlPullParser.START_TAG:
			                    String tag = parser.getName();
			                    if (tag.equalsIgnoreCase(TAG_CITY)) {
			                    	
			                    	city = parser.getAttributeValue(0);
			                    	
								} else if (tag.equalsIgnoreCase(TAG_STEP)) {
									forecast = new HourlyForecast();

									// Each step's time is its first attribute; the step is
									// appended when its end tag is reached.
									forecast.setTime(parser.getAttributeValue(0));
									
								} else if (tag.equalsIgnoreCase(TAG_STEP_TEMPERATURE)) {									
									// The default here is 0.0, not -1 as in the other parsers, so
									// a failed temperature reads as zero degrees.
									double temperature = 0.0d;
									try {
										// nextText sits inside the try, so an
										// XmlPullParserException it throws is caught here. It only
										// leaves the 0.0 default instead of ending the parse.
										String temp = parser.nextText();									
										temperature = Double.parseDouble(temp);
									} catch (Exception e) {
									}	
									forecast.setTemperature(temperature);
								} else if (tag.equalsIgnoreCase(TAG_STEP_FEELSLIKE)) {
									double feelsLike = 0.0d;
									try {
										String temp = parser.nextText();									
										feelsLike = Double.parseDouble(temp);
									} catch (Exception e) {
									}	
									forecast.setFeelsLike(feelsLike);
								} else if (tag.equalsIgnoreCase(TAG_STEP_ICON)) {									
									// The icon text is stored unchanged, with no fallback value.
									forecast.setIcon(parser.nextText());
								}								
			                    break;
			               case XmlPullParser.END_TAG:
			                    String name = parser.getName();	
			                    // The null check means a step end tag with no open step adds
			                    // nothing.
			                    if (name.equalsIgnoreCase(TAG_STEP) && forecast != null)
			                    {
			                    	forecasts.add(forecast);	
			                    	forecast = null;	
			                    }
			                    break;
			               }			             
			              evtType=parser.next();			             
			         }
				// Both conditions must hold: steps without a city element, or a city with no
				// steps, give null.
				if (forecasts.size() > 0  && city != null) {
					return new HourlyWeatherReport(city, forecasts);
					
				}
			  }
			 catch (XmlPullParserException e) {
			}catch (IOException e) {
			}		
		}
				
		return null;
	}
}
