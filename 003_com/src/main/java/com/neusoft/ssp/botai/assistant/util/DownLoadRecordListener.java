package com.neusoft.ssp.botai.assistant.util;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/**
 * 下载次数上传结果的监听：DownLoadApi.sendNetDownLoadCnt 的回答交给 saveDownLoadRecordSuccess/Failure
 */
public abstract class DownLoadRecordListener implements DownLoadListener {

	public abstract void saveDownLoadRecordSuccess(String responseStr);

	public abstract void saveDownLoadRecordFailure(String errMsg);

	@Override
	public void onSuccess(FirstJsonBean bean) {
	}

	@Override
	public void onSuccess(String success) {
		saveDownLoadRecordSuccess(success);
	}

	@Override
	public void onFailure(String error) {
		saveDownLoadRecordFailure(error);
	}
}
