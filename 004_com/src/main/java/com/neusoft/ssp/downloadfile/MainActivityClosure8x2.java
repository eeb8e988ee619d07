package com.neusoft.ssp.downloadfile;

import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;

/**
 * Same printing as MainActivityClosure8x1, kept as a second listener instance.
 */
class MainActivityClosure8x2
  implements AppVersionListener
{
  final MainActivityClosure8 clickListener;

  MainActivityClosure8x2(MainActivityClosure8 paramClickListener)
  {
    this.clickListener = paramClickListener;
  }

  public void onFailure(String paramString)
  {
    System.out.println(paramString);
  }

  public void onGetVersion(NewVersionInfoBean paramNewVersionInfoBean)
  {
    // Prints "null" for the empty-version case, since DownLoadApiClosure3 sends null there.
    System.out.println(paramNewVersionInfoBean);
  }
}
