/*
 * Abstract assistant base that records its app id in AppId and routes every incoming request to
 * RequestSelector.Distribution instead of handling it here. Subclasses must supply the AppInfoItem
 * factory and the reply methods, including two replyAppIconToCar overloads: one taking single icon
 * id and data strings, the other taking lists.
 */
package com.neusoft.ssp.api;

import java.util.List;

/**
 * 功能描述 封装sspLib 的Assistant的接口, 业务层用
 * 
 */

public abstract class SSP_ASSISTANT_BASE_API extends SSP_API {
	protected String AppId;
	
	protected SSP_ASSISTANT_BASE_API(String APP_ID) {
		super(APP_ID);
		this.AppId = APP_ID;
	}

	/*
	 * 设置所有监听 响应功能编号的调用
	 */
	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID, String[] msgvalues) {
		RequestSelector.Distribution(appID, funcID, flowID, msgvalues);
	}

	/**
	 * 功能描述 获取对象
	 * 
	 * @return AppInfoItem
	 */
	public abstract AppInfoItem appInfoItemNew();

    public abstract void replyAppIconToCar(
            Object msgvalues,
            int resultValue,
            java.lang.String iconId,
            java.lang.String iconData);

    public abstract void replyAppIconToCar(
            Object msgvalues,
            int resultValue,
            List<String> iconId,
            List<String> iconData);

	public abstract void replyAppFileToCar(
			Object msgvalues,
			int resultValue,
			java.lang.String exeFilename,
			int imgNo,
			int dataSize,
			java.lang.String data,
			java.lang.String eav);
}
