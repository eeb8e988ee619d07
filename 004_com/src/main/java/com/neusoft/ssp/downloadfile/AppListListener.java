/*
 * Delivers app-list results to the activity: failures and the raw JSON are posted to the UI thread
 * as Runnables, while the parsed bean goes straight to showResult.
 */
package com.neusoft.ssp.downloadfile;

import com.neusoft.util.GsonUtil;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class AppListListener
  implements DownLoadListener
{
  final AppListClickListener clickListener;

  AppListListener(AppListClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  public void onFailure(String errorCode)
  {
    this.clickListener.activity.runOnUiThread(new MainActivityClosure3x1x1(this, errorCode));
  }

  public void onSuccess(FirstJsonBean firstJson)
  {
    new GsonUtil().toJson(firstJson);
    // No runOnUiThread is needed here because showResult builds its text on this thread and then
    // posts the display step itself.
    this.clickListener.activity.showResult(firstJson);
  }

  public void onSuccess(String json)
  {
    this.clickListener.activity.runOnUiThread(new MainActivityClosure3x1x2(this, json));
  }
}
