/*
 * Prints version-check outcomes to standard output; because DownLoadApiClosure3 may pass a null
 * bean, the output can read "null".
 */
package com.neusoft.ssp.downloadfile;

import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;

/**
 * Same printing as AppVersionPrinter, kept as a second listener instance.
 */
class SecondAppVersionPrinter
  implements AppVersionListener
{
  final AppVersionClickListener clickListener;

  SecondAppVersionPrinter(AppVersionClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  public void onFailure(String errorCode)
  {
    System.out.println(errorCode);
  }

  public void onGetVersion(NewVersionInfoBean latestVersion)
  {
    System.out.println(latestVersion);
  }
}
