/*
 * Logs failures and raw replies under "cn" and prints the parsed bean's toString to standard
 * output.
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class DownLoadCountListener
  implements DownLoadListener
{
  final DownLoadCountClickListener clickListener;

  DownLoadCountListener(DownLoadCountClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  public void onFailure(String errorCode)
  {
    Log.v("cn", errorCode);
  }

  public void onSuccess(FirstJsonBean firstJson)
  {
    // The callbacks read the bean's status before calling this, so firstJson is non-null here.
    System.out.println(firstJson.toString());
  }

  public void onSuccess(String json)
  {
    Log.v("cn", json);
  }
}
