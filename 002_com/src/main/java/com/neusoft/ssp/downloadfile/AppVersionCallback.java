/*
 * Turns the reply to an app version query into a NewVersionInfoBean for an AppVersionListener. The
 * reply is parsed into a FirstJsonBean. Only the first entry of its result array is read: its
 * package info supplies car and phone download URLs and sizes, and its version and detail info
 * complete the bean. Every failure path reports a status string, with "500" standing for a missing
 * or unusable reply.
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.DownloadUrlBean;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;
import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;
import com.neusoft.ssp.downloadfile.bean.PackageBean;

class AppVersionCallback implements HttpGetJsonBackCall {

	private final AppVersionListener listener;
	final DownLoadApi downLoadApi;

	AppVersionCallback(final DownLoadApi downLoadApi,
			final AppVersionListener listener) {
		this.downLoadApi = downLoadApi;
		this.listener = listener;
	}

	@Override
	public void onSuccessMessage(String tag, RequestParams params, String result) {

		Log.v("xy", "reuslt json:" + result);
		// These start as empty strings so the bean can still be built when the package info or one
		// of its car/phone entries is absent.
		String carUrl = "", carSize = "";
		String phoneUrl = "", phoneSize = "";

		FirstJsonBean json = downLoadApi.getJsonToObject(result);

		// A non-"200" status skips all parsing. The status itself, or "500" when it is null, goes
		// to onFailure.
		if (json.getStatus() != null && json.getStatus().equals("200")) {

			AppInfoBean[] appInfo = json.getResult();

			if (appInfo != null && appInfo.length > 0) {
				// Only the first result entry is used; any further entries are ignored.
				AppInfoBean appInfoItem = appInfo[0];

				PackageBean packageBean = appInfoItem.getPackageInfo();
				if (packageBean != null) {
					DownloadUrlBean carBean = packageBean.getCar();
					DownloadUrlBean phoneBean = packageBean.getPhone();

					if (carBean != null) {
						carUrl = carBean.getUrl();
						carSize = carBean.getSize();
					}

					if (phoneBean != null) {
						phoneUrl = phoneBean.getUrl();
						phoneSize = phoneBean.getSize();
					}
				}

				String version = appInfoItem.getVersion();
				// A null or empty version counts as a failed lookup, even if URLs were found.
				if (version != null && !"".equals(version)) {
					NewVersionInfoBean newVerInfoBean = new NewVersionInfoBean(version, carUrl, phoneUrl, carSize,
							phoneSize, appInfoItem.getDetailInfo());
					listener.onGetVersion(newVerInfoBean);
				} else {
					// The listener gets onFailure("500") and then onGetVersion(null), so version
					// handlers must accept null.
					listener.onFailure("500");
					listener.onGetVersion(null);
				}
			} else {
				// An empty or missing result array reports onFailure("500") only, with no
				// onGetVersion call.
				listener.onFailure("500");
			}
		} else {

			if (json.getStatus() != null) {
				listener.onFailure(json.getStatus());
			} else {
				listener.onFailure("500");
			}
		}
	}

	@Override
	public void onFailureMessage(String tag, RequestParams params) {

		Log.v("xy", "onFailureMessage");
		// Network-level failures carry no detail and are reported as the generic "500".
		listener.onFailure("500");
	}

}
