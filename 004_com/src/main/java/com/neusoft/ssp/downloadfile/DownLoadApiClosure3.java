package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.DownloadUrlBean;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;
import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;
import com.neusoft.ssp.downloadfile.bean.PackageBean;

/**
 * Callback for an app version query: turns the reply into one NewVersionInfoBean for the
 * AppVersionListener, or a failure code.
 */
class DownLoadApiClosure3
  implements HttpGetJsonBackCall
{
  final DownLoadApi downLoadApi;
  private final AppVersionListener listener;

  DownLoadApiClosure3(DownLoadApi paramDownLoadApi, AppVersionListener paramAppVersionListener)
  {
    this.downLoadApi = paramDownLoadApi;
    this.listener = paramAppVersionListener;
  }

  public void onFailureMessage(String paramString, RequestParams paramRequestParams)
  {
    Log.v("cong", "onFailureMessage");
    this.listener.onFailure("500");
  }

  public void onSuccessMessage(String paramString1, RequestParams paramRequestParams, String paramString2)
  {
    Log.v("cong", "reuslt json:" + paramString2);
    String str1 = "";
    String str2 = "";
    String str3 = "";
    String str4 = "";
    // The body is parsed here, before any status check, so every branch below works on the parsed
    // bean.
    FirstJsonBean localFirstJsonBean = this.downLoadApi.getJsonToObject(paramString2);
    // Status "200" is the only success; any other non-null status is passed to onFailure as is,
    // and a missing one becomes "500".
    if ((localFirstJsonBean.getStatus() != null) && (localFirstJsonBean.getStatus().equals("200")))
    {
      // Only the first result is used: its car and phone package urls and sizes
      AppInfoBean[] arrayOfAppInfoBean = localFirstJsonBean.getResult();
      if ((arrayOfAppInfoBean != null) && (arrayOfAppInfoBean.length > 0))
      {
        AppInfoBean localAppInfoBean = arrayOfAppInfoBean[0];
        PackageBean localPackageBean = localAppInfoBean.getPackageInfo();
        if (localPackageBean != null)
        {
          DownloadUrlBean localDownloadUrlBean1 = localPackageBean.getCar();
          DownloadUrlBean localDownloadUrlBean2 = localPackageBean.getPhone();
          // Car and phone entries are each optional; a missing one leaves its url and size as
          // empty strings, not null.
          if (localDownloadUrlBean1 != null)
          {
            str1 = localDownloadUrlBean1.getUrl();
            str3 = localDownloadUrlBean1.getSize();
          }
          if (localDownloadUrlBean2 != null)
          {
            str2 = localDownloadUrlBean2.getUrl();
            str4 = localDownloadUrlBean2.getSize();
          }
        }
        String str5 = localAppInfoBean.getVersion();
        // A null or empty version counts as failure: onFailure("500") runs and then
        // onGetVersion(null), so listeners must accept null.
        if ((str5 != null) && (!"".equals(str5)))
        {
          NewVersionInfoBean localNewVersionInfoBean = new NewVersionInfoBean(str5, str1, str2, str3, str4,
              localAppInfoBean == null ? "" : localAppInfoBean.getDetailInfo());
          this.listener.onGetVersion(localNewVersionInfoBean);
        }
        else
        {
          this.listener.onFailure("500");
          this.listener.onGetVersion(null);
        }
      }
      else
      {
        // A "200" status with a null or empty result list ends in onFailure("500") and no
        // onGetVersion call.
        this.listener.onFailure("500");
      }
    }
    else if (localFirstJsonBean.getStatus() != null)
    {
      this.listener.onFailure(localFirstJsonBean.getStatus());
    }
    else
    {
      this.listener.onFailure("500");
    }
  }
}
