/*
 * Runs a first-time setup checklist whose wording and target screens depend on the phone model:
 * Huawei, Xiaomi or other. Each step row opens a system settings page, a vendor permission screen
 * or a guide page under request codes 1 to 5. All rows are disabled while a step is open.
 * onActivityResult re-enables them and marks the step done by its request code. Once all five done
 * flags are true, a runnable is posted one second later. Model detection must run after the view
 * lookup, because it rewrites the texts and visibility of the step rows.
 */
package cn.com.dalrifen.yd_changan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.ssp.caandroidcar.assistant.R;

public class Home1Activity extends BaseTitleActivity implements View.OnClickListener {
	
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
	 * after destruction.
	 */
	public static Home1Activity instance = null;
	
	private boolean oneDone = false;
	private boolean twoDone = false;
	private boolean threeDone = false;
	private boolean fourDone = false;
	/**
	 * Starts true because step five applies only to other phones. detectDeviceType clears it in
	 * that branch so the final check waits for it.
	 */
	private boolean fiveDone = true;
	
	// 1: Huawei, 2: Xiaomi, 3: other phones
	static int deviceType = 0;
	/**
	 * Static like deviceType, so the detected values persist across instances of this class for
	 * the life of the process.
	 */
	static boolean isMi2S = false;

	private LinearLayout btnOne;
	private LinearLayout btnTwo;
	private LinearLayout btnThree;
	private LinearLayout btnFour;
	private LinearLayout btnFive;
	
	private TextView descText;
	private TextView oneTv;
	private TextView twoTv;
	private TextView threeTv;
	private TextView fourTv;
	private TextView fiveTv;
	
	public static Activity getInstance() {
		return instance;
	}
	
	/**
	 * Called before each step opens so a second tap cannot start another screen; only
	 * onActivityResult turns the rows back on.
	 */
	private void disableButtons() {		
		btnOne.setEnabled(false);
		btnTwo.setEnabled(false);
		btnThree.setEnabled(false);
		btnFour.setEnabled(false);
		btnFive.setEnabled(false);
	}
	
	private void enableButtons() {
		btnOne.setEnabled(true);
		btnTwo.setEnabled(true);
		btnThree.setEnabled(true);
		btnFour.setEnabled(true);
		btnFive.setEnabled(true);
	}
	
	@Override
	protected void bindTitleViews() {
		super.bindTitleViews();
		setLeftButtonVisible(false);
		setNextStepVisible(false);
		setNextStepText("帮助");
		setNextStepClickListener(new Home1MainClickListener(this));
	}
	
	/**
	 * Needs the layout set first, since it looks up every row by id. All five rows start with the
	 * not-done background and route taps to onClick.
	 */
	protected void initTitleBar() {
		descText = (TextView)findViewById(R.id.home_desc);
		btnOne = (LinearLayout)findViewById(R.id.home_one_btn);
		btnTwo = (LinearLayout)findViewById(R.id.home_two_btn);
		btnThree = (LinearLayout)findViewById(R.id.home_three_btn);
		btnFour = (LinearLayout)findViewById(R.id.home_four_btn);
		btnFive = (LinearLayout)findViewById(R.id.home_five_btn);
		oneTv = (TextView)findViewById(R.id.home_one_tv);
		twoTv = (TextView)findViewById(R.id.home_two_tv);
		threeTv = (TextView)findViewById(R.id.home_three_tv);
		fourTv = (TextView)findViewById(R.id.home_four_tv);
		fiveTv = (TextView)findViewById(R.id.home_five_tv);
		
		btnOne.setOnClickListener(this);
		btnTwo.setOnClickListener(this);
		btnThree.setOnClickListener(this);
		btnFour.setOnClickListener(this);
		btnFive.setOnClickListener(this);
		
		btnOne.setBackgroundResource(R.drawable.button_no);
		btnTwo.setBackgroundResource(R.drawable.button_no);
		btnThree.setBackgroundResource(R.drawable.button_no);
		btnFour.setBackgroundResource(R.drawable.button_no);
		btnFive.setBackgroundResource(R.drawable.button_no);
	}
	
