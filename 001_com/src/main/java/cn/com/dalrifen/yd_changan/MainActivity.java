/*
 * Builds the help menu of fourteen rows; each tap disables every row and then opens a screen. The
 * target is the development settings, a HelpsActivity page chosen by the "help-key" extra, or, on
 * Huawei and Xiaomi phones, a vendor settings screen. The phone model is read once in onCreate
 * into deviceType and isMi2S, which pick the branch for the permission and landscape rows. Request
 * codes run from 1 to 14 but are not checked on return: onActivityResult re-enables every row
 * whatever comes back. The HelpsActivity intent is built before the switch and replaced in the
 * vendor branches.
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
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.neusoft.ssp.caandroidcar.assistant.R;

public class MainActivity extends BaseTitleActivity implements View.OnClickListener {
	
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that span.
	 */
	public static MainActivity instance = null;

	private RelativeLayout developerBtn;
	private RelativeLayout telerrorBtn;
	private RelativeLayout lanyaBtn;
	private RelativeLayout contentstepBtn;
	private RelativeLayout contenterrorBtn;
	private RelativeLayout sounderrorBtn;
	private RelativeLayout djqubieBtn;
	private RelativeLayout elevenBtn;
	private RelativeLayout twelveBtn;
	private RelativeLayout thirteenBtn;
	private RelativeLayout fourteenBtn;
	private RelativeLayout mediaBtn;
	private RelativeLayout horizontalmiBtn;
	private RelativeLayout horizontalhwBtn;

	// 1: Huawei, 2: Xiaomi, 3: other phones
	int deviceType = 0;
	/**
	 * These are instance fields, unlike Home1Activity's static ones, so each MainActivity detects
	 * the model afresh in onCreate.
	 */
	boolean isMi2S = false;
	/**
	 * Holds Build.MODEL after detectDeviceType; the method itself tests a local copy of the same
	 * value.
	 */
	private String model;
	
	public static Activity getInstance() {
		return instance;
	}
	
	/**
	 * A tapped menu stays locked until onActivityResult re-enables all fourteen rows.
	 */
	private void disableButtons() {
		developerBtn.setEnabled(false);
		telerrorBtn.setEnabled(false);
		lanyaBtn.setEnabled(false);
		contentstepBtn.setEnabled(false);
		contenterrorBtn.setEnabled(false);
		sounderrorBtn.setEnabled(false);
		djqubieBtn.setEnabled(false);
		elevenBtn.setEnabled(false);
		twelveBtn.setEnabled(false);
		thirteenBtn.setEnabled(false);
		fourteenBtn.setEnabled(false);
		mediaBtn.setEnabled(false);
		horizontalmiBtn.setEnabled(false);
		horizontalhwBtn.setEnabled(false);
	}
	
	@Override
	protected void bindTitleViews() {
		super.bindTitleViews();
		setLeftButtonVisible(true);
		setNextStepVisible(false);
	}
	
	/**
	 * Needs activity_main already set, since every row is looked up by id and wired to onClick.
	 */
	protected void initTitleBar() {
		developerBtn = (RelativeLayout)findViewById(R.id.developer_btn);
		telerrorBtn = (RelativeLayout)findViewById(R.id.telerror_btn);
		lanyaBtn = (RelativeLayout)findViewById(R.id.lanya_btn);
		contentstepBtn = (RelativeLayout)findViewById(R.id.contentstep_btn);
		contenterrorBtn = (RelativeLayout)findViewById(R.id.contenterror_btn);
		sounderrorBtn = (RelativeLayout)findViewById(R.id.sounderror_btn);
		djqubieBtn = (RelativeLayout)findViewById(R.id.djqubie_btn);
		elevenBtn = (RelativeLayout)findViewById(R.id.eleven_btn);
		twelveBtn = (RelativeLayout)findViewById(R.id.twelve_btn);
		thirteenBtn = (RelativeLayout)findViewById(R.id.thirteen_btn);
		fourteenBtn = (RelativeLayout)findViewById(R.id.fourteen_btn);
		mediaBtn = (RelativeLayout)findViewById(R.id.media_btn);
		horizontalmiBtn = (RelativeLayout)findViewById(R.id.horizontalmi_btn);
		horizontalhwBtn = (RelativeLayout)findViewById(R.id.horizontalhw_btn);
		
		developerBtn.setOnClickListener(this);
		telerrorBtn.setOnClickListener(this);
		lanyaBtn.setOnClickListener(this);
		contentstepBtn.setOnClickListener(this);
		contenterrorBtn.setOnClickListener(this);
		sounderrorBtn.setOnClickListener(this);
		djqubieBtn.setOnClickListener(this);
		elevenBtn.setOnClickListener(this);
		twelveBtn.setOnClickListener(this);
		thirteenBtn.setOnClickListener(this);
		fourteenBtn.setOnClickListener(this);
		mediaBtn.setOnClickListener(this);
		horizontalmiBtn.setOnClickListener(this);
		horizontalhwBtn.setOnClickListener(this);
	}
	
	protected void detectDeviceType() {
		model = Build.MODEL;
		String model = Build.MODEL;
		Log.e("devlog", model);
		// Same rules as the setup screen: Huawei by name or exact code first, then Xiaomi by HM,
		// XM, MI, Mi or Redmi Note 2, else other. Example: "MI 2S" gives type 2 with isMi2S true.
		// No text on screen changes here.
		if (model.contains("HUAWEI") || model.equals("H60-L01") || model.equals("Che1-CL10") || model.equals("ATH-UL00") || model.equals("EVA-TL00")){
			deviceType = 1;
		} else if (model.contains("HM") || model.contains("XM") || model.contains("MI") || model.contains("Mi") || model.equals("Redmi Note 2")){
			deviceType = 2;
			if (model.equals("MI 2S"))
				isMi2S = true;
			else 
				isMi2S = false;
		} else {
			deviceType = 3;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every request code, including returns from help pages, so any return unlocks
		// the menu.
		developerBtn.setEnabled(true);
		telerrorBtn.setEnabled(true);
		lanyaBtn.setEnabled(true);
		contentstepBtn.setEnabled(true);
		contenterrorBtn.setEnabled(true);
		sounderrorBtn.setEnabled(true);
		djqubieBtn.setEnabled(true);
		elevenBtn.setEnabled(true);
		twelveBtn.setEnabled(true);
		thirteenBtn.setEnabled(true);
		fourteenBtn.setEnabled(true);
		mediaBtn.setEnabled(true);
		horizontalmiBtn.setEnabled(true);
		horizontalhwBtn.setEnabled(true);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View view) {
		Intent intent;
		int id = view.getId();
		// Default target for the help rows; the vendor branches below assign a fresh intent
		// instead.
		intent = new Intent(this, HelpsActivity.class);
		Intent myintent = null; 
		switch (id) {
		case R.id.developer_btn:
			disableButtons();
				// 设置手机为开发者模式
			startActivityForResult(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), 1);
			myintent = new Intent(this, PhoneDevelopment.class);
			startActivity(myintent);
			break;
		case R.id.telerror_btn:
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
						try {  
							// If this lookup fails, packageInfo stays null and the uid read below
							// throws. The outer catch then falls back to the security-center
							// editor.
							packageInfo = view.getContext().getPackageManager().getPackageInfo(view.getContext().getPackageName(), 0);  
						} catch (PackageManager.NameNotFoundException e) {  
							e.printStackTrace();  
						}  
						intent.setClassName("com.android.settings",  
								"com.miui.securitycenter.permission.AppPermissionsEditor");  
						intent.putExtra("extra_package_uid", packageInfo.applicationInfo.uid);  
						((Activity)view.getContext()).startActivityForResult(intent, 2);  
					} catch (Exception e) {  
						e.printStackTrace();  
						intent = new Intent("miui.intent.action.APP_PERM_EDITOR");  
						intent.setClassName("com.miui.securitycenter",  
								"com.miui.permcenter.permissions.AppPermissionsEditorActivity");  
						intent.putExtra("extra_pkgname", view.getContext().getPackageName());  
						((Activity)view.getContext()).startActivityForResult(intent, 2);   
					} 
				}
				else 
				{
					// 小米手机赋权限链接
					intent = new Intent("miui.intent.action.APP_PERM_EDITOR");  
					intent.setClassName("com.miui.securitycenter",  
							"com.miui.permcenter.permissions.AppPermissionsEditorActivity");  
					intent.putExtra("extra_pkgname", view.getContext().getPackageName());  
					((Activity)view.getContext()).startActivityForResult(intent, 2);  
				}
			}
			// Posted for every device type after 300 ms, including other phones, where this row
			// opens no screen itself.
			Handler handler = new Handler();
			handler.postDelayed(new MainPermissionRunnable(this), 300);
			break;
		case R.id.media_btn:
			disableButtons();
			// Each help row passes a page number and a request code of its own. For example, the
			// media row asks for page 9 under request 3, and contentstep asks for page 4 under
			// request 6.
			intent.putExtra("help-key", 9);
			startActivityForResult(intent, 3);
			break;
		case R.id.horizontalmi_btn:
			disableButtons();
			// Huawei and other phones get help page 16 for this row. Only Xiaomi opens the MIUI
			// editor and posts the suspension runnable after 400 ms.
			if (deviceType == 1) {
				intent.putExtra("help-key", 16);
				startActivityForResult(intent, 4);
			} else if (deviceType == 2) {
				// 小米手机横屏
				if (isMi2S) {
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
				Handler handler2 = new Handler();
				handler2.postDelayed(new MainXiaomiSuspensionRunnable(this), 400);
			}
			if (deviceType == 3) {
				intent.putExtra("help-key", 16);
				startActivityForResult(intent, 4);
			}
			break;
		case R.id.horizontalhw_btn:
			disableButtons();
			// Only Huawei opens the notification manager and posts its suspension runnable. Xiaomi
			// and other phones show help page 17, all under request 5.
			if (deviceType == 1) {
			    intent = new Intent();
				ComponentName MiPhoneComponent = new ComponentName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
			    intent.setComponent(MiPhoneComponent);
			    startActivityForResult(intent, 5);
			    Handler handler4 = new Handler();
				handler4.postDelayed(new MainHuaweiSuspensionRunnable(this), 400);
			} else if (deviceType == 2) {
				intent.putExtra("help-key", 17);
				startActivityForResult(intent, 5);
			}
			if (deviceType == 3) {
				intent.putExtra("help-key", 17);
				startActivityForResult(intent, 5);
			}
			break;
		case R.id.contentstep_btn:
			disableButtons();
			intent.putExtra("help-key", 4);
			startActivityForResult(intent, 6);
			break;
		case R.id.lanya_btn:
			disableButtons();
			intent.putExtra("help-key", 15);
			startActivityForResult(intent, 7);
			break;
		case R.id.contenterror_btn:
			disableButtons();
			intent.putExtra("help-key", 5);
			startActivityForResult(intent, 8);
			break;
		case R.id.sounderror_btn:
			disableButtons();
			intent.putExtra("help-key", 6);
			startActivityForResult(intent, 9);
			break;
		case R.id.djqubie_btn:
			disableButtons();
			intent.putExtra("help-key", 7);
			startActivityForResult(intent, 10);
			break;
		// From here on the help-key and the request code are equal: rows eleven to fourteen use 11
		// to 14 for both.
		case R.id.eleven_btn:
			disableButtons();
			intent.putExtra("help-key", 11);
			startActivityForResult(intent, 11);
			break;
		case R.id.twelve_btn:
			disableButtons();
			intent.putExtra("help-key", 12);
			startActivityForResult(intent, 12);
			break;
		case R.id.thirteen_btn:
			disableButtons();
			intent.putExtra("help-key", 13);
			startActivityForResult(intent, 13);
			break;
		case R.id.fourteen_btn:
			disableButtons();
			intent.putExtra("help-key", 14);
			startActivityForResult(intent, 14);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		instance = this;
		setTitle("帮助");
		
		// Both run before the first tap can arrive, so onClick always sees a detected deviceType.
		initTitleBar();
		detectDeviceType();
	}
	
	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}
}
