/*
 * Lets the user pick installed apps to add as mirror apps. The grid keeps apps that neither Dao
 * nor AppUtil recognise, whose package is in MirroArray's list, and that aren't already in
 * Config.PushMirrorList. Taps toggle items into Config.tempMirrorList and update the static count.
 * The add button appends the selected items to PushMirrorList, and onDestroy saves PushMirrorList
 * through Dao. The label, grid list, adapter and count are static, and the Config lists are shared
 * beyond this activity.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.api.SSP_ASSISTANT_CHERY_API;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.chery.assistant.core.AssistantCoreApi;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.grid.MirrorApp;
import com.neusoft.ssp.qdriver.assistant.grid.MirrorAppGridAdapter;
import com.neusoft.ssp.qdriver.assistant.util.AppUtil;
import com.neusoft.ssp.qdriver.assistant.util.CongUpdateDialog;
import com.neusoft.ssp.qdriver.assistant.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class AddMirrorAppActivity extends Activity implements View.OnTouchListener {
	// appName
	private String[] MirrorAppNameList = { "东软天气", "通讯录", "日历", "虾米音乐",
			"考拉车载电台", "蜻蜓FM", "东软天气", "通讯录", "日历", "虾米音乐" };
	// appIcon
	private int[] MirrorAppIconList = { R.drawable.icon_weather,
			R.drawable.icon_contacts, R.drawable.icon_calendar,
			R.drawable.icon_xiami, R.drawable.icon_car, R.drawable.icon_qtfm,
			R.drawable.icon_weather, R.drawable.icon_contacts,
			R.drawable.icon_calendar, R.drawable.icon_xiami };

	// activity中控件
	private ImageView img_return;
	/**
	 * Static, so it is shared by all instances and is overwritten by each onCreate.
	 */
	public static TextView tv_complete;
	private GridView gridViewAddMirror;

	public static List<MirrorApp> gridAddMirror;
	public static MirrorAppGridAdapter mirrorappgridadapter;
	CongUpdateDialog tip_dialog;
	Context context;

	/**
	 * Counts the selected grid items; onDestroy resets it to 0 so the next instance starts from
	 * zero.
	 */
	public static int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mirror_add);
		findView();
		setListener();
		initMirrorAppGridview();
		// Key "5" defaults to "false". The dialog's continue button stores "true", so the tip
		// keeps showing until that button is tapped once.
		String setting_whether5 = new XmlUtil(AddMirrorAppActivity.this,
				"setting").get("5", "false");
		if ("false".equals(setting_whether5)) {
			showtipDialog(R.layout.cong_mirror, 5);
		}

		context = this;

	}

	private void initMirrorAppGridview() {
		// Each grid build replaces the shared Config.MirrorList.
		Config.MirrorList = new ArrayList<AppInfoItem>();

		SSP_ASSISTANT_CHERY_API api = SSP_ASSISTANT_CHERY_API.getInstance();
		AssisApi.getInstance(context, "com.neusoft.ssp.qdriver.assistant");
		AssistantCoreApi coreApi = AssistantCoreApi.getInstance(this);
		coreApi.setAPI(api);
		coreApi.setNoFilterAndroidApp();
		coreApi.setFilterPackageName("com.android");
		coreApi.setFilterPackageName("fm.qingting.qtradio");
		coreApi.setFilterPackageName(getPackageName());
		List<AppInfoItem> appInfos = coreApi.getAllApp();

		// 只保留本地未记录、且在可镜像名单中的应用
		for (AppInfoItem app : appInfos) {
			AppInfoBean appinfobean = Dao.getInstance(this).getAppByAppPackageName(
					app.appId);
			if (appinfobean == null) {
				appinfobean = AppUtil.getAppInfoBySystemAppPackageName(this,
						app.appId);

			}
			if (appinfobean == null) {
				// MirroArray builds a new list on every call, so it is rebuilt once for each
				// candidate app.
				if (MirroArray().contains(app.appId)) {
					Config.MirrorList.add(app);
				}
			}
		}

		// 去掉已经添加过的镜像应用
		for (int i = 0; i < Config.PushMirrorList.size(); i++) {
			for (int j = 0; j < Config.MirrorList.size(); j++) {
				// Items are matched by package id: PushMirrorList items use getAppId(), and
				// MirrorList items use the appId field.
				if (Config.PushMirrorList.get(i).getAppId()
						.equals(Config.MirrorList.get(j).appId)) {
					Config.MirrorList.remove(j);
				}
			}

		}
		gridAddMirror = new ArrayList<MirrorApp>();
		for (int i = 0; i < Config.MirrorList.size(); i++) {

			MirrorApp mirrorApp = new MirrorApp();
			mirrorApp.setBitmap((Bitmap) coreApi.appIconMap
					.get(Config.MirrorList.get(i).appId));
			mirrorApp.setIsClick(0);
			mirrorApp.setAppName(Config.MirrorList.get(i).appName);
			mirrorApp.setAppId(Config.MirrorList.get(i).appId);
			mirrorApp.setVersion(Config.MirrorList.get(i).version);
			mirrorApp.setTypeSspOrMl(1);
			mirrorApp.setExeFileName(Config.MirrorList.get(i).exeFileName);
			gridAddMirror.add(mirrorApp);
		}
		// Clearing the list keeps selections from an earlier visit from being added again; count
		// is reset in onDestroy, not here.
		Config.tempMirrorList.clear();
		mirrorappgridadapter = new MirrorAppGridAdapter(this, gridAddMirror);
		gridViewAddMirror.setAdapter(mirrorappgridadapter);

		gridViewAddMirror.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 切换选中状态并更新已选数量
				if (gridAddMirror.get(position).isClicked() == 0) {
					gridAddMirror.get(position).setIsClick(1);
					Config.tempMirrorList.add(gridAddMirror.get(position));
					count++;
				} else {
					gridAddMirror.get(position).setIsClick(0);
					Config.tempMirrorList.remove(gridAddMirror.get(position));
					count--;
				}
				// Tapping one item twice adds it and then removes it, leaving count and
				// tempMirrorList as they were; the label then reads 添加(n).
				tv_complete.setText("添加(" + count + ")");
				mirrorappgridadapter.notifyDataSetChanged();
			}
		});
	}

	private void setListener() {
		img_return.setOnTouchListener(this);
		tv_complete.setOnTouchListener(this);
	}

	private void findView() {
		img_return = (ImageView) findViewById(R.id.img_return_add_mirror);
		tv_complete = (TextView) findViewById(R.id.tv_add_mirror);
		gridViewAddMirror = (GridView) findViewById(R.id.gridview_addmirror);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch returns true so it is consumed. Only ACTION_UP finishes the activity;
		// ACTION_DOWN on the back icon only swaps its image.
		switch (v.getId()) {
		case R.id.img_return_add_mirror:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				img_return.setImageResource(R.drawable.btn_back);
				break;
			case MotionEvent.ACTION_UP:
				img_return.setImageResource(R.drawable.btn_back_s);
				Intent intent = new Intent();
				// Result code 2 is set on all three exits: the back icon, the add button and the
				// back key.
				this.setResult(2, intent);
				finish();
				break;
			default:
				break;
			}
			break;
		case R.id.tv_add_mirror:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
				// Selections join PushMirrorList only through this button; leaving by back or the
				// return icon does not add them.
				Config.PushMirrorList.addAll(Config.tempMirrorList);
				Intent intent = new Intent();
				this.setResult(2, intent);
				finish();
				break;
			default:
				break;
			}
			break;
		}

		return true;
	}

	@Override
	public void onBackPressed() {

		Intent intent = new Intent();
		this.setResult(2, intent);
		finish();

	}

	protected void onDestroy() {
		count = 0;
		super.onDestroy();
		gridAddMirror = null;

		// Saves the whole PushMirrorList through Dao whenever the activity is destroyed, whatever
		// the exit path.
		Dao.getInstance(this).insertAppM(
				Config.PushMirrorList);

	}

	public void showtipDialog(int model, final int key) {
		tip_dialog = new CongUpdateDialog(this, model, R.style.Tip_Dialog, key);
		tip_dialog.show();

		View cong_goon = tip_dialog
				.findViewById(R.id.cong_mirrorgoon);

		cong_goon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				tip_dialog.dismiss();
				// key is stored in string form, so 5 is saved as "5", which matches the lookup in
				// onCreate.
				new XmlUtil(AddMirrorAppActivity.this, "setting").set(key + "",
						"true");

			}
		});

	}
	/**
	 * Returns the package names eligible for mirroring. Callers match with contains, which uses
	 * exact string equality.
	 */
	public List<String> MirroArray(){
		List<String> list = new ArrayList<String>();
		//百度地图
		list.add("com.baidu.BaiduMap");
		//腾讯地图
		list.add("com.tencent.map");
		//高德
		list.add("com.autonavi.minimap");
		//qq音乐
		list.add("com.tencent.qqmusic");
		//网易云音乐
		list.add("com.netease.cloudmusic");
		//酷我
		list.add("cn.kuwo.player");
		//奇艺
		list.add("com.qiyi.video");
		//腾讯视频
		list.add("com.tencent.qqlive");
		//搜狐
		list.add("com.sohu.sohuvideo");
		//新浪微博
		list.add("com.sina.weibo");
		//qq
		list.add("com.tencent.mobileqq");
		//微信
		list.add("com.tencent.mm");
		//汽车之家
		list.add("com.cubic.autohome");
		//今日头条
		list.add("com.ss.android.article.news");
		//网易新闻
		list.add("com.netease.newsreader.activity");
		//百度车联
		list.add("com.baidu.carlife");
		//通讯录
		list.add("com.android.contacts");
		//短信
		list.add("com.android.mms");
		//日历
		list.add("com.android.calendar");
		return list;
		
	}
}
