/*
 * Shows the app download tasks held in the shared Config lists and maps, and lets the user open an
 * app's detail page, swipe a row to delete its task, or pause and restart all tasks at once.
 * onCreate binds the views, builds the detail-page listener, shows either the task panel or the
 * empty panel depending on whether Config.DownloadAppInfoList has entries, and then wires the
 * swipe list. The adapter, panels, context and listener are static, so the static helpers use the
 * views and context of the most recently created instance and need onCreate to have run first.
 * Each change is saved through Dao and followed by RefreshUtil.notifyAllAdp.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.lidroid.xutils.http.HttpHandler;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentDownload;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.qdriver.assistant.list.DownloadListAdapter;
import com.neusoft.ssp.qdriver.assistant.list.ListenerJumpDetail;
import com.neusoft.ssp.qdriver.assistant.util.DownloadUtil;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;
import com.talvadex.slideview.AppListAdapter;

import java.io.File;
import java.util.Set;

public class DownloadActivity extends Activity implements View.OnClickListener {
	SwipeMenuListView downloadListView;
	private View view;
	private boolean isdownload=false;
	/**
	 * Static so code outside the activity can reach it; each run of initdownloadlistview replaces
	 * it with a new adapter.
	 */
	public static DownloadListAdapter downloadlistadapter;
	/**
	 * Set in onCreate and used by the static helpers for Dao and FileCacheUtil lookups; it stays
	 * null until an instance has been created.
	 */
	static Context context;

	public static LinearLayout ll_management_download;
	public static TextView tv_management_download_numandsize;// 下载任务（n）
	public static LinearLayout rel_no_app;
	private static DownloadUtil downloadUtil;
	public static AppListAdapter slideAdapter;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		context = this;
		findView();
		setListener();

		// An empty list shows rel_no_app and hides the task panel, and any entry does the reverse;
		// the choice is made only here, once per onCreate.
		if (Config.DownloadAppInfoList.size() == 0) {
			isdownload = false;
		} else {
			isdownload = true;
		}

		if (isdownload) {
			ll_management_download.setVisibility(View.VISIBLE);
			rel_no_app.setVisibility(View.GONE);
		} else {
			ll_management_download.setVisibility(View.GONE);
			rel_no_app.setVisibility(View.VISIBLE);
		}
		downloadListView.setEnabled(true);
		downloadListView.setFocusable(true);
		downloadListView.setFocusableInTouchMode(true);
		initdownloadlistview();
	}
	/**
	 * Builds a new AccountFragmentDownload on every call rather than returning a shared one.
	 */
	public static AccountFragmentDownload getInstance() {
		return new AccountFragmentDownload();
	}
	public static ListenerJumpDetail listenerJD;// 跳转详情页监听器
	private void setListener() {
		// Static so other code can trigger navigation; it sends the same "flag" and "position"
		// extras as the row click below.
		listenerJD = new ListenerJumpDetail() {
			@Override
			public void goToDetailPage(int detailPosition) {
				Intent intent = new Intent();
				intent.putExtra("flag", "download");
				intent.putExtra("position", detailPosition);
				if (context != null) {
					Log.e("jiang", "不空");
				} else {
					Log.e("jiang", "空");
				}
				intent.setClass(context, RecommendDetail.class);
				startActivity(intent);

			}
		};

	}
	private ImageView returnTextView;
	private ImageView imageview_opinion_return;
	private void findView() {
		
		// Only opinion_return gets a click listener here, and onClick finishes the activity for
		// it.
		returnTextView = (ImageView) findViewById(R.id.iv_global_title_back);
		downloadListView = (SwipeMenuListView) findViewById(R.id.lv_global_download_app);
		tv_management_download_numandsize = (TextView) findViewById(R.id.tv_management_download_numandsize);
		ll_management_download = (LinearLayout) findViewById(R.id.ll_management_download);
		rel_no_app = (LinearLayout) findViewById(R.id.rel_no_app);
		imageview_opinion_return = (ImageView)findViewById(R.id.opinion_return);
		imageview_opinion_return.setOnClickListener(this);
	}

	private void initdownloadlistview() {
		// The adapter wraps Config.DownloadAppInfoList itself, so removals from that list appear
		// on the next notify.
		downloadlistadapter = new DownloadListAdapter(context,
				Config.DownloadAppInfoList);
		
		
		downloadListView.setAdapter(downloadlistadapter);
		downloadlistadapter.notifyDataSetChanged();

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Each row gets one menu item 280 px wide; index 0 in the click listener refers to
				// it, and the layout listener scrolls rows by the same 280.
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getBaseContext());
				deleteItem.setTitle("Item 1");
				// set item width
				deleteItem.setWidth(280);
				// add to menu
				menu.addMenuItem(deleteItem);

			}
		};
		// set creator
		downloadListView.setMenuCreator(creator);

		downloadListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {
			}

			@Override
			public void onSwipeEnd(int position) {
			}
		});
		downloadListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					// Setting pos to -1 stops the layout listener, which needs pos >= 0, from
					// scrolling any row open when the list redraws after the delete.
					Constants.pos=-1;
					Constants.dx=false;
					Log.e("jyw", "position:"+position);
					Log.e("jyw", "Constants:"+Constants.pos);
					// Deletion goes through AccountFragmentDownload's static method, not this
					// class's delDownloadTask.
					AccountFragmentDownload.delDownloadTask(position);
					// 刷新
					RefreshUtil.notifyAllAdp();
					break;
				}
			}
		});
		RefreshUtil.notifyAllAdp();
		downloadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped app and its task are stored in Config before the detail page opens;
				// DownloadApp is null when DownloadTaskMap has no entry for that id.
				Config.AppInfo = Config.DownloadAppInfoList.get(position);
				Config.DownloadApp = Config.DownloadTaskMap.get(Config.AppInfo.getAppId());
				
		        Intent intent=new Intent();
		        intent.putExtra("flag", "download");
		        intent.putExtra("position", position);
		        intent.setClass(DownloadActivity.context, RecommendDetail.class);
		        
		         startActivity(intent);

			}
		});
		downloadListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				Log.e("jiang", "listview加载完成"+Constants.pos);
					// Runs on every layout pass; when pos is a row index and dx is set, that row
					// is scrolled 280 px so its menu shows. Child index is pos minus the first
					// visible position: pos 7 with first visible 5 gives child 2, and an
					// off-screen row yields null and is skipped.
					if(Constants.pos>=0){
						Log.e("jiang", "加载完成"+Constants.pos);
						if(downloadListView.getChildAt(Constants.pos-downloadListView.getFirstVisiblePosition())!=null&&Constants.dx){
						downloadListView.getChildAt(Constants.pos-downloadListView.getFirstVisiblePosition()).scrollTo(280, 0);
						Log.e("jiang", "listview加载完成~~~~~");
						}	
				}
		
				
			}
		});

	}

	/**
	 * 设置下载大小数目文本
	 */
	private void setDownloadSizeTxt() {
		// Sums the sizes of tasks whose status is not INSTALL; entries with a null bean, null size
		// or no task are skipped, and a non-numeric size makes Long.parseLong throw
		// NumberFormatException.
		long size = 0;
		if (Config.DownloadAppInfoList != null) {
			for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {// 遍历设置下载任务总大小
				if (Config.DownloadAppInfoList.get(i) != null && Config.DownloadAppInfoList.get(i).getSize() != null && Config.DownloadTaskMap != null) {
					if (Config.DownloadTaskMap.get(Config.DownloadAppInfoList.get(i).getAppId()) != null) {
						if (Config.DownloadTaskMap.get(Config.DownloadAppInfoList.get(i).getAppId()).getStatus() != Constants.INSTALL) {
							size += Long.parseLong(Config.DownloadAppInfoList
									.get(i).getSize());
						}
					}
				}
			}
		}

		// The text changes only when the sum is positive, and the count is the whole list,
		// installed tasks included: sizes "100" and "250" with the second installed give 100, and
		// the text reads 下载任务（2）.
		if (size > 0) {
			tv_management_download_numandsize.setText("下载任务（"
					+ Config.DownloadAppInfoList.size() + "）");
		}
	}

	/**
	 * 点击管理中设置全部暂停
	 */
	public static void setAllTaskPause() {
		// Only DOWNLOADING or WAITTING tasks change: their handler is cancelled if one is stored,
		// status becomes PAUSE and the record is saved. The handler stays in HttpHandlerMap.
		if (Config.DownloadTaskMap != null) {
			Set<String> set = Config.DownloadTaskMap.keySet();
			for (String appId : set) {
				if (Config.DownloadTaskMap.get(appId).getStatus() == Constants.DOWNLOADING
						|| Config.DownloadTaskMap.get(appId).getStatus() == Constants.WAITTING) {
					if (Config.HttpHandlerMap.get(appId) != null) {
						Config.HttpHandlerMap.get(appId).cancel();
					}
					Config.DownloadTaskMap.get(appId).setStatus(Constants.PAUSE);
					Dao.getInstance(context).insertOrUpdateDownloadApp(
							Config.DownloadTaskMap.get(appId));
				}
			}
			RefreshUtil.notifyAllAdp();
		}
	}

	/**
	 * 点击管理中设置全部开始
	 */
	public static void setAllTaskStart(Context context) {
		// The util comes from the passed context, while the Dao calls below use
		// DownloadActivity.context.
		downloadUtil=DownloadUtil.getInstance(context);
		if (Config.DownloadTaskMap != null) {
			Set<String> set = Config.DownloadTaskMap.keySet();
			for (String appId : set) {
				// PAUSE and DOWNLOAD_FAIL tasks are picked. Status becomes WAITTING only when a
				// handler is stored for the app, but the record is saved and the download
				// restarted either way.
				if (Config.DownloadTaskMap.get(appId).getStatus() == Constants.PAUSE
						|| Config.DownloadTaskMap.get(appId).getStatus() == Constants.DOWNLOAD_FAIL) {
					if (Config.HttpHandlerMap.get(appId) != null) {
						Config.DownloadTaskMap.get(appId).setStatus(Constants.WAITTING);
					}
					Dao.getInstance(DownloadActivity.context).insertOrUpdateDownloadApp(
							Config.DownloadTaskMap.get(appId));
					// 重新开始
					for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {
						if (Config.DownloadAppInfoList.get(i).getAppId()
								.equals(appId)) {
							downloadUtil
									.download(Config.DownloadAppInfoList.get(i));
							break;
						}
					}
				}
			}
			RefreshUtil.notifyAllAdp();
		}
	}

	public static void delDownloadTask(int position) {
		// The bean is read before removal because the index no longer points to it afterwards; an
		// out-of-range position throws IndexOutOfBoundsException before anything is changed.
		AppInfoBean appbean = Config.DownloadAppInfoList.get(position);
		Config.DownloadAppInfoList.remove(position);
		Config.DownloadTaskMap.remove(appbean.getAppId());
		DownloadTaskInfo task = new DownloadTaskInfo();
		task.setAppId(appbean.getAppId());
		Dao.getInstance(context).delDownloadApp(task);
		// 删除下载好的文件
		delDownloadFile(appbean);
		// 停止下载的任务从句柄表移除
		HttpHandler handler = Config.HttpHandlerMap.get(appbean.getAppId());
		if (null != handler) {
			handler.cancel();
			Config.HttpHandlerMap.remove(appbean.getAppId());
		}
		RefreshUtil.notifyAllAdp();
	}

	/**
	 * 删除文件，若常用车列表存在对应数据，连带一起删除
	 * 
	 * @param appbean
	 */
	private static void delDownloadFile(AppInfoBean appbean) {
		// getPackageInfo, getPhone and getCar results are used directly, so they must be non-null.
		// Each delete has its own try so one failure does not stop the rest, and delete's false
		// result is ignored.
		String phoneFilePackageName = appbean.getPackageInfo().getPhone()
				.getPackageName();
		if (phoneFilePackageName != null) {
			try {
				File phoneFile = new File(FileCacheUtil.getInstance(context).getDownloadAppPathName() + "/"
						+ phoneFilePackageName);// 删除手机APP完整文件
				phoneFile.delete();
			} catch (Exception e) {
			}
		}

		String carFilePackageName = appbean.getPackageInfo().getCar()
				.getPackageName();
		if (carFilePackageName != null) {
			try {
				File carFile = new File(FileCacheUtil.getInstance(context).getDownloadCarPathName() + "/"
						+ carFilePackageName);// 删除车机APK完整文件
				carFile.delete();
			} catch (Exception e) {
			}
			try {
				File carCopyFile = new File(FileCacheUtil.getInstance(context).getDownloadCarPathName() + "/"
						+ carFilePackageName.hashCode());// 删除车机附属文件
				carCopyFile.delete();
			} catch (Exception e) {
			}

			try {
				// Runs only when the car package name is non-null, and removes only the first
				// entry whose app id matches.
				if (Config.CAR_PACKAGE_LIST != null) {// 删除常用车列表项
					int delPos = -1;
					boolean isAdded = false;
					for (int i = 0; i < Config.CAR_PACKAGE_LIST.size(); i++) {
						if (Config.CAR_PACKAGE_LIST.get(i).getAppId()
								.equals(appbean.getAppId())) {
							isAdded = true;
							delPos = i;
							break;
						}
					}
					if (isAdded) {
						Config.CAR_PACKAGE_LIST.remove(delPos);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Scales by display density, so 10 dp on a density of 2.0 gives 20 px; the cast truncates any
	 * fraction.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		// Only opinion_return is handled; other ids fall through and do nothing.
		switch (v.getId()) {
		case R.id.opinion_return:
			finish();
			break;
		
		}
	}
}
