/*
 * Activity that puts a row of buttons in front of a DownLoadApi instance and shows what each
 * server call returns. onCreate loads the layout, then init and the two *BtnAction methods look up
 * views and attach click listeners. Each click calls a DownLoadApi method with an anonymous
 * DownLoadListener or AppVersionListener. Most callbacks hand their view updates to runOnUiThread,
 * so they run on the UI thread whichever thread delivers them. mHandler keeps a running byte count
 * in the downLoadFiledownLen field and shows it as a percentage of serviceFileLen. test and test2
 * fetch one remote archive directly, outside DownLoadApi.
 */
package com.neusoft.ssp.downloadfile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;
import com.neusoft.json.JsonConverter;
import com.neusoft.ssp.download.http.HttpGetJson;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;
import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	Context context = null;
	TextView downData = null;
	/**
	 * Running total of bytes reported to mHandler with what == 1; it is never reset, so it keeps
	 * growing across downloads.
	 */
	int downLoadFiledownLen = 0;
	/**
	 * Fixed divisor for the progress percentage: after 842752 bytes the handler shows 842752 /
	 * 8427520 = 0.1, that is "10%".
	 */
	int serviceFileLen = 8427520;
	/**
	 * Built when the activity is constructed and shared by every button handler below, so all
	 * requests go through this one instance.
	 */
	DownLoadApi downLoadApi = new DownLoadApi("CAQC","T15");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// setContentView must come first, or the findViewById calls in init and the *BtnAction
		// methods return null; init also sets downData before any callback can write to it.
		context = this;
		init();
		interfaceBtnAction();
		downLoadBtnAction();

	}



	/**
	 * 结果显示
	 * 
	 * @param firstJson
	 */
	public void showResult(FirstJsonBean firstJson) {
		String showData = null;
		showData = "status:" + firstJson.getStatus() + "  "
				+ "result len:" + (firstJson.getResult() == null ? 0 : firstJson.getResult().length) + "\n\r";
		if (firstJson.getResult() != null) {

			// Records are numbered from 1; the icon field falls back to an empty string when
			// getIconPath is null.
			for (int i = 0; i < firstJson.getResult().length; i++) {
				showData += "第" + (i + 1) + "条记录" + "\n\r";
				Log.v("xy", "firstJson:" + firstJson.getResult()[i].getName());
				Log.v("xy",
						"firstJson:" + firstJson.getResult()[i].getVersion());
				showData += "appName:" + firstJson.getResult()[i].getName()
						+ "\n\r" + " appVersin:"
						+ firstJson.getResult()[i].getVersion() + "\n\r"
						+ " size:" + firstJson.getResult()[i].getSize()
						+ "\n\r" + " id:" + firstJson.getResult()[i].getAppId()
						+ "\n\r" + " icon:"
						+ (firstJson.getResult()[i].getIconPath() != null ? firstJson.getResult()[i].getIconPath().getPhone() : "")
						+ "\n\r";

			}

		}
		// showData is reassigned in the loop, so it is not effectively final; this final copy is
		// what the Runnable can capture.
		final String showData2 = showData;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				downData.setText(showData2);
			}
		});

	}

	/**
	 * Serializes four string fields into one JSON text and stores it in RequestParams under the
	 * key "params"; a JSONException from put is logged under the "ccy" tag.
	 */
	public void testRequest() {
		RequestParams params = new RequestParams();
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("uid", "200849");
			jsonObj.put("tuid", "10001013140120003873839784404319");
			jsonObj.put("terminalToken", "YOUR_TERMINAL_TOKEN");
			jsonObj.put("isFirst", "0");
			String jsonString = jsonObj.toString();
			params.put("params", jsonString);
			new HttpGetJson();
			Log.v("xy", "testRequest getJsonData start");

			Log.v("xy", "testRequest getJsonData end");
		} catch (JSONException e) {
			Log.v("ccy", "prepareData Exception==" + e);
			e.printStackTrace();
		}
	}

	/**
	 * 应用接口处理
	 */
	public void interfaceBtnAction() {
		/**
		 * 下载列表
		 */
		Button getList = (Button) findViewById(R.id.getList);
		getList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener has two onSuccess overloads: a raw string goes straight to
				// downData, and a parsed FirstJsonBean is printed as JSON and then formatted by
				// showResult.
				downLoadApi.requestAppList(new DownLoadListener() {
					@Override
					public void onSuccess(final String result) {
						// 通知UI线程更新状态
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								downData.setText(result);
								Log.i("[service list]", result);

							}
						});

					}

					@Override
					public void onFailure(final String errorCode) {
						runOnUiThread(new Runnable() {
							public void run() {
								downData.setText(errorCode);

							}
						});
						
					}

					@Override
					public void onSuccess(FirstJsonBean firstJson) {

						// Turns the parsed bean back into JSON text, only for console output.
						JsonConverter converter = new JsonConverter();
						String detail = converter.toJson(firstJson);
						System.out.println(detail);

						showResult(firstJson);

					}
				});
			}
		});

		/**
		 * 下载次数统计
		 */
		Button downCnt = (Button) findViewById(R.id.downCnt);
		downCnt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every outcome of the download-count call is only logged or printed; the screen
				// does not change.
				downLoadApi.sendNetDownLoadCnt("1",new DownLoadListener() {

					@Override
					public void onSuccess(String json) {
						Log.v("cn", json);
					}
					@Override
					public void onSuccess(FirstJsonBean firstJson) {
						System.out.println(firstJson.toString());
						
					}
					@Override
					public void onFailure(String errorCode) {
						Log.v("cn", errorCode);
						
					}
				});
			}
		});
		Button useCnt = (Button) findViewById(R.id.useCnt);
		useCnt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downLoadApi.sendNetUseCnt("2222",new DownLoadListener() {
					@Override
					public void onSuccess(String json) {
						Log.v("cn", json);
					}
					@Override
					public void onSuccess(FirstJsonBean firstJson) {
						// Only the parsed-bean success path gives feedback: a toast posted to the
						// UI thread.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(MainActivity.this, "增加成功!",
										Toast.LENGTH_SHORT).show();
							}
						});

					}
					@Override
					public void onFailure(String errorCode) {
						Log.v("cn", errorCode);
					}
				});
			}
		});
		
		/**
		 * 数据统计上传
		 */
	
		 Button dataUpload = (Button)findViewById(R.id.dataUpload);
		dataUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends id "99" with a 45-byte array that Java fills with zeros; the results are
				// only logged.
				downLoadApi.sendNetAppData("99", new byte[45],new DownLoadListener() {

					@Override
					public void onSuccess(String json) {
						Log.v("cn", json);
					}
					@Override
					public void onSuccess(FirstJsonBean firstJson) {
					}
					@Override
					public void onFailure(String errorCode) {
						Log.v("cn", errorCode);
					}
				});
			}
		});
		
		
	}

	public void init() {

		downData = (TextView) findViewById(R.id.downData);
		Button send_code = (Button) findViewById(R.id.send_code);
		send_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each of the three outcomes posts its own toast text, so the user can tell which
				// callback fired.
				downLoadApi.sendSMSCode("13900000000",new DownLoadListener() {
					@Override
					public void onSuccess(String json) {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(MainActivity.this, "发送成功1", Toast.LENGTH_SHORT).show();
							}
						});
					}
					@Override
					public void onSuccess(FirstJsonBean firstJson) {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(MainActivity.this, "发送成功2", Toast.LENGTH_SHORT).show();
							}
						});
						
					}
					@Override
					public void onFailure(String errorCode) {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(MainActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
							}
						});
						
					}
				});
			}
		});

	}

	/**
	 * 下载处理
	 */
	public void downLoadBtnAction() {

		Button updateActionBtn = (Button) findViewById(R.id.download1);
		updateActionBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Two version requests, for "9" and then "12", are started back to back; nothing
				// here orders their callbacks, and each prints its own result.
				downLoadApi.requestAppVersion(new AppVersionListener() {
					@Override
					public void onFailure(String errorCode) {
						System.out.println(errorCode);
					}
					@Override
					public void onGetVersion(NewVersionInfoBean latestVersion) {
						System.out.println(latestVersion.toString());
					}
				}, "9");
				downLoadApi.requestAppVersion(new AppVersionListener() {
					@Override
					public void onFailure(String errorCode) {
						System.out.println(errorCode);
					}
					@Override
					public void onGetVersion(NewVersionInfoBean latestVersion) {
						System.out.println(latestVersion.toString());
					}
				}, "12");
			}
		});

		Button downLoadBtn1 = (Button) findViewById(R.id.download2);
		downLoadBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			 // Sends seven feedback strings in one call; every outcome shows a short toast through
			 // the application context.
			 downLoadApi.userAdviceUp("13900000001","error","死机蓝屏","qq10000","测试用户2","IOS","CA",new DownLoadListener() {
				@Override
				public void onSuccess(String json) {
					Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(FirstJsonBean firstJson) {
					Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFailure(String errorCode) {
					Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
					
				}
			});
	}
						

						});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items to the menu.
		return true;
	}

	public void test() {

		URL u;
		try {
			u = new URL(
					"https://demoblob.blob.core.chinacloudapi.cn/file/e595b2dd-d667-49b8-862c-93b51c960710_2290_apk_url_cheji.7z");
			HttpURLConnection http = (HttpURLConnection) u.openConnection();
			// Asks the server for the range starting at byte 0 through the x-ms-range header
			// before connecting.
			http.setRequestProperty("x-ms-range", "bytes=0-");
			http.connect();
			// The buffer is sized from the reported content length; a length of -1 would throw
			// here and end in the catch block.
			byte[] b = new byte[http.getContentLength()];
			InputStream input = http.getInputStream();
			int count = input.read(b);
			// Decodes the bytes with the platform default charset.
			String responseString = new String(b);
			System.out.println(count);
			System.out.println(responseString);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void test2() {
		HttpUtils httpUtils = new HttpUtils();

		// Uses the xUtils HttpUtils download call to save the archive under the external storage
		// Alarms directory, passing true for both boolean flags.
		httpUtils.download(
				"https://demoblob.blob.core.chinacloudapi.cn/file/e595b2dd-d667-49b8-862c-93b51c960710_2290_apk_url_cheji.7z",
				Environment.getExternalStorageDirectory().getPath()
						+ "/Alarms/" + "cheji.7z", true,true, new RequestCallBack<File>() {
					// 成功
					@Override
					public void onSuccess(
							ResponseInfo<File> responseInfo) {
						System.out.println("成功");
					}

					// 失败
					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.println("失败");
					}
				});

	}
	/**
	 * Handler created on the thread that builds the activity; messages with what 1 carry a byte
	 * count in arg1, and both cases log obj as an app id.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				
				Log.v("xy", "handler appid:" + msg.obj);
				Log.v("xy", "handler length:" + msg.arg1);
				 downLoadFiledownLen = downLoadFiledownLen+ msg.arg1;
				
				  Log.v("xy", "总大小:"+downLoadFiledownLen );
				  // Casting to double first avoids integer division, which would give 0 for every
				  // partial count: 4213760 / 8427520 = 0.5 gives 50.0 and "50%". The int cast
				  // truncates, so 99.9 shows as 99.
				  String loadPos = (int) (((double)downLoadFiledownLen / serviceFileLen)*100) +"%";
				  
				  downData.setText("总大小:"+downLoadFiledownLen + "\n\r"+loadPos);
				 
				break;
			case 2:
				Log.v("xy", "handler appid:" + msg.obj);
				break;
			}
		}
	};
}
