/*
 * Turns XML text from the weather service into model objects through static methods that do not
 * depend on each other. Each call builds its own Android XmlPullParser over a StringReader and
 * walks events until END_DOCUMENT. A record tag's START_TAG creates a fresh model object, and
 * field tags copy their element text into setters through nextText(). In the list methods, the
 * record's END_TAG appends the object to the result. Null input, XmlPullParserException and
 * IOException all end in a null result, while unreadable numbers fall back to a default value
 * instead.
 */
package com.neusoft.ssp.weather.api;

import android.util.Xml;

import com.neusoft.weather.model.AirQuality;
import com.neusoft.weather.model.CityInfo;
import com.neusoft.weather.model.DayForecast;
import com.neusoft.weather.model.ForecastGroup;
import com.neusoft.weather.model.LifeIndexDetail;
import com.neusoft.weather.model.LifeIndexes;
import com.neusoft.weather.model.TemperatureRange;
import com.neusoft.weather.model.WeatherInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 用于解析 XML 格式的天气数据
 */
public class WeatherParser {

    /**
     * 解析城市的天气预报
     *
     * @param xmlsource XML 文本
     * @return 预报列表，无数据或解析失败时为 null
     */
    public static ArrayList<LifeIndexDetail> parseCityForeCast(String xmlsource) {
        // Stays null until the first 预报 record closes, so a document without one reaches the null
        // return at the end rather than giving an empty list.
        ArrayList<LifeIndexDetail> details = null;
        if (null != xmlsource) {
            // A new parser per call means no parser state is shared between calls; the
            // StringReader feeds it the whole string.
            XmlPullParser xmlPullParser = Xml.newPullParser();
            StringReader stringReader = new StringReader(xmlsource);
            try {
                xmlPullParser.setInput(stringReader);
                // The first event is START_DOCUMENT, which the switch skips; the loop then
                // advances with next() until END_DOCUMENT.
                int eventType = xmlPullParser.getEventType();
                // Holds the record being filled between its 预报 start and end tags, and is null
                // outside a record.
                LifeIndexDetail currentdet = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            String tagname = xmlPullParser.getName();
                            // equalsIgnoreCase only affects Latin letters, so each Chinese tag
                            // name must match exactly.
                            if (tagname.equalsIgnoreCase("预报")) {
                                currentdet = new LifeIndexDetail();
                                // Takes the first attribute of 预报 whatever its name, so the tag
                                // must carry at least one attribute and the report time must be
                                // listed first.
                                String time = xmlPullParser.getAttributeValue(0);
                                currentdet.setReportTime(time);
                            } else if (tagname.equalsIgnoreCase("城市")) {

                                // Field tags must lie inside a 预报 element, because currentdet is
                                // null outside one and the setter would throw a
                                // NullPointerException that the catch clauses below do not handle.
                                // nextText() leaves the parser on the field's end tag, so the
                                // END_TAG case never sees field tags.
                                currentdet.setReportDate(xmlPullParser.nextText());
                            } else if (tagname.equalsIgnoreCase("温度")) {
                                String temp = xmlPullParser.nextText();
                                // The text must be a plain integer: "23" gives 23, while "23.5" or
                                // an empty element makes parseInt throw, which leaves the -1
                                // default.
                                int i = -1;
                                try {
                                    i = Integer.parseInt(temp);
                                } catch (Exception e) {
                                }
                                currentdet.setStatus(i);
                            } else if (tagname.equalsIgnoreCase("风向")) {

                                // Each remaining field tag copies its text unchanged into one
                                // setter. A tag that appears twice in a record overwrites the
                                // earlier value, and tags not listed here are ignored.
                                currentdet.setColdTip(xmlPullParser.nextText());
                            } else if (tagname.equalsIgnoreCase("风力")) {
                                currentdet.setCarWashTip(xmlPullParser.nextText());
                            } else if (tagname.equalsIgnoreCase("农历")) {
                                currentdet.setSportsTip(xmlPullParser.nextText());

                            } else if (tagname.equalsIgnoreCase("星期")) {
                                currentdet.setFishTip(xmlPullParser.nextText());
                            } else if (tagname.equalsIgnoreCase("节日")) {
                                currentdet.setUvTip(xmlPullParser.nextText());
                            } else if (tagname.equalsIgnoreCase("日落时间")) {
                                currentdet.setMakeUpTip(xmlPullParser.nextText());
                            } else if (tagname.equalsIgnoreCase("日出时间")) {
                                currentdet.setUmbrellaTip(xmlPullParser.nextText());
                            } else if (tagname.equalsIgnoreCase("天气现象")) {
                                currentdet.setDryingTip(xmlPullParser.nextText());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            String tag = xmlPullParser.getName();
                            // Only the record's own end tag appends, because the end tags of field
                            // elements were already consumed by nextText().
                            if (tag.equalsIgnoreCase("预报")) {
                                // The list is created on the first completed record.
                                if (null == details) {
                                    details = new ArrayList<LifeIndexDetail>();
                                }
                                details.add(currentdet);
                                // Cleared so that field tags after this record cannot write into
                                // an object already in the list.
                                currentdet = null;
                            }
                            break;
                    }
                    // Text, comments and other events not handled in the switch fall through and
                    // are simply skipped here.
                    eventType = xmlPullParser.next();
                }

                // details is non-null only after an add, so this check passes whenever at least
                // one record closed; otherwise control falls to the final null.
                if (details != null && details.size() > 0) {
                    return details;
                }
            } catch (XmlPullParserException e) {
            } catch (IOException e) {
            }
        }
        // Reached on null input, on a document with no 预报 record and after a caught parse or I/O
        // error; records collected before an error are dropped with it.
        return null;
    }

    /**
     * 解析城市的 灾害预警信息
     *
     * @param xmlsource XML 文本
     * @return 预警列表，无数据或解析失败时为 null
     */
    public static ArrayList<DayForecast> parseWarnInfo(String xmlsource) {
        // Same event loop as parseCityForeCast, with 预警 as the record tag; the list stays null
        // until a 预警 element closes.
        ArrayList<DayForecast> forecasts = null;
        if (null != xmlsource) {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            StringReader stringReader = new StringReader(xmlsource);
            try {
                xmlPullParser.setInput(stringReader);
                int eventType = xmlPullParser.getEventType();
                DayForecast currentdet = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            String tagname = xmlPullParser.getName();
                            // No attribute is read from 预警. Each start replaces currentdet with an
                            // empty DayForecast.
                            if (tagname.equalsIgnoreCase("预警")) {
                                currentdet = new DayForecast();
                            } else if (tagname.equalsIgnoreCase("发布时间")) {
                                // Field tags must be nested inside a 预警 element, or currentdet is
                                // null at the setter. Each text, including the long 预警内容 body, is
                                // stored without trimming or conversion.
                                currentdet.setDate(xmlPullParser.nextText());
                            } else if (tagname.equalsIgnoreCase("预警状态")) {
                                currentdet.setWeek(xmlPullParser.nextText());
                            } else if (tagname.equalsIgnoreCase("影响城市")) {
                                currentdet.setDayWeather(xmlPullParser.nextText());
                            } else if (tagname.equalsIgnoreCase("预警等级")) {
                                currentdet.setNightWeather(xmlPullParser.nextText());
                            } else if (tagname.equalsIgnoreCase("预警标题")) {
                                currentdet.setDayTemp(xmlPullParser.nextText());
                            } else if (tagname.equalsIgnoreCase("预警内容")) {
                                currentdet.setNightTemp(xmlPullParser.nextText());
                            }

                            break;
                        case XmlPullParser.END_TAG:
                            String tag = xmlPullParser.getName();
                            // A warning is appended only on its own end tag. Field end tags never
                            // reach this branch because nextText() has already consumed them.
                            if (tag.equalsIgnoreCase("预警")) {
                                if (null == forecasts) {
                                    forecasts = new ArrayList<DayForecast>();
                                }
                                forecasts.add(currentdet);
                                // Reset so the next 预警 starts from a new object and earlier
                                // entries in the list stay untouched.
                                currentdet = null;
                            }
                            break;
                    }
                    eventType = xmlPullParser.next();
                }

                // An empty list is never returned; callers only get either null or a list with at
                // least one warning.
                if (forecasts != null && forecasts.size() > 0) {
                    return forecasts;
                }
            } catch (XmlPullParserException e) {
            } catch (IOException e) {
            }
        }
        // Null input, a document with no 预警 element, or a caught XmlPullParserException or
        // IOException all end here, and warnings parsed before an error are discarded.
        return null;
    }

    /**
     * 解析站点天气数据
     *
     * @param xmlsource XML 文本
     * @return 天气数据，解析失败时为 null
     */
    public static AirQuality parseWeatherInfo(String xmlsource) {
        if (null != xmlsource) {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            StringReader stringReader = new StringReader(xmlsource);
            try {
                xmlPullParser.setInput(stringReader);
                int eventType = xmlPullParser.getEventType();
                // One AirQuality is created up front and filled from matching tags anywhere in the
                // document. There is no record tag, so a repeated tag overwrites the earlier
                // value, and a document with none of these tags still yields an object.
                AirQuality currentdet = new AirQuality();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            String tagname = xmlPullParser.getName();
                            if (tagname.equalsIgnoreCase("站点名称")) {
                                // The value comes from the first attribute of 站点名称, not its text,
                                // so that attribute must be listed first.
                                currentdet.setProvince(xmlPullParser.getAttributeValue(0));
                            } else if (tagname.equalsIgnoreCase("起报时间")) {
                                currentdet.setCity(xmlPullParser.nextText());
                            } else if (tagname.equalsIgnoreCase("温度")) {
                                String temp = xmlPullParser.nextText();
                                // 温度 and 湿度 must be whole numbers: "18" becomes 18, while "18.0"
                                // makes parseInt throw and leaves -1.
                                int i = -1;
                                try {
                                    i = Integer.parseInt(temp);
                                } catch (Exception e) {
                                }
                                currentdet.setAqi(i);
                            } else if (tagname.equalsIgnoreCase("湿度")) {
                                String temp = xmlPullParser.nextText();
                                int i = -1;
                                try {
                                    i = Integer.parseInt(temp);
                                } catch (Exception e) {
                                }
                                currentdet.setLevel(i);
                            } else if (tagname.equalsIgnoreCase("天气现象")) {
                                String temp = xmlPullParser.nextText();
                                currentdet.setDescription(temp);

                            } else if (tagname.equalsIgnoreCase("体感温度")) {
                                String temp = xmlPullParser.nextText();
                                // 体感温度 is parsed as a double, so "17.5" keeps its fraction, while
                                // empty or non-numeric text leaves -1.0.
                                double i = -1;
                                try {
                                    i = Double.parseDouble(temp);
                                } catch (Exception e) {
                                }
                                currentdet.setPm25(i);

                            }

                            break;
                        case XmlPullParser.END_TAG:
                            // End tags carry no meaning here because nothing is collected per
                            // record.
                            break;
                    }
                    eventType = xmlPullParser.next();
                }

                // Returned once END_DOCUMENT is reached, even if no known tag was seen.
                return currentdet;
            } catch (XmlPullParserException e) {
            } catch (IOException e) {
            }
        }
        // Only null input or a caught parse or I/O error lead to this null.
        return null;
    }

    /**
     * 解析AQI数据.AQI城市排行前十
     *
     * @param xmlsource XML 文本
     * @return 城市列表，无数据或解析失败时为 null
     */
    public static ArrayList<CityInfo> parseRankTop10City(String xmlsource) {
        // Both ranking methods pass the text to parseAQI unchanged, so cities come back in
        // document order. Any top or bottom selection must already be present in the XML.
        return parseAQI(xmlsource);

    }

    /**
     * 解析AQI数据.AQI城市排行后十
     *
     * @param xmlsource XML 文本
     * @return 城市列表，无数据或解析失败时为 null
     */
    public static ArrayList<CityInfo> parseRankButtom10City(String xmlsource) {
        // Shares parseAQI with parseRankTop10City, so both give the same result for the same
        // input.
        return parseAQI(xmlsource);
    }

    /**
     * 解析AQI数据.城市AQI排名列表
     *
     * @param xmlsource XML 文本
     * @return 城市列表，无数据或解析失败时为 null
     */
    public static ArrayList<CityInfo> parseAQI(String xmlsource) {
        // Null until the first 站点名称 element closes, so an input without one returns null.
        ArrayList<CityInfo> details = null;
        if (null != xmlsource) {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            StringReader stringReader = new StringReader(xmlsource);
            try {
                xmlPullParser.setInput(stringReader);
                int eventType = xmlPullParser.getEventType();
                CityInfo currentdet = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            String tagname = xmlPullParser.getName();
                            // Each 站点名称 start opens a new CityInfo named by its first attribute.
                            // The AQI and 排名 fields must be nested inside it, because only its end
                            // tag appends the city.
                            if (tagname.equalsIgnoreCase("站点名称")) {
                                String cityname = xmlPullParser.getAttributeValue(0);
                                currentdet = new CityInfo();
                                currentdet.setName(cityname);
                            } else if (tagname.equalsIgnoreCase("起报时间")) {
                                // A field tag met before any 站点名称 finds currentdet null. The
                                // resulting NullPointerException is not one of the caught
                                // exceptions, so it leaves the method.
                                currentdet.setCode(xmlPullParser.nextText());
                            } else if (tagname.equalsIgnoreCase("AQI")) {
                                String temp = xmlPullParser.nextText();
                                // AQI and 排名 fall back to -1 on text that is not an integer: "85"
                                // gives 85, but "85.0" gives -1. So -1 means missing or
                                // unreadable, not a real value.
                                int i = -1;
                                try {
                                    i = Integer.parseInt(temp);
                                } catch (Exception e) {
                                }
                                currentdet.setCount(i);
                            } else if (tagname.equalsIgnoreCase("排名")) {
                                String temp = xmlPullParser.nextText();
                                int i = -1;
                                try {
                                    i = Integer.parseInt(temp);
                                } catch (Exception e) {
                                }
                                currentdet.setLevel(i);
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            String tag = xmlPullParser.getName();
                            // In well-formed XML this end tag follows the matching start tag that
                            // set currentdet, so the city added is the one opened there.
                            if (tag.equalsIgnoreCase("站点名称")) {
                                if (null == details) {
                                    details = new ArrayList<CityInfo>();
                                }
                                details.add(currentdet);
                                currentdet = null;
                            }
                            break;
                    }
                    eventType = xmlPullParser.next();
                }

                // The result is either null or a list with at least one city.
                if (details != null && details.size() > 0) {
                    return details;
                }
            } catch (XmlPullParserException e) {
            } catch (IOException e) {
            }
        }
        // Reached on null input, when no 站点名称 closed, or after a caught parse or I/O error, which
        // also drops cities collected so far.
        return null;
    }


    /**
     * 解析详细AQI数据
     *
     * @param xmlsource XML 文本
     * @return AQI数据，解析失败时为 null
     */
    public static WeatherInfo parseRichAQI(String xmlsource) {

        if (null != xmlsource) {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            StringReader stringReader = new StringReader(xmlsource);
            try {
                xmlPullParser.setInput(stringReader);
                int eventType = xmlPullParser.getEventType();
                // One WeatherInfo collects every matching tag in the document, so it describes a
                // single station. Repeated tags overwrite earlier ones, and the object is returned
                // even if no tag matched.
                WeatherInfo weatherInfo = new WeatherInfo();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:

                            break;
                        case XmlPullParser.START_TAG:
                            String tagname = xmlPullParser.getName();
                            if (tagname.equalsIgnoreCase("站点名称")) {
                                // Only the first attribute of 站点名称 is read. Its child elements are
                                // handled by the branches below when the loop reaches them.
                                String cityname = xmlPullParser.getAttributeValue(0);
                                weatherInfo.setName(cityname);
                            } else if (tagname.equalsIgnoreCase("起报时间")) {
                                weatherInfo.setCode(xmlPullParser.nextText());
                            } else if (tagname.equalsIgnoreCase("PM2.5")) {
                                String temp = xmlPullParser.nextText();
                                // Each integer reading below falls back to -1 when its text is
                                // empty or not an integer; CO, a decimal such as "0.8", is rounded.
                                int i = -1;
                                try {
                                    i = Integer.parseInt(temp);
                                } catch (Exception e) {
                                }
                                weatherInfo.setMinTemp(i);
                            } else if (tagname.equalsIgnoreCase("AQI")) {
                                String temp = xmlPullParser.nextText();
                                int i = -1;
                                try {
                                    i = Integer.parseInt(temp);
                                } catch (Exception e) {
                                }
                                weatherInfo.setMaxTemp(i);
                            } else if (tagname.equalsIgnoreCase("PM10")) {
                                String temp = xmlPullParser.nextText();
                                int i = -1;
                                try {
                                    i = Integer.parseInt(temp);
                                } catch (Exception e) {
                                }
                                weatherInfo.setHumidity(i);
                            } else if (tagname.equalsIgnoreCase("SO2")) {
                                String temp = xmlPullParser.nextText();
                                int i = -1;
                                try {
                                    i = Integer.parseInt(temp);
                                } catch (Exception e) {
                                }
                                weatherInfo.setWindSpeed(i);
                            } else if (tagname.equalsIgnoreCase("NO2")) {
                                String temp = xmlPullParser.nextText();
                                int i = -1;
                                try {
                                    i = Integer.parseInt(temp);
                                } catch (Exception e) {
                                }
                                weatherInfo.setPressure(i);
                            } else if (tagname.equalsIgnoreCase("CO")) {
                                String temp = xmlPullParser.nextText();
                                int i = -1;
                                try {
                                    // Float parsing followed by Math.round gives "1.4" → 1 and
                                    // "2.5" → 3, so CO is the only reading here that accepts a
                                    // fraction.
                                    i = Math.round(Float.parseFloat(temp));
                                } catch (Exception e) {
                                }
                                weatherInfo.setVisibility(i);
                            } else if (tagname.equalsIgnoreCase("O3")) {
                                String temp = xmlPullParser.nextText();
                                int i = -1;
                                try {
                                    i = Integer.parseInt(temp);
                                } catch (Exception e) {
                                }
                                weatherInfo.setUvIndex(i);
                            } else if (tagname.equalsIgnoreCase("污染级别")) {
                                // 污染级别, 级别颜色, 影响 and 建议 are kept as raw text, so an empty element
                                // gives an empty string rather than null.
                                String temp = xmlPullParser.nextText();

                                weatherInfo.setCondition(temp);

                            } else if (tagname.equalsIgnoreCase("级别颜色")) {
                                String temp = xmlPullParser.nextText();
                                weatherInfo.setDate(temp);

                            } else if (tagname.equalsIgnoreCase("影响")) {
                                weatherInfo.setWeekday(xmlPullParser.nextText());
                            } else if (tagname.equalsIgnoreCase("建议")) {
                                String temp = xmlPullParser.nextText();

                                weatherInfo.setIcon(temp);
                            } else if (tagname.equalsIgnoreCase("排名")) {
                                String temp = xmlPullParser.nextText();
                                // 排名 follows the same -1 fallback as the pollutant readings.
                                int i = -1;
                                try {
                                    i = Integer.parseInt(temp);
                                } catch (Exception e) {
                                }
                                weatherInfo.setRainChance(i);
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }
                    eventType = xmlPullParser.next();
                }

                // Reached at END_DOCUMENT with whatever fields were found; fields whose tags never
                // appeared keep WeatherInfo's defaults.
                return weatherInfo;
            } catch (XmlPullParserException e) {
            } catch (IOException e) {
            }
        }
        // Only null input or a caught XmlPullParserException or IOException lead here.
        return null;
    }

    /**
     * 解析生活指数
     *
     * @param xmlsource XML 文本
     * @return 生活指数列表，无数据或解析失败时为 null
     */
    public static ArrayList<LifeIndexes> parseIndexData(String xmlsource) {
        if (null != xmlsource) {
            XmlPullParser xmlPullParser = Xml.newPullParser();

            try {
                // Created before parsing, unlike the other list parsers, so the null result comes
                // only from the size check at the end or from a caught error.
                ArrayList<LifeIndexes> details = new ArrayList<LifeIndexes>();
                StringReader stringReader = new StringReader(xmlsource);
                xmlPullParser.setInput(stringReader);
                int eventType = xmlPullParser.getEventType();
                LifeIndexes curr = null;

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            String tagname = xmlPullParser.getName();
                            // A 站点名 start opens a new LifeIndexes named by its first attribute.
                            // Every index element must sit inside it, or curr is null at its
                            // setter.
                            if (tagname.equalsIgnoreCase("站点名")) {
                                curr = new LifeIndexes();
                                curr.setCityName(xmlPullParser.getAttributeValue(0));
                            } else if (tagname.equalsIgnoreCase("起报时间")) {
                                String dateText = xmlPullParser.nextText();
                                // The 起报时间 text is stored unchanged, with no date parsing.
                                curr.setDate(dateText);
                            } else if (tagname.equalsIgnoreCase("穿衣指数")) {
                                // Stays null when the index has no 建议 child; when there are
                                // several, the last one read wins.
                                String advice = null;
                                // 读到该指数自身的结束标签即退出
                                while (true) {
                                    // eventType still holds the START_TAG of the index on entry,
                                    // so the loop first advances. It then stops at the end tag of
                                    // the index itself. An end tag already consumed by
                                    // nextText() is never seen here, and the outer next() then
                                    // steps past the end tag where this loop stopped.
                                    if (eventType == XmlPullParser.END_TAG && xmlPullParser.getName().equalsIgnoreCase("穿衣指数")) {
                                        break;
                                    }
                                    // Any other child element of the index is passed over unread;
                                    // only the 建议 text is kept.
                                    if (eventType == XmlPullParser.START_TAG) {
                                        if (xmlPullParser.getName().equalsIgnoreCase("建议")) {
                                            advice = xmlPullParser.nextText();
                                        }
                                    }
                                    eventType = xmlPullParser.next();
                                }
                                // Set only after the scan has reached the index's end tag, so it
                                // reflects the whole element.
                                curr.setDress(advice);
                            } else if (tagname.equalsIgnoreCase("钓鱼指数")) {
                                String advice = null;
                                // Same bounded scan as the 穿衣指数 block, ending at the 钓鱼指数 end tag.
                                while (true) {
                                    if (eventType == XmlPullParser.END_TAG && xmlPullParser.getName().equalsIgnoreCase("钓鱼指数")) {
                                        break;
                                    }
                                    if (eventType == XmlPullParser.START_TAG) {
                                        if (xmlPullParser.getName().equalsIgnoreCase("建议")) {
                                            advice = xmlPullParser.nextText();
                                        }
                                    }
                                    eventType = xmlPullParser.next();
                                }
                                curr.setFish(advice);
                            } else if (tagname.equalsIgnoreCase("感冒指数")) {
                                String advice = null;
                                // The stop check compares the end tag's name with 感冒指数, so a 建议
                                // end tag or any other nested end tag keeps the scan going.
                                while (true) {
                                    if (eventType == XmlPullParser.END_TAG && xmlPullParser.getName().equalsIgnoreCase("感冒指数")) {
                                        break;
                                    }
                                    if (eventType == XmlPullParser.START_TAG) {
                                        if (xmlPullParser.getName().equalsIgnoreCase("建议")) {
                                            advice = xmlPullParser.nextText();
                                        }
                                    }
                                    eventType = xmlPullParser.next();
                                }
                                curr.setCold(advice);
                            } else if (tagname.equalsIgnoreCase("晾晒指数")) {
                                String advice = null;
                                // As in each index block, eventType is updated inside the scan, so
                                // the outer switch finishes with the parser on this index's end
                                // tag.
                                while (true) {
                                    if (eventType == XmlPullParser.END_TAG && xmlPullParser.getName().equalsIgnoreCase("晾晒指数")) {
                                        break;
                                    }
                                    if (eventType == XmlPullParser.START_TAG) {
                                        if (xmlPullParser.getName().equalsIgnoreCase("建议")) {
                                            advice = xmlPullParser.nextText();
                                        }
                                    }
                                    eventType = xmlPullParser.next();
                                }
                                curr.setDrying(advice);
                            } else if (tagname.equalsIgnoreCase("化妆指数")) {
                                String advice = null;
                                // The scan for 化妆指数 advances with the same next() calls as the
                                // outer loop, so nothing after this element is skipped.
                                while (true) {
                                    if (eventType == XmlPullParser.END_TAG && xmlPullParser.getName().equalsIgnoreCase("化妆指数")) {
                                        break;
                                    }
                                    if (eventType == XmlPullParser.START_TAG) {
                                        if (xmlPullParser.getName().equalsIgnoreCase("建议")) {
                                            advice = xmlPullParser.nextText();
                                        }
                                    }
                                    eventType = xmlPullParser.next();
                                }
                                curr.setMakeUp(advice);
                            } else if (tagname.equalsIgnoreCase("紫外线强度指数")) {
                                String advice = null;
                                // Stops only at an end tag named exactly 紫外线强度指数.
                                while (true) {
                                    if (eventType == XmlPullParser.END_TAG && xmlPullParser.getName().equalsIgnoreCase("紫外线强度指数")) {
                                        break;
                                    }
                                    if (eventType == XmlPullParser.START_TAG) {
                                        if (xmlPullParser.getName().equalsIgnoreCase("建议")) {
                                            advice = xmlPullParser.nextText();
                                        }
                                    }
                                    eventType = xmlPullParser.next();
                                }
                                curr.setUv(advice);
                            } else if (tagname.equalsIgnoreCase("洗车指数")) {
                                String advice = null;
                                // If 洗车指数 holds no 建议, setCarWash receives null.
                                while (true) {
                                    if (eventType == XmlPullParser.END_TAG && xmlPullParser.getName().equalsIgnoreCase("洗车指数")) {
                                        break;
                                    }
                                    if (eventType == XmlPullParser.START_TAG) {
                                        if (xmlPullParser.getName().equalsIgnoreCase("建议")) {
                                            advice = xmlPullParser.nextText();
                                        }
                                    }
                                    eventType = xmlPullParser.next();
                                }
                                curr.setCarWash(advice);
                            } else if (tagname.equalsIgnoreCase("运动指数")) {
                                String advice = null;
                                // The last 建议 found inside 运动指数 is the value passed to setSports.
                                while (true) {
                                    if (eventType == XmlPullParser.END_TAG && xmlPullParser.getName().equalsIgnoreCase("运动指数")) {
                                        break;
                                    }
                                    if (eventType == XmlPullParser.START_TAG) {
                                        if (xmlPullParser.getName().equalsIgnoreCase("建议")) {
                                            advice = xmlPullParser.nextText();
                                        }
                                    }
                                    eventType = xmlPullParser.next();
                                }
                                curr.setSports(advice);
                            } else if (tagname.equalsIgnoreCase("雨伞指数")) {
                                String advice = null;
                                // 雨伞指数 is the last index checked; an index tag not named in this
                                // chain is ignored, and its 建议 child falls to the outer loop,
                                // where it matches no branch.
                                while (true) {
                                    if (eventType == XmlPullParser.END_TAG && xmlPullParser.getName().equalsIgnoreCase("雨伞指数")) {
                                        break;
                                    }
                                    if (eventType == XmlPullParser.START_TAG) {
                                        if (xmlPullParser.getName().equalsIgnoreCase("建议")) {
                                            advice = xmlPullParser.nextText();
                                        }
                                    }
                                    eventType = xmlPullParser.next();
                                }
                                curr.setUmbrella(advice);
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            String endtag = xmlPullParser.getName();
                            // The null check skips a 站点名 end tag with no open record. After
                            // adding, curr is cleared so the next station starts from a new
                            // object.
                            if (endtag.equalsIgnoreCase("站点名") && null != curr) {
                                details.add(curr);
                                curr = null;
                            }
                            break;
                    }
                    eventType = xmlPullParser.next();
                }

                // details is never null here, so an empty list is turned into null for callers.
                if (details.size() > 0) {
                    return details;
                }
            } catch (XmlPullParserException e) {
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * 解析逐时段预报
     *
     * @param xmlsource XML 文本
     * @return 预报数据，无数据、缺少城市或解析失败时为 null
     */
    public static ForecastGroup parsePointForeCast(String xmlsource) {
        if (null != xmlsource) {
            XmlPullParser xmlPullParser = Xml.newPullParser();

            try {
                // Stays null unless both a city name and at least one step were found.
                ForecastGroup details = null;

                String cityName = null;
                // Collected independently of the city tag, so steps may appear inside or outside
                // it.
                ArrayList<TemperatureRange> tempertureForecast = new ArrayList<TemperatureRange>();
                StringReader stringReader = new StringReader(xmlsource);
                xmlPullParser.setInput(stringReader);
                int eventType = xmlPullParser.getEventType();
                TemperatureRange curr = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            String tag = xmlPullParser.getName();
                            // The city name is the first attribute of city; if several city tags
                            // appear, the last one wins.
                            if (tag.equalsIgnoreCase("city")) {
                                cityName = xmlPullParser.getAttributeValue(0);
                            } else if (tag.equalsIgnoreCase("step")) {
                                // Each step opens a TemperatureRange labelled with the step's
                                // first attribute; the fields below must be inside a step, or curr
                                // is null at their setters.
                                curr = new TemperatureRange();
                                String time = xmlPullParser.getAttributeValue(0);
                                curr.setLabel(time);
                            } else if (tag.equalsIgnoreCase("temperature")) {
                                // Unreadable numbers fall back to 0 here, not -1: "21.5" gives
                                // 21.5, while an empty temperature gives 0.0, which looks the same
                                // as a real zero reading.
                                double min = 0;
                                try {
                                    min = Double.parseDouble(xmlPullParser.nextText());
                                } catch (Exception e) {
                                }
                                curr.setMinValue(min);
                            } else if (tag.equalsIgnoreCase("feelsLike")) {
                                // feelsLike goes to setMaxValue with the same 0 fallback.
                                double max = 0;
                                try {
                                    max = Double.parseDouble(xmlPullParser.nextText());
                                } catch (Exception e) {
                                }
                                curr.setMaxValue(max);
                            } else if (tag.equalsIgnoreCase("icon")) {
                                String temp = xmlPullParser.nextText();
                                // The icon text is stored unchanged through setUnit.
                                curr.setUnit(temp);
                            }

                            break;
                        case XmlPullParser.END_TAG:
                            String endtag = xmlPullParser.getName();
                            if (endtag.equalsIgnoreCase("step")) {
                                // A step end tag with no open step adds nothing; after adding,
                                // curr is cleared for the next step.
                                if (curr != null) {
                                    tempertureForecast.add(curr);
                                    curr = null;
                                }
                            }
                            break;
                    }
                    eventType = xmlPullParser.next();
                }

                // Both conditions are required: steps without a city tag, or a city with no steps,
                // give null.
                if (tempertureForecast.size() > 0 && cityName != null) {
                    details = new ForecastGroup(cityName, tempertureForecast);
                    return details;
                }
            } catch (XmlPullParserException e) {
            } catch (IOException e) {
            }
        }
        // Also reached on null input or a caught XmlPullParserException or IOException, which
        // discards any steps already collected.
        return null;
    }

}
