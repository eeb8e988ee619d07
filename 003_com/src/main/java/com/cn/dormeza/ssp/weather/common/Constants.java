/*
 * Collects process-wide static values in one class with no methods: two assignable fields, final
 * int message codes in the 272–326 and 528–537 ranges, eight codes that take each value from 16 to
 * 23 once, and two SSP result codes. The finals are compile-time constants, so their values are
 * copied into calling code at build time and changing one needs every user rebuilt.
 */
package com.cn.dormeza.ssp.weather.common;

/**
 * 统一定义static的常量变量
 */
public class Constants {


    /***
     * 数据进行首页和找回密码界面切换的标记
     */
    public static int flagQuery = 1;

    /**
     * Not final, so any code can reassign it and every later reader in the process sees the new
     * value; unlike the final ints below, it is read at run time instead of being copied into
     * callers.
     */
    public static String TABLE_DISTRICT = "district";

    /**
     * The message codes below go into Message.what and must stay different from each other;
     * RequestResultHandler tells the replies apart only by these values.
     */
    public static final int REFRESH_PAGE_FLAG = 272;// 刷新页面

    public static final int FIVE_WEATHER_SUCCESS = 273;// 获取5天天气信息

    public static final int FIVE_WEATHER_FAILED = 274;// 获取5天天气信息失败

    public static final int LIVE_WEATHER_SUCCESS = 275;// 获取实时天气信息

    public static final int LIVE_WEATHER_FAILED = 276;// 获取实时天气信息失败

    public static final int INDEX_WEATHER_SUCCESS = 277;// 获取指数信息

    public static final int INDEX_WEATHER_FAILED = 278;// 获取指数天气信息失败

    public static final int YESTERDAY_WEATHER_SUCCESS = 279;// 获取昨日天气信息

    public static final int YESTERDAY_WEATHER_FAILED = 280;// 获取昨日天气信息失败

    public static final int HOUR24_WEATHER_SUCCESS = 281;// 获取24小时天气信息

    /**
     * The numbering jumps here from 281 to 288, and again from 297 to 304 and from 313 to 320, so
     * these codes are not one contiguous range and cannot be checked with a single bounds test.
     */
    public static final int HOUR24_WEATHER_FAILED = 288;// 获取24小时天气信息失败

    public static final int AIR_QUALITY_SUCCESS = 289;// 获取空气质量指标

    public static final int AIR_QUALITY_FAILED = 290;// 获取空气质量指标失败

    public static final int AQI_FIRST10_SUCCESS = 291;// 获取前10空气质量指标

    public static final int AQI_FIRST10_FAILED = 292;// 获取前10空气质量指标失败

    public static final int AQI_LAST10_SUCCESS = 293;// 获取后10空气质量指标

    public static final int AQI_LAST10_FAILED = 294;// 获取后10空气质量指标失败

    public static final int AQI_24H_SUCCESS = 295;// 获取24小时空气质量指标

    public static final int AQI_24H_FAILED = 296;// 获取24小时空气质量指标失败

    public static final int WARN_SUCCESS = 297;// 预警信息

    public static final int WARN_FAILED = 304;// 预警信息失败

    public static final int WARN_NULL = 305;// 预警信息为空

    public static final int SEVEN_AQI_SUCCESS = 306;// 七日空气质量预测

    public static final int SEVEN_AQI_FAILED = 307;// 七日空气质量预测失败

    public static final int REFRESH_REQUEST = 308;// 请求刷新天气

    public static final int TO_CITYMANAGER_PAGE = 309;// 跳到城市管理页面

    public static final int PULL_REFRESH_SUCCESS = 310;// 下拉刷新成功

    public static final int PULL_REFRESH_FAILED = 311;// 下拉刷新失败

    public static final int CARD_REFRESH_PAGE_SUCCESS = 312;// 滑动页面刷新成功

    public static final int CARD_REQUEST_REFRESH_BEFORE = 313;// 点击城市卡片滑动之前

    public static final int CARD_REFRESH_FAILED = 320;// 刷新主页面城市卡片失败

    public static final int GPS_SUCCESS = 321;// GPS刷新主页面成功

    public static final int MOIBLE_GPS_SUCCESS = 322;// 基站定位成功

    public static final int MOIBLE_GPS_FAILED = 323;// 基站定位失败

    public static final int GPS_FAILED = 324;// GPS刷新主页面失败

    public static final int REFRESH_FAILED = 325;// 刷新失败

    public static final int MAIN_PAGE_DATA = 326;// 刷新主页面城市卡片

    /**
     * A second block starts at 528, well above the 272–326 codes, so these values never clash with
     * the refresh and request codes.
     */
    public static final int	TODAY_WEATHER_DATA = 528;//今日天气详情

    public static final int	FORECAST_WEATHER_DATA = 529;//七日天气预测

    public static final int	HOUR24_WEATHER_DATA = 530;//24小时天气预测

    public static final int	INDEX_WEATHER_DATA = 531;//生活指数数据

    public static final int	AIR_QUALITY_DATA = 532;//空气质量数据

    /**
     * Declared before WEATHER_DETAIL_DATA but numbered one above it, so 533 and 534 are swapped
     * relative to source order; go by the values, not the position.
     */
    public static final int	AQI_RANK_DATA = 534;//空气质量排名

    public static final int	WEATHER_DETAIL_DATA = 533;//天气详情数据

    public static final int	WARNING_WEATHER_DATA = 535;//预警信息

    public static final int	GPS_WEATHER_DATA = 536;//GPS详情界面获取定位信息

    public static final int	CAR_EXIT_APP = 537;//车联网退出app广播

    /**
     * Values 16 to 23 each appear once in the next eight constants, though not in declaration
     * order (16, 19, 17, 20, 18, 21, 22, 23), and none equals a message code above.
     */
    public static final int ID_ACTIVITY = 16;

    public static final int ACTIVITY_CITY_MANAGER_ACTIVITY_REQUEST = 19;

    public static final int ACTIVITY_MAIN_ACTIVITY_REQUEST = 17;

    public static final int ACTIVITY_ADD_CITY_RESULT = 20;

    public static final int ACTIVITY_CITY_MANAGER_RESULT = 18;

    public static final int ACTIVITY_TO_ADDCITY_ACTIVITY_REQUEST = 21;

    public static final int ACTIVITY_ADDCITY_RESULT = 22;

    public static final int EXIT_APP = 23;

    /**
     * Failure is 1 and success is 0, so a zero result means OK.
     */
    public static final int	RESULT_SSP_FALIED = 1;

    public static final int	RESULT_SSP_OK = 0;
}
