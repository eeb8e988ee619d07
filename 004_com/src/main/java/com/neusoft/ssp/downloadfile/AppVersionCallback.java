/*
 * Turns a version-query response into a NewVersionInfoBean for an AppVersionListener. The body is
 * parsed by the shared DownLoadApi, and only the first entry of its result array is read. Its car
 * and phone package URLs and sizes are collected, and a bean is delivered when that entry has a
 * non-empty version. Other outcomes end in onFailure, with the server status or "500".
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
	final DownLoadApi api;
	
	AppVersionCallback(DownLoadApi api, AppVersionListener listener){
		this.api = api;
		this.listener = listener;
	}
	
	@Override
	public void onFailureMessage(String url, RequestParams params) {   
		Log.v("cong", "onFailureMessage");
		// A connection failure is reported with "500", the same code used when the reply has no
		// status or no usable result.
		listener.onFailure("500");
	}

	@Override
	public void onSuccessMessage(String url, RequestParams params, String resultStr) {
		 
		AppInfoBean appInfoBean = null;
		PackageBean packageBean = null;
		DownloadUrlBean carDownBean = null;
		DownloadUrlBean phoneDownBean = null;
		String version = null;
		// URLs and sizes start as empty strings and stay that way when the package section or the
		// car or phone entry is absent.
		String carUrl = "";
		String phoneUrl = "";
		String carSize = "";
		String phoneSize = "";
		Log.v("cong", "reuslt json:"+resultStr);
		FirstJsonBean json = api.getJsonToObject(resultStr);

		if(json.getStatus()!=null&&json.getStatus().equals("200")){
			AppInfoBean[] resultJson = json.getResult();
			if(resultJson!=null&&resultJson.length>0){
				// Only the first element is used; any further entries in the result array are
				// ignored.
				appInfoBean = resultJson[0];
			
				packageBean = appInfoBean.getPackageInfo();
				if(packageBean != null){
					carDownBean = packageBean.getCar();
					phoneDownBean = packageBean.getPhone();
					if(carDownBean != null){
						carUrl = carDownBean.getUrl();
						carSize = carDownBean.getSize();
					}
					if(phoneDownBean != null){
						phoneUrl = phoneDownBean.getUrl();
						phoneSize = phoneDownBean.getSize();
					}
				}
				version = appInfoBean.getVersion();
				// A null or empty version leads to onFailure("500") followed by
				// onGetVersion(null), so the listener receives both calls in that order.
				if(version != null && !"".equals(version)){
					NewVersionInfoBean newVersionInfoBean = new NewVersionInfoBean(version, carUrl,phoneUrl,carSize,phoneSize,appInfoBean==null?"":appInfoBean.getDetailInfo());
					listener.onGetVersion(newVersionInfoBean);
				}else{
					listener.onFailure("500");
					listener.onGetVersion(null);
				}
			}else{
				//返回的result为空
				listener.onFailure("500");
			}
			

		}else if(json.getStatus()!=null){
			// A non-200 status such as "404" is forwarded to onFailure as it stands.
			listener.onFailure(json.getStatus());
		}else{
			//未按照规定的协议返回的json
			listener.onFailure("500");
		}
	}

}
