package com.neusoft.ssp.api;

/**
 * 手机日历的监听器类
 * 
 *
 */
public interface Calendar_RequestListener
{
	/**
	 * 当分板收到手机上的节假日日历，此方法将被回调<br>
	 * Called when receiving the holiday calendar of Smart Phone<br>
	 * 
	 * @param data
	 *            与请求一致的信息
	 */
	void notifyCalendarEventDB(Object data);
	/**
	 * 当中控请求年历，分版向手机请求相关信息时，此方法被回调<br>
	 * @param data 与请求一致的信息
	 */
	void notifyCalendarEventDBSearch(Object data);
	/**
	 * 当请求 {@link SSP_CALENDAR_API#replyCalendarPhoneTime(Object)} 时，此方法被回调<br>
	 * @param data 与请求一致的信息
	 */
	void notifyCalendarPhoneTime(Object data);
}
