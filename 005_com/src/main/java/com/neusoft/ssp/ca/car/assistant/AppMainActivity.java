package com.neusoft.ssp.ca.car.assistant;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.neusoft.ssp.ca.car.assistant.adp.PreInstallAdp;
import com.neusoft.ssp.ca.car.assistant.fragment.AppFragment;
import com.neusoft.ssp.ca.car.assistant.fragment.AppStoreFragment;
import com.neusoft.ssp.ca.car.assistant.fragment.DesktopManageFragment;
import com.neusoft.ssp.ca.car.assistant.fragment.ModifyShortcutFragment;
import com.neusoft.ssp.ca.car.assistant.fragment.OperationManualFragment;
import com.neusoft.ssp.ca.car.assistant.fragment.PreInstallFragments;
import com.neusoft.ssp.ca.car.assistant.fragment.UninstallFragment;
import com.neusoft.ssp.qdriver.assistant.util.ToastUtil;
import com.neusoft.sspmain.AssistantApi;

/**
 * Main screen with six title tabs; each tab swaps one fragment into the content area. INSTANCE and
 * the static views let other classes reach this screen while it is alive.
 */
public class AppMainActivity extends FragmentActivity {
	
	/**
	 * Cleared in onDestroy; anything using it after the activity is gone gets null.
	 */
	public static FragmentActivity INSTANCE = null;
	
	/** 顶部导航栏 */
	@ViewInject(R.id.txt_app)
	private TextView txtApp;
	@ViewInject(R.id.txt_uninstall)
	private TextView txtUninstall;
	@ViewInject(R.id.txt_pre_install)
	private TextView txtPreInstall;
	@ViewInject(R.id.txt_app_store)
	private TextView txtAppStore;
	@ViewInject(R.id.txt_desktop_manage)
	private TextView txtDesktopManage;
	@ViewInject(R.id.txt_operation_manual)
	private TextView txtOperationManual;
	/** Fragments */
	AppFragment fragmentApp;
	UninstallFragment fragmentUninstall;
	PreInstallFragments fragmentPreInstall;
	AppStoreFragment fragmentAppStore;
	DesktopManageFragment fragmentDesktopManage;
	OperationManualFragment fragmentOperationManual;
	/**
	 * Static fields that ViewUtils.inject binds in onCreate. They hold the last created activity's views
	 * until onDestroy clears them.
	 */
	@ViewInject(R.id.txt_bar)
	public static TextView txtBar;
	@ViewInject(R.id.layout_title_back_button)
	public static Button back;
	@ViewInject(R.id.btn_title)
	public static Button backMain;
	@ViewInject(R.id.layout_content)
	public static RelativeLayout rltContent;
	/** 返回按钮 */
	@ViewInject(R.id.btn_back)
	private Button btnBack;
	
	/** 预装APP List */
	PreInstallAdp preAdp;
	AssistantApi assApi=null;
	String fileName;
	String exeFileName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ViewUtils.inject must run after setContentView so the annotated views exist, and before initView,
		// which uses them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_main);
		ViewUtils.inject(this);
		INSTANCE = this;
		initView();
		
