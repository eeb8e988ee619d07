/*
 * Runs a feedback screen where the user types up to 140 characters and sends them as a report.
 * Small helper classes each hold a reference to this activity and read its package-private fields
 * directly: a text watcher enforces the limit and updates a counter, a return handler hides the
 * keyboard and closes the screen, and a submit handler uploads the text through DownLoadApi. The
 * upload result comes back as a styled toast from initNotify. onCreate must run findView first and
 * set imm and downLoadApi before any of these helpers can act.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.ssp.downloadfile.DownLoadApi;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;

import java.io.File;

public class Opinion extends Activity{
	
	private ImageView img_opinion_return;
	private TextView tv_opinion;
	EditText et_opinion;
	TextView limit;
	/**
	 * Latest text passed to the watcher's onTextChanged; afterTextChanged reads it for the length
	 * check and the counter.
	 */
	CharSequence temp;
	/**
	 * The watcher truncates to this length, but the counter text hardcodes 140 separately, so both
	 * need changing together.
	 */
	int maxNumber=140;
	/**
	 * The last toast shown is kept so the next one can cancel it instead of queueing behind it.
	 */
	private Toast toast;
	InputMethodManager imm ;
	DownLoadApi downLoadApi;/*封装的类*/
	
	
	
	 // 发到状态栏的对象  
    private NotificationManager mNotificationManager;  
    // 发到通知栏的数据封装在这个对象中  
    NotificationCompat.Builder mBuilder;  
    // 通知栏的展开布局  
    private RemoteViews mRemoteViews;  
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// findView has to run before setListener, since the listeners are attached to the views it
		// looks up.
		setContentView(R.layout.opinion_layout);
		findView();
		setListener();
		// The vehicle type passed to DownLoadApi depends on whether a file exists at
		// FileCacheUtil.sdTestPath: Constants.VehcicleType if it exists, otherwise a fixed string.
		if(new File(FileCacheUtil.sdTestPath).exists()){
			downLoadApi = new DownLoadApi("JAC", Constants.VehcicleType);/*实例化downLoadApi*/
		}else{
			downLoadApi = new DownLoadApi("JAC", "S2/S3(2)");/*实例化downLoadApi*/
		}
		// clearNotification cancels through this manager, so it relies on onCreate having run.
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);  
		 imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		 imm.showSoftInputFromInputMethod(et_opinion.getWindowToken(), 0);
			et_opinion.addTextChangedListener(new OpinionTextWatcher(this));
		
	}
	
	private void setListener() {
		img_opinion_return.setOnClickListener(new ReturnClickListener(this));
		tv_opinion.setOnClickListener(new SubmitClickListener(this));
	}
	
	private void findView() {
		img_opinion_return = (ImageView) findViewById(R.id.img_opinion_return);
		tv_opinion = (TextView) findViewById(R.id.tv_opinion);
		et_opinion = (EditText) findViewById(R.id.et_opinion);
		limit=(TextView) findViewById(R.id.limit);
	}
	
	
	 /**
	  * Shows a long toast near the bottom, raised 220 px, after cancelling any previous one. It
	  * restyles the toast view with a dark background, 20 px padding, white message text and the
	  * image resID placed ahead of the text. Both the submit handler and its upload callback call
	  * it.
	  */
	 final void initNotify(String toastMsg,int resID){
			if(toast != null){
				toast.cancel();
			}
			/**
			 * 得到一个toast对象
			 */
			toast = Toast.makeText(getApplicationContext()
					, toastMsg, Toast.LENGTH_LONG);
			/**
			 * 设定toast显示的位置
			 */
			toast.setGravity(Gravity.BOTTOM, 0, 220);
			
			/**
			 * 给toast定义一个布局结构 toastView
			 */
			LinearLayout toastView = (LinearLayout) toast.getView();
			// Since Android 11 a text toast of an app that targets it carries no view of its own: it
			// is then shown with its text alone.
			if (toastView != null) {
			
				toastView.setBackgroundResource(R.drawable.skin_black_back191);
				toastView.setPadding(20, 20, 20, 20);
			
			
				/**
				 * 获取显示信息的TextView对象messageTextView
				 */
				TextView messageTextView = (TextView) toastView.findViewById(android.R.id.message);
				/**
				 * 设定toast显示的文字的颜色
				 */
				messageTextView.setTextColor(Color.WHITE);
			
				ImageView imgView = new ImageView(getApplicationContext());
				imgView.setImageResource(resID);
				// Index 0 places the image before the message TextView inside the toast's layout.
				toastView.addView(imgView, 0);
			}
			toast.show();
		}
		/**
		 * Posts a status-bar notification with id 0 whose ticker is toastMsg. Tapping it reopens
		 * this activity through a PendingIntent with request code 0.
		 */
		public void showNotification(String toastMsg) {  
		        // 点击的意图ACTION是跳转到Intent  
		        Log.i("tester","Notification is init======");
		   
		        	Intent resultIntent = new Intent(this, Opinion.class);  
		            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0,  
		                    resultIntent, 0);
		            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);   
		            Notification notification = new Notification();         	      
		   	        Log.i("tester","Notification is init======3");
		   	         notification.icon = R.drawable.ic_launcher;
                     notification.tickerText=toastMsg;
                     notification.setLatestEventInfo(this, "点击查看", "点击查看详细内容", resultPendingIntent);                    
                     Log.i("tester","Notification is init======:"+notification.tickerText);              
                     // 通过通知管理器来发起通知，id为0  
                     mNotificationManager.notify(0, notification); 
        } 
		
		/**
		 * Uses the same id 0 as showNotification, so it removes that notification.
		 */
		public void clearNotification() {  
		     // 删除之前定义的通知  
			 mNotificationManager.cancel(0);  		     
		  
		  
		} 

	
}
