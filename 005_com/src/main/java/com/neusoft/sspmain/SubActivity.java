/*
 * Test screen for AssistantApi. Buttons send app list, detail, file, USB icon and open-app
 * requests, and an AssistantListener installed in onCreate shows some of the results in the title
 * text and the image view. Results arrive through callbacks, so each view update is posted with
 * runOnUiThread. The open-app button also requests mirroring and starts MirrorActivity.
 */
package com.neusoft.sspmain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.ca.car.assistant.R;
import com.neusoft.ssp.libcore.JNILibCore;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.io.FileOutputStream;
import java.util.List;

public class SubActivity extends Activity {
	/*
	 * 获取app list测试按钮
	 */
	Button btn_applist = null;
	/*
	 * 获取app detail测试按钮
	 */
	Button btn_detail = null;
	/*
	 * 获取app 图片测试按钮
	 */
	Button btn_image = null;

	/*
	 * 请求app 测试按钮
	 */
	Button btn_request_app = null;

	/*
	 * 请求icon图片 测试按钮
	 */
	Button btn_icon = null;

	/*
	 * 打开 App测试
	 */
	Button btn_openapp = null;

	ImageView imageViewIcon = null;
	TextView textTitle = null;
	JNILibCore core = null;
	FileOutputStream fout = null;

	AssistantApi assApi;

	private int recvSize = 0;

	Context context = null;

	/**
	 * Finds views from activity_sub; btn_openapp is looked up later in onCreate, so it stays null
	 * until then.
	 */
	public void initView() {
		btn_applist = (Button) findViewById(R.id.btn_applist);
		textTitle = (TextView) findViewById(R.id.textTitle);
		btn_detail = (Button) findViewById(R.id.btn_detail);
		btn_image = (Button) findViewById(R.id.btn_image);
		btn_request_app = (Button) findViewById(R.id.btn_request_app);
		btn_icon = (Button) findViewById(R.id.btn_icon);
		imageViewIcon = (ImageView) findViewById(R.id.imageViewIcon);
	}
	String nativeUrl;
	String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub);
		context = this;
		initView();
		// Shared AssistantApi instance, used by the button handlers below.
		assApi = AssistantApi.getInstance(SubActivity.this,null);
		// Base directory under external storage, for example /sdcard/CaAssistant/ when /sdcard is
		// the storage root.
		path = Environment.getExternalStorageDirectory() + "/CaAssistant/";
		final SSPProtocol protocol = SSPProtocol.getInstance();

		// Uses the same uuid "s" and data id "1" that MainApi uses for its handle; the returned
		// handle is not kept.
		protocol.sspDataNewBaseType("s", "1");
	    assApi.setAssistantListener(new AssistantListener() {
			
			@Override
			public void onPhoneInitOk() {
				
			}

			@Override
			public void getAppList(int errorCode, List<AppInfoItem> appList) {
				
			}

			@Override
			public void getAppDetail(int errorCode, AppInfoItem appItem,
					List<String> biggerIcons, List<String> smallerIcons) {
				
			}

			// Here errorCode 0 means success; the path is only logged.
			@Override
			public void getAppFile(int errorCode, String extPath, String appName) {
				if (errorCode == 0) {

					Log.v("chuxl", "getAppFile success...");
					Log.v("chuxl", "nativeUrl:" + extPath);
				} else {
					Log.v("chuxl", "getAppFile fail...");
				}
			}

			@Override
			public void getAppIcon(int errorCode, String extPath,
					String appName, Bitmap bmIcon) {
				
			}

			// IconPath is ignored and only the bitmap is shown, posted to the UI thread because
			// Android views may be touched only there.
			@Override
			public void getAppIconUsb(int errorCode, final String IconPath,
					final Bitmap bm) {

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							imageViewIcon.setImageBitmap(bm);
						}
					});
				
		
			}

			// A null list counts as size 0, and the size is copied into a final local so the
			// Runnable can capture it; for example, three entries show "list size:3".
			@Override
			public void getAppListSspAndMl(int errorCode,  final List<AppInfoAllItem> appList) {
				
				int size = 0;
				if(appList!=null)
				{
					size = appList.size();
				}
				final int sizetest = size;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						textTitle.setText("list size:"+sizetest);
					}
				});
			}

			@Override
			public void AppStateModify(int type, int errorCode,
					final AppInfoAllItem app) {
				
			}
	    	
	    });
	    
			// Called directly because onCreate already runs on the UI thread.
			textTitle.setText("OK");

			btn_applist.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					assApi.requestAppList();
				}
			});
			btn_detail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					assApi.requestDetail("2138");
				}
			});
			btn_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			btn_request_app.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					assApi.requestApp("SSPMessage.apk");
				}
			});
			btn_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					assApi.requestAppIconUsb("com.neusoft.ssp.server");
				}
			});
			btn_openapp = (Button) findViewById(R.id.btn_openapp);
			btn_openapp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Opens the app, then requests mirroring and starts MirrorActivity at once,
					// without waiting for notifyOpenResult.
					assApi.requestopenApp("com.neusoft.ssp.server",new OpenAppListener() {
						@Override
						public void notifyAppClose(String appid) {
							Log.v("xy", "notifyAppClose");
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									textTitle.setText("close app ok");
									
								}
							});
							
						}

						// Shows the same text whether isOK is true or false.
						@Override
						public void notifyOpenResult(boolean isOK) {
							Log.v("xy", "open app ok");
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									textTitle.setText("open app ok");
									
								}
							});
							
						}
					});
					
					assApi.requestMirrorOn();
					
					Intent i = new Intent();
					i.setClass(context, MirrorActivity.class);
					startActivity(i);
				}
			});
	}


}
