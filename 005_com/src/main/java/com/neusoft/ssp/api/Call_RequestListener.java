package com.neusoft.ssp.api;

/**
 * 电话的监听器类
 * 
 *
 */
public interface Call_RequestListener
{
	/**
	 * 当请求 {@link SSP_CALL_API#replySilence replySilence}的时候,此方法被回调.其中包含请求中的所有信息<br>
	 * Called when {@link SSP_CALL_API#replySilence replySilence} is requested<br>
	 * @param data 请求Obj
	 */
	void notifySilence(Object data);

	/**
	 * 当请求 {@link SSP_CALL_API#replyAnswerCall replyAnswerCall}的时候,此方法被回调<br>
	 * @param data 请求Obj
	 */
	void notifyAnswerCall(Object data);

	/**
	 * 当请求 {@link SSP_CALL_API#replyCallPhone replyCallPhone}的时候,此方法被回调<br>
	 * @param data 请求Obj
	 * @param implementFlag 成功或失败标识 有效值：Declare_Data.BOOLEAN_TRUE => 成功，Declare_Data.BOOLEAN_FALSE =>
	 *            失败。
	 */
	void notifyCallPhone(Object data, String implementFlag);

	/**
	 * 当请求 {@link SSP_CALL_API#replyHangOFF replyHangOFF}的时候,此方法被回调<br>
	 * @param data 请求Obj
	 */
	void notifyHangOFF(Object data);

	/**
	 * 当请求 {@link SSP_CALL_API#replyCallReplySMS replyCallReplySMS}的时候,此方法被回调<br>
	 *
	 * @param data
	 *            请求Obj
	 * @param message
	 *            短信内容
	 * @param phoneNumber
	 *            电话号码
	 */
	void notifyCallReplySMS(Object data, String message, String phoneNumber);

	/**
	 * 当请求 {@link SSP_CALL_API#replyAddressList replyAddressList}的时候,此方法被回调<br>
	 * @param data 请求Obj
	 */
	void notifyAddressList(Object data);

	/**
	 * 当请求 {@link SSP_CALL_API#replyHCCallLog replyHCCallLog}的时候,此方法被回调.<br>
	 * @param data 请求Obj
	 */
	void notifyHCCallLog(Object data);

	/**
	 * 当请求 {@link SSP_CALL_API#replyWJCallLog replyWJCallLog}的时候,此方法被回调.<br>
	 * @param data 请求Obj
	 */
	void notifyWJCallLog(Object data);

	/**
	 * 当请求 {@link SSP_CALL_API#replyYJCallLog replyYJCallLog}的时候,此方法被回调.<br>
	 * @param data 请求Obj
	 */
	void notifyYJCallLog(Object data);
	
	/**
	 * 当请求 {@link SSP_CALL_API#replyCallLog replyCallLog}的时候,此方法被回调.<br>
	 * @param data 请求Obj
	 */
	void notifyCallLog(Object data);

}
