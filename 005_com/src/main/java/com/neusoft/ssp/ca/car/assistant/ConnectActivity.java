/*
 * Starts the SSP main server when the screen is created and reports the returned status in a toast
 * and in the title text. It then wires two buttons: one shows the typed IP text in a toast, and
 * the other finishes the activity and ends the process. The back key is intercepted so the task
 * moves to the background instead of closing the activity. A helper turns the Wi-Fi IPv4 address
 * into dotted form.
 */
package com.neusoft.ssp.ca.car.assistant;

import android.app.Activity;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.ssp.ca.car.assistant.adp.PreInstallAdp;
import com.neusoft.ssp.ca.car.assistant.entity.Config;
import com.neusoft.sspmain.AssistantApi;
import com.neusoft.sspmain.SSPMainSDK;

public class ConnectActivity extends Activity {

	Activity activity;

	SSPMainSDK sspMainSdk = null;

	EditText ipValue = null;

	private Button btnConnect;
	Button btnGoTo = null;

	private TextView textTitle;

	PreInstallAdp preAdp;

	String exeFileName;

	String fileName;

	TextView text = null;

	AssistantApi assApi = null;

	/**
	 * 获取本机IP地址
	 */
	public String getLocalIpAddress() {
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int i = wifiInfo.getIpAddress();
		// The int from getIpAddress holds the first address byte in its low bits, so the bytes are
		// read from the bottom up: 0x0101A8C0 gives 192.168.1.1. Zero means there is no address
		// and yields null. The mask after the 24-bit shift strips the sign bits that the
		// arithmetic shift copies in.
		return i == 0 ? null : (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "."
				+ ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
	};

	/**
	 * 初期化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Config.appsPackageName.put("SSPClendar.apk","com.neusoft.ssp.clendar");
		Config.appsPackageName.put("SSPMessage.apk","com.example.ssp.message");
		Config.appsPackageName.put("SSPKola.apk","com.neusoft.ssp.koalafm");
		Config.appsPackageName.put("SSPKola.apk","com.neusoft.ssp.qingting");
		Config.appsPackageName.put("SSPKola.apk", "com.neusoft.ssp.weather");
		
		activity = this;

		text = (TextView) findViewById(R.id.textView5);
		textTitle = (TextView) findViewById(R.id.textTitle);
		sspMainSdk = SSPMainSDK.getInstance();
		// Status 0 is treated as success and 1 as failure; any other value is shown with its
		// number appended.
		int msg = sspMainSdk.JNI_SSP_MainAPP_iStartServer();
		if (msg == 0) {
			Toast.makeText(this, "ssp_ok", 500).show();
			textTitle.setText("初期化成功");
		} else if (msg == 1) {
			Toast.makeText(this, "ssp_error", 500).show();
			textTitle.setText("初期化失败");
		} else {
			Toast.makeText(this, "else...." + msg, 500).show();
			textTitle.setText("初期化失败" + msg);
		}

		ipValue = (EditText) findViewById(R.id.ipValue);
		btnConnect = (Button) findViewById(R.id.buttonConnect);
		btnConnect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(activity, "ipValue:" + ipValue.getText(), 500)
						.show();
			}
		});

		btnGoTo = (Button) findViewById(R.id.buttonGoto);
		btnGoTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();

				// finish only schedules the activity's teardown, so exit is called after it to end
				// the whole process.
				System.exit(0);

			}
		});

	}

	/**
	 * 重写手机按下back键的方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes the back press, so the default handling never runs and the
			// activity is not destroyed; moveTaskToBack(true) sends the whole task behind other
			// tasks instead.
			result = true;
			// 利用moveTaskToBack方法来进行返回
			ConnectActivity.this.moveTaskToBack(true);
			Toast.makeText(ConnectActivity.this, "not back go home..", 500)
					.show();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

}
