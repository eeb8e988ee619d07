package com.neusoft.ssp.ca.car.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.ssp.ca.car.assistant.MainSplashActivity;
import com.neusoft.ssp.ca.car.assistant.R;

/**
 * 操作失败时弹出的对话框
 * 
 *
 */
public class ConnFailDialog extends Dialog implements View.OnClickListener {
	// 宽
	private int width;
	// 高
	private int height;
	private LinearLayout ll_restart;
	private Context context;
	TextView reStartTime = null;
	/**
	 * The countdown starts at 4 and is decreased before being shown, so the first value displayed
	 * is 3.
	 */
	int reStartTimes = 4;

	// 每秒刷新倒计时，归零后重启应用
	Handler handlerConnFail = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Each message schedules the next tick one second later; together with the first post
			// this gives a tick every second.
			handlerConnFail.postDelayed(connFailThread, 1000);
			// reStartTime is set in onCreate, which runs before the countdown starts in onStart.
			reStartTime.setText("(" + msg.arg1 + "s)");
			// Once the count reaches zero the launch activity is started and then the process is
			// ended, so any code after this never runs.
			if(msg.arg1 <= 0){
				reStartTimes = 0;
				restartApplication();
				System.exit(0);
			}
		}
	};
	/**
	 * Runs on the handler's thread; it only counts down and passes the value on to handleMessage.
	 */
	Runnable connFailThread = new Runnable(){

		@Override
		public void run() {
			reStartTimes --;
			
			Message msg = handlerConnFail.obtainMessage();
			msg.arg1=reStartTimes;
			handlerConnFail.sendMessage(msg);
		}
		
	};
	private ConnFailDialogListener listener = null;
	/**
	 * 
	 * @param context
	 * @param layout 需要显示的内容布局资源
	 * @param style 主题样式，主要用户实现Dialog的效果
	 * @param listener 按钮按下事件接口
	 */
	public ConnFailDialog(Context context, int layout, int style, ConnFailDialogListener listener) {
		super(context,style);
		setContentView(layout);
		this.context = context;
		this.width = 500;
		this.height = 250;
		this.listener = listener;
		// The countdown begins when the dialog is shown and is cancelled when it is dismissed.
		}

	

	// 获取屏幕密度
	private float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
	
	final void restartApplication() {
		// Returns null if the package has no launcher activity, in which case setClass throws.
		final Intent intent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName()).setClass(context, MainSplashActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
		

	}

	@Override
	public void onClick(View v) {
		
		listener.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置对象属性
		super.onCreate(savedInstanceState);
		// 设置窗口
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		float d = getDensity(context);
		params.width = (int) (width * d);
		params.height = (int) (height * d);
		//设置居中
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		ll_restart = (LinearLayout) findViewById(R.id.ll_restart);
		reStartTime = (TextView) findViewById(R.id.restart_time);
		ll_restart.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		handlerConnFail.post(connFailThread);
	}

	@Override
	protected void onStop() {
		handlerConnFail.removeCallbacksAndMessages(null);
		super.onStop();
	}

	/**
	 * 连接失败对话框按钮事件接口
	 *
	 */
	public interface ConnFailDialogListener {
		void onClick(View v);
	}
}
