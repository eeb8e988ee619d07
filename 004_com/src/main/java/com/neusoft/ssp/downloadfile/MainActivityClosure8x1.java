package com.neusoft.ssp.downloadfile;

import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;

/**
 * AppVersionListener that prints results; onGetVersion may receive null when the version is empty.
 */
class MainActivityClosure8x1
  implements AppVersionListener
{
  final MainActivityClosure8 clickListener;

  MainActivityClosure8x1(MainActivityClosure8 paramClickListener)
  {
    this.clickListener = paramClickListener;
  }

  public void onFailure(String paramString)
  {
    System.out.println(paramString);
  }

  public void onGetVersion(NewVersionInfoBean paramNewVersionInfoBean)
  {
    // A null bean prints as "null" and does not throw.
    System.out.println(paramNewVersionInfoBean);
  }
}
