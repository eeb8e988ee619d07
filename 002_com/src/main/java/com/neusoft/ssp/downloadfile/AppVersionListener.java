package com.neusoft.ssp.downloadfile;

import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;

/**
 * Answer of a version check: the newest version with its download addresses, or an error code.
 */
public interface AppVersionListener {

	public void onGetVersion(NewVersionInfoBean newVersionInfoBean);

	public void onFailure(String errorCode);
}
