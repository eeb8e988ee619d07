/*
 * Turns a version-check reply into AppVersionListener calls. A transport failure, a missing status
 * or an empty result array gives onFailure("500"), and any status other than "200" is passed on as
 * the code. A "200" reply is read into a NewVersionInfoBean.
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

class DownLoadApiClosure3
  implements HttpGetJsonBackCall
{
  final DownLoadApi downLoadApi;
  private final AppVersionListener listener;

  DownLoadApiClosure3(DownLoadApi downLoadApi, AppVersionListener listener)
  {
    this.downLoadApi = downLoadApi;
    this.listener = listener;
  }

  public void onFailureMessage(String url, RequestParams params)
  {
    Log.v("cong", "onFailureMessage");
    this.listener.onFailure("500");
  }

  public void onSuccessMessage(String url, RequestParams params, String result)
  {
    Log.v("cong", "reuslt json:" + result);
    // A missing package, car or phone entry leaves these as empty strings rather than null.
    String carUrl = "";
    String phoneUrl = "";
    String carSize = "";
    String phoneSize = "";
    FirstJsonBean firstJson = this.downLoadApi.getJsonToObject(result);
    if ((firstJson.getStatus() != null) && (firstJson.getStatus().equals("200")))
    {
      // Only the first result is used: its car and phone package urls and sizes
      AppInfoBean[] appInfo = firstJson.getResult();
      if ((appInfo != null) && (appInfo.length > 0))
      {
        AppInfoBean appInfoItem = appInfo[0];
        PackageBean packageBean = appInfoItem.getPackageInfo();
        if (packageBean != null)
        {
          DownloadUrlBean carBean = packageBean.getCar();
          DownloadUrlBean phoneBean = packageBean.getPhone();
          if (carBean != null)
          {
            carUrl = carBean.getUrl();
            carSize = carBean.getSize();
          }
          if (phoneBean != null)
          {
            phoneUrl = phoneBean.getUrl();
            phoneSize = phoneBean.getSize();
          }
        }
        String version = appInfoItem.getVersion();
        // A null or empty version counts as failure. The listener gets onFailure("500") and then
        // onGetVersion(null), so it must accept a null bean.
        if ((version != null) && (!"".equals(version)))
        {
          // Example: version "2.1" with only a car entry gives a bean with the car url and size,
          // empty phone fields, and the item's detail text.
          NewVersionInfoBean newVerInfoBean = new NewVersionInfoBean(version, carUrl, phoneUrl, carSize, phoneSize,
              appInfoItem == null ? "" : appInfoItem.getDetailInfo());
          this.listener.onGetVersion(newVerInfoBean);
        }
        else
        {
          this.listener.onFailure("500");
          this.listener.onGetVersion(null);
        }
      }
      else
      {
        this.listener.onFailure("500");
      }
    }
    else if (firstJson.getStatus() != null)
    {
      this.listener.onFailure(firstJson.getStatus());
    }
    else
    {
      this.listener.onFailure("500");
    }
  }
}
