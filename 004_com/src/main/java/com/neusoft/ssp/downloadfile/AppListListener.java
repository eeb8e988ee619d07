package com.neusoft.ssp.downloadfile;

import com.neusoft.util.GsonUtil;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/**
 * Listener for the getList button: shows the parsed records, or the raw text or failure, on the UI
 * thread.
 */
class AppListListener
  implements DownLoadListener
{
  final AppListClickListener clickListener;

  AppListListener(AppListClickListener paramClickListener)
  {
    this.clickListener = paramClickListener;
  }

  public void onFailure(String paramString)
  {
    this.clickListener.activity.runOnUiThread(new MainActivityClosure3x1x1(this, paramString));
  }

  public void onSuccess(FirstJsonBean paramFirstJsonBean)
  {
    new GsonUtil().toJson(paramFirstJsonBean);
    // showResult handles its own thread switch, so it is called directly here.
    this.clickListener.activity.showResult(paramFirstJsonBean);
  }

  public void onSuccess(String paramString)
  {
    this.clickListener.activity.runOnUiThread(new MainActivityClosure3x1x2(this, paramString));
  }
}
