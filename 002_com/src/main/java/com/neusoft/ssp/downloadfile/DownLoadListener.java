/*
 * Receives the outcomes of a server request: raw JSON, a parsed bean, or failure text.
 */
package com.neusoft.ssp.downloadfile;

import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

public interface DownLoadListener {

	public void onSuccess(String jsonStringFirst);
	public void onSuccess(FirstJsonBean firstJsonBean);
	public void onFailure(String string);
}
