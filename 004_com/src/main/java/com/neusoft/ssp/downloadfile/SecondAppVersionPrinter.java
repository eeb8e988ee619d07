package com.neusoft.ssp.downloadfile;

import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;

/**
 * Same printing as AppVersionPrinter, kept as a second listener instance.
 */
class SecondAppVersionPrinter
  implements AppVersionListener
{
  final AppVersionClickListener clickListener;

  SecondAppVersionPrinter(AppVersionClickListener paramClickListener)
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
