/*
 * Binds the activity's buttons to separate click-listener objects, each built with this activity,
 * and turns a parsed list reply into display text in showResult. The test methods fetch a file
 * over HttpURLConnection, download one to external storage with xUtils HttpUtils, or build JSON
 * request params.
 */
package com.neusoft.ssp.downloadfile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.neusoft.ssp.download.http.HttpGetJson;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener
{
  Context context;
  int downLoadFiledownLen = 0;
  TextView downData = null;
  int serviceFileLen = 8427520;
  DownLoadApi downLoadApi = new DownLoadApi("CAQC", "T15");

  public Handler mHandler = new MainActivityClosure(this);

  public void downLoadBtnAction()
  {
    ((Button)findViewById(R.id.download1)).setOnClickListener(new AppVersionClickListener(this));
    ((Button)findViewById(R.id.download2)).setOnClickListener(new UserAdviceClickListener(this));
  }

  public void init()
  {
    this.downData = ((TextView)findViewById(R.id.downData));
    ((Button)findViewById(R.id.send_code)).setOnClickListener(new SendCodeClickListener(this));
  }

  public void interfaceBtnAction()
  {
    ((Button)findViewById(R.id.getList)).setOnClickListener(new AppListClickListener(this));
    ((Button)findViewById(R.id.downCnt)).setOnClickListener(new DownLoadCountClickListener(this));
    ((Button)findViewById(R.id.useCnt)).setOnClickListener(new UseCountClickListener(this));
    ((Button)findViewById(R.id.dataUpload)).setOnClickListener(new DataUploadClickListener(this));
  }

  /**
   * getList1 is registered with this activity as its listener, so its clicks arrive here and do
   * nothing.
   */
  public void onClick(View v)
  {
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // setContentView must come before init and the button helpers; otherwise findViewById finds no
    // views and setting the listeners throws a NullPointerException.
    setContentView(R.layout.activity_main);
    this.context = this;
    init();
    interfaceBtnAction();
    downLoadBtnAction();
    findViewById(R.id.getList1).setOnClickListener(this);
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    return true;
  }

  /**
   * Builds a header with the status and the result count (0 when result is null), then one
   * numbered block per item with name, version, size, id and phone icon path. For example, status
   * "200" with two items starts "status:200  result len:2", followed by blocks 1 and 2. Every
   * item's getIconPath must be non-null, or the loop throws.
   */
  public void showResult(FirstJsonBean firstJson)
  {
    String showData = "status:" + firstJson.getStatus() + "  result len:" + (firstJson.getResult() == null ? 0 : firstJson.getResult().length) + "\n\r";
    if (firstJson.getResult() != null)
      for (int i = 0; i < firstJson.getResult().length; i++)
      {
        showData = showData + "第" + (i + 1) + "条记录\n\r";
        Log.v("xy", "firstJson:" + firstJson.getResult()[i].getName());
        Log.v("xy", "firstJson:" + firstJson.getResult()[i].getVersion());
        showData = showData + "appName:" + firstJson.getResult()[i].getName() + "\n\r appVersin:" + firstJson.getResult()[i].getVersion() + "\n\r" + " size:" + firstJson.getResult()[i].getSize() + "\n\r" + " id:" + firstJson.getResult()[i].getAppId() + "\n\r" + " icon:" + firstJson.getResult()[i].getIconPath().getPhone() + "\n\r";
      }
    // Only the text is handed to the UI thread, so this may be called directly from a network
    // callback.
    runOnUiThread(new MainActivityClosure2(this, showData));
  }

  public void test()
  {
    try
    {
      // The buffer is sized from Content-Length and filled by one read call, and count holds the
      // bytes actually read. An unknown length (-1) throws, and the catch below prints that.
      HttpURLConnection http = (HttpURLConnection)new URL("https://files.example/file/e595b2dd-d667-49b8-862c-93b51c960710_2290_apk_url_cheji.7z").openConnection();
      // Asks for the range from byte 0 to the end of the file.
      http.setRequestProperty("x-ms-range", "bytes=0-");
      http.connect();
      byte[] b = new byte[http.getContentLength()];
      int count = http.getInputStream().read(b);
      String responseString = new String(b);
      System.out.println(count);
      System.out.println(responseString);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void test2()
  {
    // The two true flags are xUtils' autoResume and autoRename options; the callbacks only print
    // the outcome.
    new HttpUtils().download("https://files.example/file/e595b2dd-d667-49b8-862c-93b51c960710_2290_apk_url_cheji.7z", Environment.getExternalStorageDirectory().getPath() + "/Alarms/cheji.7z", true, true, new RequestCallBack<File>()
    {
      public void onFailure(HttpException error, String msg)
      {
        System.out.println("失败");
      }

      public void onSuccess(ResponseInfo<File> responseInfo)
      {
        System.out.println("成功");
      }
    });
  }

  public void testRequest()
  {
    // Uses loopj's RequestParams, unlike the xUtils type in the callbacks, and packs the four
    // fields into one JSON string under the single "params" key.
    RequestParams params = new RequestParams();
    JSONObject jsonObj = new JSONObject();
    try
    {
      jsonObj.put("uid", "200849");
      jsonObj.put("tuid", "10001013140120003873839784404319");
      jsonObj.put("terminalToken", "YOUR_TERMINAL_TOKEN");
      jsonObj.put("isFirst", "0");
      params.put("params", jsonObj.toString());
      new HttpGetJson();
      Log.v("xy", "testRequest getJsonData start");
      Log.v("xy", "testRequest getJsonData end");
    }
    catch (JSONException e)
    {
      Log.v("ccy", "prepareData Exception==" + e);
      e.printStackTrace();
    }
  }
}