		// back and backMain are static; their listeners are set only after ViewUtils.inject has bound them.
		back.setOnClickListener(new View.OnClickListener() {
			// Title back button: sets result -1 (RESULT_OK) and finishes the current main activity
			// through INSTANCE.
			@Override
			public void onClick(View view) {
				setResult(-1);
				// Goes through INSTANCE rather than this activity, so it throws if onDestroy has
				// already cleared it.
				AppMainActivity.INSTANCE.finish();
			}
		});
		backMain.setOnClickListener(new View.OnClickListener() {
			// Home title button: moves the whole task to the background instead of finishing it.
			@Override
			public void onClick(View view) {
				moveTaskToBack(true);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Clears the static references so the destroyed activity and its views are not held in
		// memory.
		INSTANCE = null;
		// ToastUtil.toast is cleared here too, as it may hold this activity's context.
		ToastUtil.toast = null;
		rltContent = null;
		txtBar = null;
		super.onDestroy();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// 初始化各Fragment
		fragmentApp = new AppFragment();
		fragmentDesktopManage = new DesktopManageFragment();
		fragmentUninstall = new UninstallFragment();
		fragmentOperationManual = new OperationManualFragment();
		fragmentPreInstall = new PreInstallFragments();
		fragmentAppStore = new AppStoreFragment();
		
		// The pre-install tab opens first. clickPreInstall skips showBar, so the loading bar is
		// not shown on start.
		clickPreInstall(null);
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void back(View view) {
		// While the shortcut editor is open, back returns to desktop management instead of closing
		// the screen.
		Fragment fr = getSupportFragmentManager().findFragmentByTag(
				ModifyShortcutFragment.class.getSimpleName());
		if (fr == null) {
			finish();
		} else
			clickDescktopManage(null);
	}

	/**
	 * 点击APP
	 * 
	 * @param view
	 */
	public void clickApp(View view) {
		// Each tab handler hides the content and shows the loading text first. The fragment is
		// then swapped on the UI thread and closeBar is called.
		showBar();

		txtApp.setBackgroundResource(R.drawable.shape_title_bar_selected);
		txtApp.setTextColor(getResources().getColor(android.R.color.white));
		// 2130968577 is the unselected tab background; every tab except the chosen one gets it.
		txtUninstall.setBackgroundResource(2130968577);
		txtUninstall.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtPreInstall.setBackgroundResource(2130968577);
		txtPreInstall.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtAppStore.setBackgroundResource(2130968577);
		txtAppStore.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtDesktopManage.setBackgroundResource(2130968577);
		txtDesktopManage.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtOperationManual.setBackgroundResource(2130968577);
		txtOperationManual.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));

		// Replaces the content with the app list fragment.
		runOnUiThread(new Runnable() {
			// Commits the app fragment on the UI thread into container 0x7f090002 under its simple class name as tag.
			@Override
			public void run() {
				FragmentTransaction fragmenttransaction = getSupportFragmentManager().beginTransaction();
				fragmenttransaction.replace(0x7f090002, fragmentApp, fragmentApp.getClass().getSimpleName());
				fragmenttransaction.commit();
				// The tag is the fragment's simple class name, the same tag scheme used to look up
				// ModifyShortcutFragment.
				// closeBar touches views, so it runs on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						closeBar();
					}
				});
			}
		});
	}

	/**
	 * 点击App Store
	 * 
	 * @param view
	 */
	public void clickAppStore(View view) {
		showBar();

		txtApp.setBackgroundResource(2130968577);
		txtApp.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtUninstall.setBackgroundResource(2130968577);
		txtUninstall.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtPreInstall.setBackgroundResource(2130968577);
		txtPreInstall.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtAppStore.setBackgroundResource(R.drawable.shape_title_bar_selected);
		txtAppStore.setTextColor(getResources().getColor(android.R.color.white));
		txtDesktopManage.setBackgroundResource(2130968577);
		txtDesktopManage.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtOperationManual.setBackgroundResource(2130968577);
		txtOperationManual.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));

		// Replaces the content with the app store fragment.
		runOnUiThread(new Runnable() {
			// Commits the app store fragment on the UI thread into container 0x7f090002, tagged with its simple class name.
			@Override
			public void run() {
				FragmentTransaction fragmenttransaction = getSupportFragmentManager().beginTransaction();
				fragmenttransaction.replace(0x7f090002, fragmentAppStore, fragmentAppStore.getClass().getSimpleName());
				fragmenttransaction.commit();
				// closeBar touches views, so it runs on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						closeBar();
					}
				});
			}
		});
	}

	/**
	 * 点击桌面管理
	 * 
	 * @param view
	 */
	public void clickDescktopManage(View view) {
		showBar();

		txtApp.setBackgroundResource(2130968577);
		txtApp.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtUninstall.setBackgroundResource(2130968577);
		txtUninstall.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtPreInstall.setBackgroundResource(2130968577);
		txtPreInstall.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtAppStore.setBackgroundResource(2130968577);
		txtAppStore.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtDesktopManage
				.setBackgroundResource(R.drawable.shape_title_bar_selected);
		txtDesktopManage.setTextColor(getResources().getColor(
				android.R.color.white));
		txtOperationManual.setBackgroundResource(2130968577);
		txtOperationManual.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));

		// Also used by back and onBackPressed to leave the shortcut editor.
		runOnUiThread(new Runnable() {
			// Commits the desktop management fragment on the UI thread into container 0x7f090002, which also replaces any open shortcut editor.
			@Override
			public void run() {
				FragmentTransaction fragmenttransaction = getSupportFragmentManager().beginTransaction();
				fragmenttransaction.replace(0x7f090002, fragmentDesktopManage, fragmentDesktopManage.getClass().getSimpleName());
				fragmenttransaction.commit();
				// closeBar touches views, so it runs on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						closeBar();
					}
				});
			}
		});
	}

	/**
	 * 点击操作手册
	 * 
	 * @param view
	 */
	public void clickOperationManual(View view) {
		showBar();

		txtApp.setBackgroundResource(2130968577);
		txtApp.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtUninstall.setBackgroundResource(2130968577);
		txtUninstall.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtPreInstall.setBackgroundResource(2130968577);
		txtPreInstall.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtAppStore.setBackgroundResource(2130968577);
		txtAppStore.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtDesktopManage.setBackgroundResource(2130968577);
		txtDesktopManage.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtOperationManual
				.setBackgroundResource(R.drawable.shape_title_bar_selected);
		txtOperationManual.setTextColor(getResources().getColor(
				android.R.color.white));

		// Replaces the content with the operation manual fragment.
		runOnUiThread(new Runnable() {
			// Commits the operation manual fragment on the UI thread into container 0x7f090002, tagged with its simple class name.
			@Override
			public void run() {
				FragmentTransaction fragmenttransaction = getSupportFragmentManager().beginTransaction();
				fragmenttransaction.replace(0x7f090002, fragmentOperationManual, fragmentOperationManual.getClass().getSimpleName());
				fragmenttransaction.commit();
				// closeBar touches views, so it runs on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						closeBar();
					}
				});
			}
		});
	}

	/**
	 * 点击预装
	 * 
	 * @param view
	 */
	public void clickPreInstall(View view) {
		// Same highlight pattern as the other tabs, but without showBar; closeBar still runs
		// afterwards, which is harmless.
		txtApp.setBackgroundResource(2130968577);
		txtApp.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtUninstall.setBackgroundResource(2130968577);
		txtUninstall.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtPreInstall
				.setBackgroundResource(R.drawable.shape_title_bar_selected);
		txtPreInstall.setTextColor(getResources().getColor(
				android.R.color.white));
		txtAppStore.setBackgroundResource(2130968577);
		txtAppStore.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtDesktopManage.setBackgroundResource(2130968577);
		txtDesktopManage.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtOperationManual.setBackgroundResource(2130968577);
		txtOperationManual.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		runOnUiThread(new Runnable() {
			// Commits the pre-install fragment on the UI thread into container 0x7f090002, tagged with its simple class name.
			@Override
			public void run() {
				FragmentTransaction fragmenttransaction = getSupportFragmentManager().beginTransaction();
				fragmenttransaction.replace(0x7f090002, fragmentPreInstall, fragmentPreInstall.getClass().getSimpleName());
				fragmenttransaction.commit();
				// closeBar touches views, so it runs on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						closeBar();
					}
				});
			}
		});
	}

	/**
	 * 点击卸载
	 * 
	 * @param view
	 */
	public void clickUninstall(View view) {
		showBar();

		txtApp.setBackgroundResource(2130968577);
		txtApp.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtUninstall.setBackgroundResource(R.drawable.shape_title_bar_selected);
		txtUninstall.setTextColor(getResources().getColor(
				android.R.color.white));
		txtPreInstall.setBackgroundResource(2130968577);
		txtPreInstall.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtAppStore.setBackgroundResource(2130968577);
		txtAppStore.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtDesktopManage.setBackgroundResource(2130968577);
		txtDesktopManage.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		txtOperationManual.setBackgroundResource(2130968577);
		txtOperationManual.setTextColor(getResources().getColor(
				R.color.color_titlebar_item_unselected));
		// Replaces the content with the uninstall fragment.
		runOnUiThread(new Runnable() {
			// Commits the uninstall fragment on the UI thread into container 0x7f090002, tagged with its simple class name.
			@Override
			public void run() {
				FragmentTransaction fragmenttransaction = getSupportFragmentManager().beginTransaction();
				fragmenttransaction.replace(0x7f090002, fragmentUninstall, fragmentUninstall.getClass().getSimpleName());
				fragmenttransaction.commit();
				// closeBar touches views, so it runs on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						closeBar();
					}
				});
			}
		});
	}

	/**
	 * 显示加载中
	 */
	private void showBar() {
		// Content and loading text are shown in turn; closeBar reverses this exact pair.
		rltContent.setVisibility(View.GONE);
		txtBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载显示完毕
	 */
	final void closeBar() {
		txtBar.setVisibility(View.GONE);
		rltContent.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// Same rule as back: leave the shortcut editor for desktop management before the default
		// back behaviour runs.
		Fragment fr = getSupportFragmentManager().findFragmentByTag(
				ModifyShortcutFragment.class.getSimpleName());
		if (fr == null) {
			super.onBackPressed();
		} else
			clickDescktopManage(null);
	}

}
