package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/**
 * Listener that only logs; nothing is shown to the user.
 */
class DownLoadCountListener
  implements DownLoadListener
{
  final DownLoadCountClickListener clickListener;

  DownLoadCountListener(DownLoadCountClickListener paramClickListener)
  {
    this.clickListener = paramClickListener;
  }

  public void onFailure(String paramString)
  {
    Log.v("cn", paramString);
  }

  public void onSuccess(FirstJsonBean paramFirstJsonBean)
  {
    // This runs on the callback thread, and no UI is touched.
    System.out.println(paramFirstJsonBean.toString());
  }

  public void onSuccess(String paramString)
  {
    Log.v("cn", paramString);
  }
}
