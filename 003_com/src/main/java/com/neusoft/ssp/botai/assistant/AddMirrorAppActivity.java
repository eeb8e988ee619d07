/*
 * Lets the user pick mirror apps to add from the apps that AssistantCoreApi reports. The grid
 * lists core apps that neither the local Dao nor the system lookup knows and that are not already
 * in Config.PushMirrorList. Tapping a tile toggles it, and the adapter adds it to or removes it
 * from PushMirrorList while count tracks the net selections. Leaving by back drops that many
 * entries from the end of the list; leaving by complete keeps them. Both exits set result code 2,
 * and onDestroy saves PushMirrorList through the Dao.
 */
package com.neusoft.ssp.botai.assistant;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.neusoft.ssp.botai.assistant.dao.Dao;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.grid.MirrorApp;
import com.neusoft.ssp.botai.assistant.grid.MirrorAppGridAdapter;
import com.neusoft.ssp.botai.assistant.util.AppUtil;
import com.neusoft.ssp.chery.assistant.core.AssistantCoreApi;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：添加镜像app
 */
@SuppressLint("NewApi")
public class AddMirrorAppActivity extends Activity implements View.OnTouchListener {
	private ImageView img_return;
	TextView tv_complete;
	private GridView gridViewAddMirror;
	MirrorAppGridAdapter mirrorappgridadapter;
	List<MirrorApp> gridAddMirror;
	private int[] MirrorAppIconList = {2130837613, 2130837598, 2130837595, 2130837614, 2130837597, 2130837609,
			2130837613, 2130837598, 2130837595, 2130837614};
	private String[] MirrorAppNameList = {"\u4e1c\u8f6f\u5929\u6c14", "\u901a\u8baf\u5f55", "\u65e5\u5386",
			"\u867e\u7c73\u97f3\u4e50", "\u8003\u62c9\u8f66\u8f7d\u7535\u53f0", "\u873b\u8713FM",
			"\u4e1c\u8f6f\u5929\u6c14", "\u901a\u8baf\u5f55", "\u65e5\u5386", "\u867e\u7c73\u97f3\u4e50"};

	
	private void findView() {
		img_return = (ImageView) findViewById(R.id.img_back);
		
		tv_complete=(TextView) findViewById(R.id.tv_complete);
		gridViewAddMirror = (GridView) findViewById(R.id.gridview_main);
	}

	/**
	 * 初始化app资源
	 */
	private void initMirrorAppGridview() {
		// Config.MirrorList is rebuilt on each creation, so entries from an earlier visit do not
		// carry over.
		Config.MirrorList=new ArrayList<AppInfoItem>();
		AssistantCoreApi assistantCoreApi=AssistantCoreApi.getInstance(AddMirrorAppActivity.this);
		List<AppInfoItem> appInfoList =assistantCoreApi.getAllApp();
		for (AppInfoItem appInfoItem : appInfoList) {
			AppInfoBean appByAppPackageName = Dao.getInstance(this).getAppByAppPackageName(appInfoItem.appId);
			// An app is offered only if both lookups fail; a hit in either one excludes it.
			if(appByAppPackageName==null){
				appByAppPackageName = AppUtil.getAppInfoBySystemAppPackageName(this,appInfoItem.appId);
			}
			 if(appByAppPackageName==null){
			  Config.MirrorList.add(appInfoItem);
			 }
		}
		
		// Drops candidates whose appId is already in PushMirrorList, so apps chosen earlier are
		// not offered again.
		for(int i=0;i<Config.PushMirrorList.size();i++){
			for(int j=0;j<Config.MirrorList.size();j++){
				if(Config.PushMirrorList.get(i).getAppId().equals(Config.MirrorList.get(j).appId)){
					Config.MirrorList.remove(j);
				}
			}
		}
		
		gridAddMirror = new ArrayList<MirrorApp>();
		for (int i = 0; i < Config.MirrorList.size(); i++) {
			MirrorApp mirrorApp = new MirrorApp();
			// The icon comes from the core API's appIconMap by appId; each tile starts unselected
			// (0) with type 1.
			mirrorApp.setBitmap((Bitmap) assistantCoreApi.appIconMap.get(Config.MirrorList.get(i).appId));
			mirrorApp.setIsClick(0);
			mirrorApp.setAppName(Config.MirrorList.get(i).appName);
			mirrorApp.setAppId(Config.MirrorList.get(i).appId);
		    mirrorApp.setVersion(Config.MirrorList.get(i).version);
		    mirrorApp.setTypeSspOrMl(1);
		    mirrorApp.setExeFileName(Config.MirrorList.get(i).exeFileName);
			gridAddMirror.add(mirrorApp);
		}

		mirrorappgridadapter = new MirrorAppGridAdapter(this, gridAddMirror);
		gridViewAddMirror.setAdapter(mirrorappgridadapter);

		gridViewAddMirror.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// isClicked 0 means unselected. Each tap flips the flag, moves the entry in or out
				// of PushMirrorList and adjusts count, so two selections and one deselection show
				// a count of 1.
				if (gridAddMirror.get(position).isClicked() == 0) {
					gridAddMirror.get(position).setIsClick(1);
					mirrorappgridadapter.addList(position, Config.PushMirrorList);
					count++;
				} else {
					gridAddMirror.get(position).setIsClick(0);
					mirrorappgridadapter.subList(position, Config.PushMirrorList);
					count--;
				}
				tv_complete.setText("添加("+count+")");
				mirrorappgridadapter.notifyDataSetChanged();

			}
		});
	}

		/**
		 * Touch listeners are used instead of click listeners so that onTouch can swap the pressed
		 * and normal images on down and up.
		 */
		private void setListener() {
	
		img_return.setOnTouchListener(this);
		tv_complete.setOnTouchListener(this);
	}

	public void onBackPressed() {
		// Undoes this screen's additions by removing count entries from the end of the list.
		// Selections are appended, so they are the last count entries.
		for(int j=count;j>0;j--){		
			Config.PushMirrorList.remove(Config.PushMirrorList.size()-1);
		}
		setResult(2,new Intent());
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addmirrorapp_botai);
		findView();
		setListener();
		initMirrorAppGridview();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Runs on every exit, so the list is saved with the additions already trimmed after back
		// or kept after complete.
		Dao.getInstance(this).insertAppM(Config.PushMirrorList);
	}

	/**
	 * Net number of entries this screen has appended to PushMirrorList; the undo paths rely on
	 * them being the list's last count entries.
	 */
	int count = 0;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.img_back:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				img_return.setImageResource(R.drawable.back_select_ic);
				break;
			case MotionEvent.ACTION_UP:
				img_return.setImageResource(R.drawable.back_nomal_ic);
				// Same undo as onBackPressed, done before returning.
				for(int j=count;j>0;j--){		
					Config.PushMirrorList.remove(Config.PushMirrorList.size()-1);
				}
				setResult(2, new Intent());
				finish();
				break;
			}
			break;
		case R.id.tv_complete:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				tv_complete.setBackground(getResources().getDrawable(R.drawable.white_more_click));
				break;
			case MotionEvent.ACTION_UP:
				tv_complete.setBackground(getResources().getDrawable(R.drawable.white_more_nor));
				// Keeps the selections and returns the same result code as back.
				setResult(2, new Intent());
				finish();
			break;

		}
		} 
		// Returning true consumes each touch, so ACTION_UP reaches this listener after
		// ACTION_DOWN.
		return true;
	}
}
