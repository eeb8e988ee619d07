/*
 * Serves as the launch screen that decides whether the app may start and then resets shared state.
 * An intent that merely brings an existing task to the front finishes this activity at once.
 * Otherwise a stored "serverControl" flag decides whether a remote check runs first. Its answer
 * either closes the screen or clears the flag and calls beginToUseApp. beginToUseApp shows the
 * layout and rebuilds the static Config collections on a worker thread before loading the app
 * list. The bitmap helpers download an image from a URL and encode it as Base64.
 */
package com.neusoft.ssp.botai.assistant;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.util.ClearDataUtil;
import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;
import com.neusoft.ssp.botai.assistant.util.ServerControlUtil;
import com.neusoft.ssp.botai.assistant.util.WelcomeInitUtil;
import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @description 欢迎界面
 *
 */
public class WelcomeActivity extends BaseActivity {
	
	
	/**
	 * Static handles that are set in onCreate so the worker thread and other classes can reach
	 * this activity; INSTANCE goes back to null in onDestroy.
	 */
	public static Context context;
	public static Activity INSTANCE;

    private AssisApi assApi = null;

	WelcomeInitUtil weclomeInitUtil = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When an already running task is only brought to the front, this copy closes so the
		// startup work below does not run a second time.
		if((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
			finish();
		} else {
			context = this;
			INSTANCE = this;
			final ServerControlUtil instance = ServerControlUtil.getInstance(context);
			// The remote check runs only while this flag is true; the false answer clears it, so
			// later launches go straight to beginToUseApp.
			if(instance.xml.getBoolean("serverControl")){
				Log.i("zhang","serverControl============="+instance.xml.getBoolean("serverControl"));
				instance.downLoadApi.getDisableValue("Geely","NL3-16", new DownLoadListener() {
					@Override
					public void onSuccess(FirstJsonBean bean) {

					}

					@Override
					public void onSuccess(String success) {
						// parseBoolean ignores case and yields false for null or any other text,
						// so "TRUE" closes the screen while "false" or "yes" starts the app.
						if(Boolean.parseBoolean(success)){
							Log.i("zhang","finish============="+success);
							finish();
						}else{
							instance.xml.setBoolean("serverControl",false);
							beginToUseApp();
							Log.i("zhang","request onSuccess11============="+success);
						}
					}

					@Override
					public void onFailure(String error) {
						Log.i("zhang","request onFailure11============="+error);
						// A failed request also closes the screen, so the app never starts while
						// the flag is set and no answer has arrived.
						finish();
					}
				});
			}else{
				beginToUseApp();
			}
		}
	}


	final void beginToUseApp(){
		this.setContentView(R.layout.activity_welcome);
		Config.IS_SHOW_ALL_SIZE = false;

		weclomeInitUtil = WelcomeInitUtil.getInstance(INSTANCE);
		weclomeInitUtil.setDownloadPath();
		// Clearing and rebuilding happen off the UI thread; each Config collection is replaced
		// with a new empty one before getAppList(1) refills it.
		new Thread() {
			public void run() {
				try {
					ClearDataUtil.clearAll(context);
					Thread.sleep(1000);
					Config.AppInfoList = new ArrayList<>();
					Config.InstallList = new ArrayList<>();
					Config.DownloadAppInfoList = new ArrayList<>();
					Config.CAR_PACKAGE_LIST = new ArrayList<>();
					Config.DownloadTaskMap = new HashMap<>();
					Config.HttpHandlerMap = new HashMap<>();
					Config.CLEAR_CHECK_LIST = new ArrayList<>();
					Config.UpdateInfoList = new ArrayList<>();

					isShowTitle(false);
					weclomeInitUtil.getAppList(1);
					weclomeInitUtil.addLocalMusicApp();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
		// This runs on the UI thread right after the worker starts, so it may finish before or
		// after the clearing above.
		FileCacheUtil.getInstance(INSTANCE);

	}



	@Override
	protected void onDestroy() {
		INSTANCE = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		Log.e("zhang", "Weclome is on stop");
		super.onStop();
	}

    /**
     * Both callbacks only log the connect and disconnect events.
     */
    private ServiceConnection serviceMessageConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        	Log.v("xy", "message serviceMessageConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        	Log.v("xy", "message serviceMessageDisconnected");
        }
    };

    /**
     * Returns the bitmap as a PNG encoded in Base64 with no line breaks, or "" when the bitmap is
     * null or writing fails; PNG is lossless, so the quality value 80 has no effect.
     */
    private String bitmapToString(Bitmap bitmap){  
        String string=""; 
        if(bitmap!=null){
            try {
                ByteArrayOutputStream bStream=new ByteArrayOutputStream();  
                bitmap.compress(Bitmap.CompressFormat.PNG,80,bStream);  
                bStream.flush();  
                byte[] bytes=bStream.toByteArray();  
                bStream.close();  
                string=Base64.encodeToString(bytes,Base64.NO_WRAP);  
            } catch (IOException e) {
                e.printStackTrace();
            }  
        }  
        return string;  
    }  
    
    /**
     * Downloads the image through returnBitMap and encodes it, blocking the calling thread for the
     * whole network request.
     */
    public void getUrlBitMap(Object proxy, String lastLocation, String url) {
       	Log.v("xy", "getUrlBitMap start");
		Bitmap bitmap=returnBitMap(url);
		String sNewsListStr = bitmapToString(bitmap);
		if(!"".equals(sNewsListStr)){
		}
	}

    /**
     * Returns null when the URL is malformed, when the connection or read throws an IOException,
     * or when decodeStream cannot decode the data.
     */
    private Bitmap returnBitMap(String url){  
    	URL myFileUrl = null;  
        Bitmap bitmap = null;  
        try {  
        	myFileUrl = new URL(url);  
        	
            HttpURLConnection  conn = (HttpURLConnection) myFileUrl.openConnection();
			Log.v("xy", "11111111111111111");
			Log.v("xy", "222222222222222");
            InputStream is = conn.getInputStream();
			Log.v("xy", "333333333333333");
            bitmap = BitmapFactory.decodeStream(is);
			Log.v("xy", "bitmap:"+bitmap);
            conn.disconnect();  
            is.close();  
              
        } catch (IOException e) {
        	Log.v("xy", "IOException");
            e.printStackTrace();
        }
        return bitmap;
    }
}
