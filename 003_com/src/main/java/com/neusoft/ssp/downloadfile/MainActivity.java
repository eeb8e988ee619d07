/*
 * Demo screen that wires its buttons to separate listener classes, each of which calls into the
 * one DownLoadApi held here. onCreate inflates the layout before the three wiring methods, because
 * they look up their buttons by id. showResult turns a parsed FirstJsonBean into text and hands it
 * to the UI thread. The test methods fetch a remote archive directly, either reading it into
 * memory or saving it to external storage, and testRequest assembles a JSON parameter set.
 */
package com.neusoft.ssp.downloadfile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.loopj.android.http.RequestParams;
import com.neusoft.ssp.download.http.HttpGetJson;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    Context context;
    TextView downData = null;
    int downLoadFiledownLen = 0;
    /**
     * Created as the activity is constructed, before onCreate runs; the click listeners shown
     * reach it through their activity reference rather than holding their own.
     */
    DownLoadApi downLoadApi = new DownLoadApi("CAQC", "T15");
    public Handler mHandler = new MainActivityClosure(this);
    int serviceFileLen = 8427520;

    public void downLoadBtnAction() {
        ((Button) findViewById(R.id.download1)).setOnClickListener(new AppVersionClickListener(this));
        ((Button) findViewById(R.id.download2)).setOnClickListener(new GpsInfoUpClickListener(this));
    }

    public void init() {
        this.downData = (TextView) findViewById(R.id.downData);
        ((Button) findViewById(R.id.send_code)).setOnClickListener(new SendCodeClickListener(this));
    }

    public void interfaceBtnAction() {
        ((Button) findViewById(R.id.getList)).setOnClickListener(new MainActivity$3(this));
        ((Button) findViewById(R.id.downCnt)).setOnClickListener(new DownLoadCountClickListener(this));
        ((Button) findViewById(R.id.useCnt)).setOnClickListener(new UseCountClickListener(this));
        ((Button) findViewById(R.id.dataUpload)).setOnClickListener(new DataUploadClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.context = this;
        // These three calls look up views, so they must follow setContentView; before it,
        // findViewById would return null.
        init();
        interfaceBtnAction();
        downLoadBtnAction();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu be displayed, even though nothing is added to it.
        return true;
    }

    public void showResult(FirstJsonBean firstJson) {
        // The count falls back to 0 when there is no result array, giving for example "status:200
        // result len:0" followed by no records.
        String showText = "status:" + firstJson.getStatus() + "  result len:"
                + (firstJson.getResult() != null ? firstJson.getResult().length : 0) + "\n\r";
        if (firstJson.getResult() != null) {
            // Records are labelled from 1, so index 0 is written as the first record.
            int i = 0;
            while (i < firstJson.getResult().length) {
                showText = new StringBuilder(String.valueOf(showText)).append("第").append(i + 1).append("条记录\n\r").toString();
                Log.v("xy", "firstJson:" + firstJson.getResult()[i].getName());
                Log.v("xy", "firstJson:" + firstJson.getResult()[i].getVersion());
                // A record without an icon path shows an empty icon field.
                showText = new StringBuilder(String.valueOf(showText)).append("appName:").append(firstJson.getResult()[i].getName()).append("\n\r appVersin:").append(firstJson.getResult()[i].getVersion()).append("\n\r").append(" size:").append(firstJson.getResult()[i].getSize()).append("\n\r").append(" id:").append(firstJson.getResult()[i].getAppId()).append("\n\r").append(" icon:").append(firstJson.getResult()[i].getIconPath() != null ? firstJson.getResult()[i].getIconPath().getPhone() : "").append("\n\r").toString();
                i++;
            }
        }
        // The text may be built off the UI thread; runOnUiThread runs MainActivityClosure2 at once
        // if already on the UI thread and posts it otherwise.
        runOnUiThread(new MainActivityClosure2(this, showText));
    }

    public void test() {
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL("https://downloads.example/file/cheji.7z").openConnection();
            // Request a byte range of the remote file
            urlConnection.setRequestProperty("x-ms-range", "bytes=0-80000000");
            urlConnection.connect();
            // The buffer is sized from the reported content length, but a single read may fill
            // fewer bytes, and readCount reports how many were filled.
            byte[] data = new byte[urlConnection.getContentLength()];
            int readCount = urlConnection.getInputStream().read(data);
            // Decoded with the platform default charset; any part of the buffer the read did not
            // reach stays as zero bytes in the text.
            String content = new String(data);
            System.out.println(readCount);
            System.out.println(content);
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    public void test2() {
        // Saves into the Alarms folder of external storage; the two true flags are xUtils' resume
        // and rename options, and progress and results go to MainActivityClosure10.
        new HttpUtils().download("https://downloads.example/file/cheji.7z", new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/Alarms/cheji.7z").toString(), true, true, new MainActivityClosure10(this));
    }

    public void testRequest() {
        // This is the loopj RequestParams, not the xUtils class the callbacks use; the whole JSON
        // object is stored as one string under the key "params".
        RequestParams props = new RequestParams();
        JSONObject json = new JSONObject();
        try {
            json.put("uid", "200849");
            json.put("tuid", "10001013140120003873839784404319");
            json.put("terminalToken", "YOUR_TERMINAL_TOKEN");
            json.put("isFirst", "0");
            props.put("params", json.toString());
            new HttpGetJson();
            Log.v("xy", "testRequest getJsonData start");
            Log.v("xy", "testRequest getJsonData end");
        } catch (JSONException e) {
            Log.v("ccy", "prepareData Exception==" + e);
            e.printStackTrace();
        }
    }
}
