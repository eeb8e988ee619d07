package com.neusoft.ssp.message;

/*
 * 短信接收回调监听类，接收短信时回调方法
 */
public interface SmsReceiveCallback {

	// 自定义处理短信的接口,id+序号，电话号码，短信的内容，接受时间
	public void onSmsReceived(String lastModified, String destination, String content, String timeStr);
}
