package com.neusoft.ssp.downloadfile;

import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;

/**
 * AppVersionListener that prints results; onGetVersion may receive null when the version is empty.
 */
class AppVersionPrinter
  implements AppVersionListener
{
  final AppVersionClickListener clickListener;

  AppVersionPrinter(AppVersionClickListener paramClickListener)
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
