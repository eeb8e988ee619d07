/*
 * Screen shown once a link is made. On creation it records itself in a static field, gets the
 * Bluetooth adapter and the audio service, starts a helper thread, binds WeiboService through a
 * WeiboConnection and reports the link start. The connection stores the bound service back into
 * weiboService. Authorization results go to the service's static auth handler, and the back key
 * sends the task to the background instead of closing the screen.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.neusoft.ssp.caandroidcar.assistant.util.AssistantReporter;
import com.neusoft.ssp.sinaweibo.WeiboService;

@SuppressLint("SimpleDateFormat")
public final class LogoPageSuccessActivity extends Activity {

	private AudioManager audioManager;
	private boolean active;
	private BluetoothAdapter bluetoothAdapter;

	/**
	 * Reassigned in onCreate, onResume and onPause; nothing here resets it to null.
	 */
	public static LogoPageSuccessActivity instance = null;

	public static Activity getInstance() {
		return LogoPageSuccessActivity.instance;
	}

	final boolean isAlive() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Does nothing when no auth handler is registered.
		if (WeiboService.authHandler != null)
			WeiboService.authHandler.authorizeCallBack(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		Log.v("xy", "UsbSuccessActivity create...");
		setContentView(R.layout.activity_internet);
		Log.e("luning", "UsbSuccessActivity");
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		active = true;
		(new PreloadThread(this)).start();
		Log.v("luning","LogoPageSuccessActivity onCreate");
		bindService(new Intent(this, WeiboService.class), connection, Context.BIND_AUTO_CREATE);
		AssistantReporter.reportLinkStart();
	}

	@Override
	protected void onDestroy() {
		Log.v("luning","LogoPageSuccessActivity onDestory");
		active = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for back, which marks the key as handled.
		boolean rFlag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
			moveTaskToBack(true);
		else
			rFlag = super.onKeyDown(keyCode, event);
		return rFlag;
	}

	@Override
	protected void onPause() {
		Log.v("luning","LogoPageSuccessActivity onPause");
		instance = this;
		active = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		instance = this;
		Log.v("luning","LogoPageSuccessActivity onResume");
		super.onResume();
	}
	WeiboService weiboService;
	/**
	 * Field initializers run at construction, so the connection already exists when onCreate
	 * passes it to bindService.
	 */
	private ServiceConnection connection = new WeiboConnection(this);

	private Handler handler = new LogoHandler(this);

}
