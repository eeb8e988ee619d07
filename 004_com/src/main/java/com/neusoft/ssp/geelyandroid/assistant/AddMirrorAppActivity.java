/*
 * Lets the user pick installed apps to mirror. The grid lists installed applications that neither
 * the app database nor AppUtils2 recognises, minus those already in the shared
 * AppGlobals.mirrorAppItems, and MirrorAppItemClickListener handles item clicks. Leaving through
 * the back key or the back image drops the last selectedCount entries from mirrorAppItems, while
 * the complete button keeps them; both paths finish with result code 2. onDestroy then persists
 * mirrorAppItems through AppDatabase, whichever way the screen closed.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.appinfo.AppInfoLoader;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.AppUtils2;
import com.neusoft.ssp.geelyandroid.assistant.adapter2.MirrorApp;
import com.neusoft.ssp.geelyandroid.assistant.adapter2.MirrorAppAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加镜像软件
 *
 */
@SuppressLint("NewApi")
public class AddMirrorAppActivity extends Activity implements View.OnTouchListener {
	
	private ImageView backButton;
	private GridView appGrid;
	TextView completeButton;
	MirrorAppAdapter adapter;
	List<MirrorApp> mirrorApps;
	private int iconIds[] = {R.drawable.icon_weather, R.drawable.icon_message, R.drawable.icon_calendar, 
			R.drawable.icon_xiami, R.drawable.icon_koala, R.drawable.icon_qingting, R.drawable.icon_weather,
			R.drawable.icon_message, R.drawable.icon_calendar, R.drawable.icon_xiami};
	private String appNames[] = {"晴空天气", "通讯录", "日历", "虾米音乐", "考拉车载电台", "蜻蜓FM",
			"晴空天气", "通讯录", "日历", "虾米音乐"};
	/**
	 * Count of trailing mirrorAppItems entries that back navigation removes. It starts at 0 and is
	 * package-private, so same-package classes can change it; while it is 0, backing out removes
	 * nothing.
	 */
	int selectedCount = 0;
	
	private void loadMirrorApps() {
		// Replaces the shared candidate list on each load, so entries from an earlier visit are
		// discarded.
		AppGlobals.appInfoItems = new ArrayList<AppInfoItem>();

		AppInfoLoader loader = AppInfoLoader.getInstance(this);
		List<AppInfoItem> appInfo = loader.getInstalledAppItems();
		for (AppInfoItem item : appInfo) {
			// An installed app becomes a candidate only when both lookups by package name, the
			// database first and then AppUtils2, return null.
			AppInfoBean appInfoBean = AppDatabase.getInstance(this)
					.getAppByInstallPackage(item.appId);
			if (appInfoBean == null) {
				appInfoBean = AppUtils2.findAppInfoByPackage(this, item.appId);
			}
			if (appInfoBean == null) {
				AppGlobals.appInfoItems.add(item);
			}
		}
		
		//去掉列表里重复的
		for(int i=0; i<AppGlobals.mirrorAppItems.size(); i++){
			for(int j=0; j<AppGlobals.appInfoItems.size(); j++){
				if(AppGlobals.mirrorAppItems.get(i).getPackageName().equals(AppGlobals.appInfoItems.get(j).appId)){
					AppGlobals.appInfoItems.remove(j);
				}
			}
		}
		

		mirrorApps = new ArrayList<MirrorApp>();
		
		for (int i = 0; i < AppGlobals.appInfoItems.size(); i++) {
			MirrorApp app = new MirrorApp();
			// The icon comes from the loader's appIcons map, keyed by package name; a package with
			// no entry gets a null bitmap.
			app.setIcon((Bitmap) loader.appIcons.get(AppGlobals.appInfoItems.get(i).appId));
			app.setState(0);
			app.setLabel(AppGlobals.appInfoItems.get(i).appName);
			app.setPackageName(AppGlobals.appInfoItems.get(i).appId);
			app.setIconPath(AppGlobals.appInfoItems.get(i).version); // 设置版本
			app.setStatus(1);
			app.setVersion(AppGlobals.appInfoItems.get(i).exeFileName); // 设置类名
			mirrorApps.add(app);
		}

		adapter = new MirrorAppAdapter(this, mirrorApps);
		appGrid.setAdapter(adapter);
		// mirrorApps is built index by index from AppGlobals.appInfoItems, so a grid position
		// indexes the same app in both lists.
		appGrid.setOnItemClickListener(new MirrorAppItemClickListener(this));
	}
	
	
	private void bindTouchListeners(){
		backButton.setOnTouchListener(this);
		completeButton.setOnTouchListener(this);
	}
	
	private void findViews(){
		backButton = (ImageView) findViewById(R.id.imageview_add_mirror_app_top_lable_return);
		completeButton = (TextView) findViewById(R.id.textview_complete);
		appGrid = (GridView) findViewById(R.id.gridView_addmirrorapp);
	} 

	@Override
	public void onBackPressed() {
		// Pops one entry from the end of mirrorAppItems for each selected app. This relies on the
		// selections being the last ones appended, and on the list holding at least selectedCount
		// entries.
		for(int i=selectedCount; i>0; i--){
			AppGlobals.mirrorAppItems.remove(AppGlobals.mirrorAppItems.size() - 1);
		}
		setResult(2, new Intent());
		finish();
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addmirrorapp_geely);
		findViews();
		bindTouchListeners();
		loadMirrorApps();
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Dispatches on the touched view: a press swaps in the pressed image or background, and a
		// release restores it and closes the screen. Returning true consumes every event, so these
		// views get no separate click callbacks.
		switch (v.getId()) {
		case R.id.imageview_add_mirror_app_top_lable_return:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:	//按下
				backButton.setImageResource(R.drawable.btn_back_p);		//变成按下背景
				break;
			case MotionEvent.ACTION_UP:		//放开
				backButton.setImageResource(R.drawable.btn_back_n);		//变回原背景
				//取消已选择的app数据
				for(int i=selectedCount; i>0; i--){
					AppGlobals.mirrorAppItems.remove(AppGlobals.mirrorAppItems.size() - 1);
				}
				setResult(2, new Intent());
				finish();
				break;
			case MotionEvent.ACTION_MOVE:	//滑动
				break;
			}
			break;
		case R.id.textview_complete:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:	//按下
				completeButton.setBackground(getResources().getDrawable(R.drawable.corners2));	//变成按下背景
				break;
			case MotionEvent.ACTION_UP:		//放开
				completeButton.setBackground(getResources().getDrawable(R.drawable.corners1));	//变回原背景
				// Unlike the back image, completing leaves the selections in mirrorAppItems.
				setResult(2, new Intent());
				finish();
				break;
			case MotionEvent.ACTION_MOVE:	//滑动
				
				break;
			}
			break;
		}
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every destroy, so the saved list reflects any trimming done by back navigation.
		AppDatabase.getInstance(this).savePushMirrorItems(AppGlobals.mirrorAppItems);
	}
}
