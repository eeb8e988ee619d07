/*
 * Startup screen that fills shared lookup tables for known apps, starts the native SSP server and
 * shows its result, and offers buttons that pass a phone address to connectPhone or end the
 * process. showList registers a listener on the assistant API and asks the phone for its app list.
 * The reply is stored in Constants.phoneList, and an icon pass walks it entry by entry, taking
 * icons from the file cache and asking the phone over USB for each missing one. Icon replies
 * continue the pass through the shared index i, and once every entry has been handled
 * PreInstallActivity is opened for a result. A RESULT_OK from it finishes the activity and exits
 * the process.
 */
package com.neusoft.ssp.ca.car.assistant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.ssp.ca.car.assistant.adp.PreInstallAdp;
import com.neusoft.ssp.ca.car.assistant.entity.Config;
import com.neusoft.ssp.ca.car.assistant.entity.Constants;
import com.neusoft.ssp.ca.car.assistant.imagecach.ImageFileCach;
import com.neusoft.sspmain.AppInfoAllItem;
import com.neusoft.sspmain.AppInfoItem;
import com.neusoft.sspmain.AssistantApi;
import com.neusoft.sspmain.AssistantListener;
import com.neusoft.sspmain.SSPMainSDK;

import java.util.HashMap;
import java.util.List;

/**
 * <p>Title: WelcomeActivity.java</p>
 * <p>Description: 主要功能，同步应用列表界面</p>
 */
public class WelcomeActivity extends Activity {

    SSPMainSDK sspMainSdk = null;
    EditText ipValue = null;
    Button btnGoTo = null;
    TextView text = null;
    TextView connectRes;
    Activity activity;
    int count = 0;
    PreInstallAdp preAdp;
    AssistantApi assApi = null;
    /**
     * fileName and exeFileName hold the last getAppFile reply's path and app id so that the
     * runnable it posts to the UI thread can read them.
     */
    String fileName;
    String exeFileName;
    LinearLayout layoutIp = null;
    Button btnInputIpConnect = null;
    /**
     * ipValue is looked up only when this is true, and the input button's listener reads ipValue,
     * so that listener depends on this staying true.
     */
    boolean testFlag = true;
    
    // 预装Activity的请求码
    static int REQUSTRES = 0;