	protected void detectDeviceType() {
		String model = Build.MODEL;
		Log.e("devlog", model);
		// Huawei is tested first, by name or by a few exact model codes. Example: "MI 2S" fails
		// here, matches "MI" below and sets isMi2S. "Redmi Note 2" contains neither "MI" nor "Mi",
		// so it needs its exact match.
		if (model.contains("HUAWEI") || model.equals("H60-L01") || model.equals("Che1-CL10") || model.equals("ATH-UL00") || model.equals("EVA-TL00")){
			deviceType = 1;
			descText.setText(Html.fromHtml("<font color='#0098C8'>华为手机</font>使用前请进行如下设置："));
			oneTv.setTextSize(16);
			twoTv.setTextSize(16);
			threeTv.setTextSize(16);
			fourTv.setTextSize(16);
			threeTv.setText("开启“媒体设备(MTP)”选项");
			btnFour.setVisibility(View.VISIBLE);
			fourTv.setText("华为手机设置镜像应用在车机上横屏");
		} else if (model.contains("HM") || model.contains("XM") || model.contains("MI") || model.contains("Mi") || model.equals("Redmi Note 2")){
			deviceType = 2;
			if (model.equals("MI 2S"))
				isMi2S = true;
			else 
				isMi2S = false;
			btnFour.setVisibility(View.VISIBLE);
			threeTv.setText("开启“看照片”选项");
			descText.setText(Html.fromHtml("<font color='#0098C8'>小米手机</font>使用前请进行如下设置："));
			fourTv.setText("小米手机设置镜像应用在车机上横屏");
		} else {
			// Other phones get both landscape guides, as rows four and five, and must also finish
			// step five.
			deviceType = 3;
			threeTv.setText("开启“媒体设备(MTP)”选项");
			fourTv.setText("小米手机设置镜像应用在车机上横屏");
			btnFive.setVisibility(View.VISIBLE);
			fiveTv.setText("华为手机设置镜像应用在车机上横屏");
			fiveDone = false;
			descText.setText(Html.fromHtml("使用前请进行如下设置："));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every return re-enables the rows and marks a step done by request code alone; resultCode
		// and data are not checked, so leaving a screen with back still counts.
		enableButtons();
		if (requestCode == 1) {
			btnOne.setBackgroundResource(R.drawable.button_ok);
			oneDone = true;
		} else if (requestCode == 2) {
			btnTwo.setBackgroundResource(R.drawable.button_ok);
			twoDone = true;
		} else if (requestCode == 3){
			btnThree.setBackgroundResource(R.drawable.button_ok);
			threeDone = true;
		} else if (requestCode == 4) {
			btnFour.setBackgroundResource(R.drawable.button_ok);
			fourDone = true;
		} else if (requestCode == 5) {
			btnFive.setBackgroundResource(R.drawable.button_ok);
			fiveDone = true;
		}
		// Example: on a Huawei phone fiveDone is already true, so returns for requests 1 to 4 in
		// any order post the launch runnable one second after the last one.
		if (oneDone && twoDone && threeDone && fourDone && fiveDone) {
			Handler handler = new Handler();
			handler.postDelayed(new Home1LaunchMainRunnable(this), 1000);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {			
		case R.id.home_one_btn:
			disableButtons();
				// 设置手机为开发者模式
			startActivityForResult(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), 1);
			// Opened right after the settings request without a request code, so only the settings
			// screen's return marks step one.
			Intent myintent = new Intent(this, PhoneDevelopment.class);
			startActivity(myintent);
			break;
		case R.id.home_two_btn:
			disableButtons();
			if (deviceType == 1) {
				// 华为手机赋权限链接
				intent = new Intent();
				ComponentName cn = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");   
				intent.setComponent(cn);
				startActivityForResult(intent, 2);   
			} else if (deviceType == 2) {
				if (isMi2S) {
					try {  
						intent = new Intent("miui.intent.action.APP_PERM_EDITOR");  
						PackageInfo packageInfo = null;  
						// If this lookup fails, packageInfo stays null and the uid read below
						// throws. The outer catch then falls back to the security-center editor.
						try {  
							packageInfo = view.getContext().getPackageManager().getPackageInfo(view.getContext().getPackageName(), 0);  
						} catch (PackageManager.NameNotFoundException e) {  
							e.printStackTrace();  
						}  
						intent.setClassName("com.android.settings",  
								"com.miui.securitycenter.permission.AppPermissionsEditor");  
						intent.putExtra("extra_package_uid", packageInfo.applicationInfo.uid);  
						startActivityForResult(intent, 2);  
					} catch (Exception e) {  
						e.printStackTrace();  
						intent = new Intent("miui.intent.action.APP_PERM_EDITOR");  
						intent.setClassName("com.miui.securitycenter",  
								"com.miui.permcenter.permissions.AppPermissionsEditorActivity");  
						intent.putExtra("extra_pkgname", view.getContext().getPackageName());  
						startActivityForResult(intent, 2);  
					} 
				}
				else 
				{
					// 小米手机赋权限链接
					intent = new Intent("miui.intent.action.APP_PERM_EDITOR");  
					intent.setClassName("com.miui.securitycenter",  
							"com.miui.permcenter.permissions.AppPermissionsEditorActivity");  
					intent.putExtra("extra_pkgname", view.getContext().getPackageName());  
					startActivityForResult(intent, 2); 
				}
			} 
			// Other phones start no permission screen here; only the for-result runnable is
			// posted. Huawei and Xiaomi get a different runnable 200 ms after their screen opens.
			if (deviceType == 3) {
				Handler handler = new Handler();
				handler.postDelayed(new Home1PermissionForResultRunnable(this), 200);
			}  else {
				Handler handler = new Handler();
				handler.postDelayed(new Home1PermissionRunnable(this), 200);
			}
			break;
		case R.id.home_three_btn:
			disableButtons();
			// Each device type has its own media-device guide, and all of them report back under
			// request 3.
			if (deviceType == 1) {
				// 华为手机媒体链接
				intent = new Intent(this, MediaDeviceHW.class);
				startActivityForResult(intent, 3);
			} 
			if (deviceType == 2) {
				// 小米手机媒体链接
				intent = new Intent(this, MediaDeviceXM.class);
				startActivityForResult(intent, 3);
			}
			if (deviceType == 3) {
				intent = new Intent(this, MediaDevice.class);
				startActivityForResult(intent, 3);				
			}
			break;
		case R.id.home_four_btn:
			disableButtons();
			
			if (deviceType == 1) {
			    intent = new Intent();
				ComponentName MiPhoneComponent = new ComponentName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
			    intent.setComponent(MiPhoneComponent);
			    startActivityForResult(intent, 4);
			} 
			if (deviceType == 2) {
				// 小米手机横屏显示
				if (isMi2S){
					try {  
						intent = new Intent("miui.intent.action.APP_PERM_EDITOR");  
						intent.setClassName("com.miui.securitycenter",  
								"com.miui.permcenter.permissions.AppPermissionsEditorActivity");  
						intent.putExtra("extra_pkgname", view.getContext().getPackageName());  
						startActivityForResult(intent, 4);  
					} catch (Exception e) {  
						e.printStackTrace();  
						intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");   
						intent.setData(Uri.fromParts("package", view.getContext().getPackageName(), null));  
						startActivityForResult(intent, 4);
					}
				} else {
					intent = new Intent("miui.intent.action.APP_PERM_EDITOR");  
					intent.setClassName("com.miui.securitycenter",  
							"com.miui.permcenter.permissions.AppPermissionsEditorActivity");  
					intent.putExtra("extra_pkgname", view.getContext().getPackageName());  
					startActivityForResult(intent, 4);  
				}
			}
			// Other phones open nothing directly; only the landscape runnable runs, after 400 ms.
			// Huawei and Xiaomi instead get the suspension runnable after their screen opens.
			if (deviceType == 3) {
				Handler handler = new Handler();
				handler.postDelayed(new Home1HorizontalXmRunnable(this), 400);
			} else {
				Handler handler = new Handler();
				handler.postDelayed(new Home1SuspensionRunnable(this), 400);
			}
			break;
		case R.id.home_five_btn:
			disableButtons();
			// Row five only posts this runnable. Step five is marked done only when a result with
			// request 5 comes back.
			Handler handler = new Handler();
			handler.postDelayed(new Home1HorizontalHwRunnable(this), 400);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home1);
		
		instance = this;
		setTitle("CALink初始设置");
		
		// Views are looked up before detection because detectDeviceType writes into them.
		initTitleBar();
		detectDeviceType();
	}
	
	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}
}
