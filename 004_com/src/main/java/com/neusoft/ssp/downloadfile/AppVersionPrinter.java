/*
 * Prints each version-check outcome to standard output: the error code, or the NewVersionInfoBean,
 * which DownLoadApiClosure3 may pass as null.
 */
package com.neusoft.ssp.downloadfile;

import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;

class AppVersionPrinter
  implements AppVersionListener
{
  final AppVersionClickListener clickListener;

  AppVersionPrinter(AppVersionClickListener clickListener)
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