    // btnConnect button
    private Button btnConnect;
    private Button btnConnectIos;
	private TextView textTitle;
    Bitmap bitmap;
    /**
     * Index into Constants.phoneList of the entry whose icon is being resolved. It is shared by
     * the list callback and getAppIconUsb, carries the icon pass across asynchronous replies, and
     * equals the list size once every entry has an icon slot.
     */
    int i;
    /**
     * Disk cache consulted before any USB request and written to when a USB icon arrives, so later
     * passes can skip the phone for known appIds.
     */
    ImageFileCach fileCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_car);
        activity = this;
        fileCache = new ImageFileCach();
        // A fresh map on each creation, so icons gathered by an earlier instance are dropped; the
        // icon pass fills it keyed by appId.
        Constants.bitmapMap = new HashMap<String, Bitmap>();
        // Three lookup tables are keyed by the same apk file name: package name, an int icon value
        // and launch activity class name. Five keys appear in all three tables; Xiami.apk appears
        // only in the icon table, with the same value as SSPWeatherCar.apk.
        Config.appsPackageName.put("SSPClendar.apk", "com.neusoft.ssp.clendar");
        Config.appsPackageName.put("SSPMessage.apk", "com.example.ssp.message");
        Config.appsPackageName.put("SSPKoalaFM.apk", "com.neusoft.ssp.koalafm");
        Config.appsPackageName.put("SSPQingTingFM.apk", "com.neusoft.ssp.qingting");
        Config.appsPackageName.put("SSPWeatherCar.apk", "com.neusoft.ssp.weather");

        Config.appIcons.put("SSPClendar.apk", 2130837564);
        Config.appIcons.put("SSPMessage.apk", 2130837702);
        Config.appIcons.put("SSPKoalaFM.apk", 2130837654);
        Config.appIcons.put("SSPQingTingFM.apk", 2130837718);
        Config.appIcons.put("SSPWeatherCar.apk", 2130837754);
        Config.appIcons.put("Xiami.apk", 2130837754);

        Config.MainActivityName.put("SSPClendar.apk", "com.neusoft.ssp.clendar.MainActivity");
        Config.MainActivityName.put("SSPMessage.apk", "com.neusoft.ssp.message.activity.MainSplash_Activity");
        Config.MainActivityName.put("SSPKoalaFM.apk", "com.neusoft.ssp.koalafm.KoalaFM_startActivity");
        Config.MainActivityName.put("SSPQingTingFM.apk",
                "com.neusoft.ssp.qingting.activity.MainSplash_Activity");
        Config.MainActivityName.put("SSPWeatherCar.apk",
                "com.neusoft.ssp.weathercar.activity.MainSplash_Activity");

        connectRes = (TextView) findViewById(R.id.connect_res);
        textTitle = (TextView)findViewById(R.id.title); 

        sspMainSdk = SSPMainSDK.getInstance();
        // The native server is started on every creation, and its return code picks the toast and
        // title: 0 means success, 1 means failure, and any other value shows the failure title
        // with the code appended, so 3 gives the failure text followed by 3.
        int intServer = sspMainSdk.JNI_SSP_MainAPP_iStartServer();
        if (intServer == 0) {
            Toast.makeText(this, "ssp_ok", 500).show();
            textTitle.setText("初期化成功");
        } else if (intServer == 1) {
            Toast.makeText(this, "ssp_error", 500).show();
            textTitle.setText("初期化失败");
        } else {
            Toast.makeText(this, "else...." + intServer, 500).show();
            textTitle.setText("初期化失败" +intServer);
        }

        // btnConnect button 连接手机（ID和IOS）
        btnConnect = (Button) findViewById(R.id.btn_connect);
        // Each connect button passes its own fixed address to connectPhone; the iOS button below
        // uses a different one.
        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectPhone("192.168.43.1");
            }
        });
        btnConnectIos = (Button) findViewById(R.id.btn_connect_ios);
        btnConnectIos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectPhone("172.20.10.1");
            }
        });
        // 退出程序
        btnGoTo = (Button) findViewById(R.id.btn_goTo);
        btnGoTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.exit ends the whole process, not just this activity, so every other
                // activity of the app goes with it.
                activity.finish();
                System.exit(0);
            }
        });

        // 输入IP地址进行连接功能
        layoutIp = (LinearLayout) findViewById(R.id.layout_ip);
        if(testFlag) {
            layoutIp.setVisibility(View.VISIBLE);
            ipValue = (EditText) findViewById(R.id.editText1);
        } else {
            layoutIp.setVisibility(View.GONE);
        }
        
        btnInputIpConnect = (Button) findViewById(R.id.btn_input_ip_connect);
        btnInputIpConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text goes to connectPhone as is, with no format check, so an empty
                // field passes an empty string.
                String ip = ipValue.getText().toString();

                connectPhone(ip);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request code REQUSTRES, which showList uses to launch
        // PreInstallActivity, ends the app; any other result just reaches the superclass.
        if (WelcomeActivity.REQUSTRES == requestCode && resultCode == RESULT_OK) {
            Log.v("xy", "onActivityResult ififififif  ......");
            activity.finish();
            System.exit(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * All three connect buttons route here with an address string.
     */
    final void connectPhone(String ip) {
    }

    // 展现预装列表，进行页面跳转
    public void showList() {
        // The listener is set before requestAppList is called at the end, since every reply to
        // that request comes back through it.
        assApi = AssistantApi.getInstance(activity, "GEELY_ASSISTANT");
        assApi.setAssistantListener(new AssistantListener() {

            @Override
            public void onPhoneInitOk() {
                
            }

            @Override
            public void getAppList(int returnType, List inputItem) {
            }

            @Override
            public void getAppListSspAndMl(final int returnType, final List inputItem) {
                // The reply is handed to the UI thread, where the icon pass and the screen switch
                // run, so i and the icon map are only changed on that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("xy", "get phone list...start");
                        // Each element is cast to AppInfoAllItem, so any other element type throws
                        // ClassCastException here before the list is used.
                        for (int i = 0; i < inputItem.size(); i++) {
                            Log.v("xy", "appName" + ((AppInfoAllItem) inputItem.get(i)).appName);
                            Log.v("xy", "exeFileName"
                                    + ((AppInfoAllItem) inputItem.get(i)).exeFileName);
                            Log.v("xy", "typeSspOrMl"
                                    + ((AppInfoAllItem) inputItem.get(i)).typeSspOrMl);

                        }
                        Log.v("xy", "get phone list...end");

                        // A nonzero returnType only logs, and an empty list only shows a toast and
                        // leaves phoneList unchanged; PreInstallActivity is not started in either
                        // case.
                        if (returnType == 0) {
                            Log.i("hq", inputItem.size() + "=====||||||size");
                            if (inputItem.size() > 0) {
                                Constants.phoneList = inputItem;
                                i = 0;
                                // Each list delivery starts the icon pass from the first entry.
                                bitmap = fileCache.getImage(((AppInfoAllItem) Constants.phoneList.get(i)).appId);
                                // With entry 0 cached, the loop stores cached icons in order and
                                // stops at the first uncached entry, asking the phone for it over
                                // USB; getAppIconUsb then continues from that index. With three
                                // entries where only entry 1 is uncached, entry 0 is stored, i
                                // becomes 1, the request for entry 1 is sent and the loop breaks.
                                // The reply stores entry 1 and i becomes 2; entry 2 is found
                                // cached and stored, i reaches 3, and PreInstallActivity starts.
                                if (null != bitmap) {
                                    while (i < Constants.phoneList.size()) {
                                        Log.i("hq", i+"|||||===i");
                                        Constants.bitmapMap.put(((AppInfoAllItem) Constants.phoneList.get(i)).appId,
                                                bitmap);
                                        i++;
                                        if (i < Constants.phoneList.size()) {
                                            bitmap = fileCache.getImage(((AppInfoAllItem) Constants.phoneList
                                                    .get(i)).appId);
                                            if (null == bitmap) {
                                                assApi.requestAppIconUsb(((AppInfoAllItem) Constants.phoneList
                                                        .get(i)).appId);
                                                break;
                                            }
                                        } else if (i == Constants.phoneList.size()) {
                                            Intent intent = new Intent(activity,
                                                    PreInstallActivity.class);
                                            startActivityForResult(intent, REQUSTRES);
                                        }
                                    }
                                } else {
                                    // Entry 0 has no cached icon, so the pass begins with a USB
                                    // request and everything after is driven by getAppIconUsb.
                                    assApi.requestAppIconUsb(((AppInfoAllItem) Constants.phoneList.get(i)).appId);
                                }

                            } else {
                                Toast.makeText(activity, "未预装任何应用！", 500).show();
                            }
                        } else {
                            Log.v("chuxl", "getAppList fail");
                        }
                    }
                });

            }

            @Override
            public void getAppDetail(int returnType, AppInfoItem inputNewApp, List inputRecentApp,
                    List inputRemovingApps) {
                // Only logs the outcome; the app and the recent and removing lists are not read.
                if (returnType == 0) {
                    Log.v("chuxl", "getAppDetail success...");
                } else {
                    Log.v("chuxl", "getAppDetail fail...");
                }

            }

            @Override
            public void getAppFile(int returnType, String appId, String nativeUrl) {
                if (returnType == 0) {
                    Log.v("chuxl", "getAppFile success...");
                    Log.v("chuxl", "nativeUrl:" + nativeUrl);
                    // On the UI thread the app id to path pair is recorded in
                    // Config.APPS_FILENAME, and the adapter's dialog for that path is closed.
                    fileName = nativeUrl;
                    exeFileName = appId;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Config.APPS_FILENAME.put(exeFileName, fileName);
                            PreInstallAdp.closeDialog(fileName);
                        }
                    });
                } else {
                    Log.v("chuxl", "getAppFile fail...");
                }
            }

            @Override
            public void getAppIcon(int returnType, String appId, String nativePath, Bitmap bitmap) {

            }

            @Override
            public void getAppIconUsb(final int returnType, String appId, final Bitmap bitmap) {
                if (returnType == 0) {
                    Log.v("chuxl", "getAppIcon sucess");
                } else {
                    Log.v("chuxl", "getAppIcon fail");
                }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.v("hq", "getAppIcon ininini");
                            // A good icon is also written to the file cache so later passes find
                            // it there; a failed or empty reply stores a null value under that
                            // appId, so the key is still present.
                            if (returnType == 0 && null != bitmap) {
                                fileCache.saveBitmap(bitmap, ((AppInfoAllItem) Constants.phoneList.get(i)).appId);
                                Constants.bitmapMap.put(((AppInfoAllItem) Constants.phoneList.get(i)).appId, bitmap);
                            } else {
                                Constants.bitmapMap.put(((AppInfoAllItem) Constants.phoneList.get(i)).appId, null);
                            }

                            // A failed reply (nonzero returnType) also reaches this, so its entry
                            // is skipped and the chain goes on.
                            i++;

                            // This is the same scan as in the list callback, restarted from the
                            // next entry. Here reaching the end only breaks, and the launch is
                            // left to the check below so both ways out share it.
                            if (i < Constants.phoneList.size()) {
                                // This local shadows the reply's bitmap parameter and holds only
                                // cached images from here on.
                                Bitmap bitmap = fileCache.getImage(((AppInfoAllItem) Constants.phoneList.get(i)).appId);
                                if (null != bitmap) {
                                    while (i < Constants.phoneList.size()) {
                                        Constants.bitmapMap.put(((AppInfoAllItem) Constants.phoneList.get(i)).appId,
                                                bitmap);
                                        i++;
                                        if (i < Constants.phoneList.size()) {
                                            bitmap = fileCache.getImage(((AppInfoAllItem) Constants.phoneList
                                                    .get(i)).appId);
                                            if (null == bitmap) {
                                                assApi.requestAppIconUsb(((AppInfoAllItem) Constants.phoneList
                                                        .get(i)).appId);
                                                break;
                                            }
                                        } else if (i == Constants.phoneList.size()) {
                                            break;
                                        }
                                    }
                                } else {
                                    assApi.requestAppIconUsb(((AppInfoAllItem) Constants.phoneList.get(i)).appId);
                                }
                            }

                            // i equals the size either after the reply for the last entry or after
                            // the scan used up the remaining cached entries. While a request is
                            // still pending, i stays below the size and nothing is launched.
                            if (i == Constants.phoneList.size()) {
                                Intent intent = new Intent(activity, PreInstallActivity.class);
                                startActivityForResult(intent, REQUSTRES);
                            }
                        }

                    });

            }

            @Override
            public void AppStateModify(int returnType, int operate, AppInfoAllItem app) {

            }
            
        });
        // Starts the exchange; everything after this runs from the listener callbacks.
        assApi.requestAppList();
    }
}
