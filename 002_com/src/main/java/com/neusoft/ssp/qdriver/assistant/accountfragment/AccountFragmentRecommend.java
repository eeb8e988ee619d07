/*
 * Shows the recommended-app list held in the shared Config.AppInfoList, with a spinning loading
 * image, a retry button and a pull-to-refresh widget. onCreateView starts the spinner, then takes
 * one of three paths. If either shared list has entries, it shows the list at once. If both are
 * empty and Constants.searverIsRunning is false, it shows retry text after 2 s. If both are empty
 * and the flag is true, it shows the list and notifies every adapter. A retry click runs
 * refreshAgain, which reloads and checks the flag 1 s later. A pull refreshes through
 * refreshAppInfoList, then refreshRecommend.
 */
package com.neusoft.ssp.qdriver.assistant.accountfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.ssp.qdriver.assistant.MainActivity;
import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.qdriver.assistant.RecommendDetail;

import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.list.RecommendListAdapter;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;
import com.neusoft.ssp.qdriver.assistant.util.WelcomeInitUtil;
import com.neusoft.ssp.qdriver.assistant.util.XmlUtil;
import com.neusoft.ssp.botai.assistant.widget.RefreshableWidget;

import java.util.Timer;
import java.util.TimerTask;

public class AccountFragmentRecommend extends Fragment{
	private View view;
	/**
	 * Replaced on every initrecommendlistview call, so other classes always reach the adapter from
	 * the most recent build.
	 */
	public  static RecommendListAdapter recommendlistadapter;
	private ListView recommendListView;
	private LinearLayout rel_no_app;
	public static LinearLayout rel_app_all;
	private Button btn_try_again;
	Context context;
	
	/**
	 * Static and reassigned by findView on each onCreateView, so it points at the widget of the
	 * last inflated view.
	 */
	public static RefreshableWidget refreshableWedget;
	private boolean isRefresh = false;
	RelativeLayout rel_recommend_ddd;
	private RelativeLayout img_recommend;
	TextView tv_recommend_ddd;
	ImageView img_recommend_fr;
	private ImageView img_loading_blue;
	Animation animation;
	WelcomeInitUtil welcomeInitUtil;
	boolean isFirstLoading=true;
	private ImageView imageview_recommend_f;
	private XmlUtil xml;
	private AccountFragmentDownload downloadAccount;
	private AccountFragmentInstall installAccount;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The attaching activity is kept so the Timer callbacks can cast it back and post work
		// with runOnUiThread.
		context=activity;
	}
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reads the "setting" store; key "0" decides whether the tip dialog is shown.
		xml=new XmlUtil(getActivity(), "setting");
		view=inflater.inflate(R.layout.accountfragment_recommend, container,false);
		findView();
		initLoadingAnimation();
		// The spinner starts before the branch below, so it runs until one of the paths stops it.
		startLoadingAnimation();
		refreshableWedget.header.setVisibility(View.INVISIBLE);
		welcomeInitUtil=WelcomeInitUtil.getInstance(getActivity());
		rel_no_app.setVisibility(View.GONE);
		// The all-apps layout is visible only when no recommended apps exist but installs do, e.g.
		// AppInfoList size 0 and InstallList size 3.
		if((Config.AppInfoList.size()==0)&&(Config.InstallList.size()>0)){
			rel_app_all.setVisibility(View.VISIBLE);
		}else{
			rel_app_all.setVisibility(View.GONE);
		}
		if (Config.AppInfoList.isEmpty()&&Config.InstallList.size()==0) {
			if(!Constants.searverIsRunning){
				// TimerTask runs on a timer thread, so view changes are posted to the UI thread
				// after the 2000 ms delay.
				new Timer().schedule(new TimerTask(){
					@Override
					public void run() {
						((Activity) context).runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								stopLoadingAnimation();
								img_recommend_fr.setVisibility(View.GONE);
								refreshableWedget.header.setVisibility(View.INVISIBLE);
								tv_recommend_ddd.setText(context.getResources().getString(R.string.tv_try_again));
							}
						});
					}
				}, 2000);
			}else{
				((Activity) context).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						stopLoadingAnimation();
						refreshableWedget.setHideLayout();
						refreshableWedget.header.setVisibility(View.VISIBLE);
						rel_recommend_ddd.setVisibility(View.INVISIBLE);
						initrecommendlistview();
						RefreshUtil.notifyAllAdp();
					}
				});
			}
		}else {
			refreshableWedget.setHideLayout();
			refreshableWedget.header.setVisibility(View.VISIBLE);
			rel_recommend_ddd.setVisibility(View.INVISIBLE);
			initrecommendlistview();
			stopLoadingAnimation();
		}
		// With the default "false", the tip dialog appears whenever key "0" is missing or stored
		// as "false".
		if (("false").equals(xml.get("0", "false"))) {
			((MainActivity) getActivity()).showtipDialog(R.layout.activity_play_controller_tip, 0);
		}
		return view;
	}
	final void startLoadingAnimation() {
		img_recommend_fr.startAnimation(animation);
	}
	private void initLoadingAnimation() {
		animation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading);
		// A linear interpolator keeps the animation at constant speed across each repeat.
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
	}
	private void stopLoadingAnimation() {
		img_recommend_fr.clearAnimation();
	}
	private void findView() {
		recommendListView=(ListView) view.findViewById(R.id.recommend_listview);
		rel_no_app=(LinearLayout) view.findViewById(R.id.rel_no_app);
		rel_recommend_ddd=(RelativeLayout) view.findViewById(R.id.rel_recommend_ddd);
		img_recommend=(RelativeLayout) view.findViewById(R.id.img_loading_recommend);
		tv_recommend_ddd=(TextView) view.findViewById(R.id.tv_recommend_ddd);
		refreshableWedget=(RefreshableWidget) view.findViewById(R.id.refreshable_wedget);
		img_recommend_fr=(ImageView) view.findViewById(R.id.img_recommend_fr);
		imageview_recommend_f=(ImageView) view.findViewById(R.id.imageview_recommend_f);
		rel_app_all=(LinearLayout) view.findViewById(R.id.rel_app_all);
		
		// A retry tap restarts the spinner and shows the please-wait text before reloading.
		imageview_recommend_f.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadingAnimation();
				img_recommend_fr.setVisibility(View.VISIBLE);
				tv_recommend_ddd.setText(context.getResources().getString(R.string.tv_loading_please_wait));
				refreshAgain();
			}
		});
	}
	final void initrecommendlistview(){
		// The adapter wraps Config.AppInfoList itself, so a click position indexes straight into
		// that list.
		recommendlistadapter = new RecommendListAdapter(context, Config.AppInfoList);
		recommendListView.setAdapter(recommendlistadapter);
		recommendlistadapter.notifyDataSetChanged();
		recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){//设置listview监听事件
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The chosen app and its download task (looked up by app id) are stored in shared
				// Config fields before RecommendDetail is started with the position.
				Config.AppInfo=Config.AppInfoList.get(position);
				Config.DownloadApp=Config.DownloadTaskMap.get(Config.AppInfo.getAppId());
				Intent intent=new Intent();
				intent.putExtra("flag", "recommend");
				intent.putExtra("position", position);
				intent.setClass(context, RecommendDetail.class);
				startActivity(intent);
			}
		});
		Log.e("devtag", "Constants.searverIsRunning"+Constants.searverIsRunning);
		// Sleeping 2 s gives the reload posted by refreshAppInfoList time to run before the list
		// is rebuilt; finishRefreshing runs even if the sleep is interrupted.
		refreshableWedget.setOnRefreshListener(new RefreshableWidget.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				try {
					refreshAppInfoList();
					Thread.sleep(2000);
					refreshRecommend();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				refreshableWedget.finishRefreshing();
			}
		}, 0);
	}
	public boolean refreshAppInfoList() {
		// removeAll on the list itself empties it.
		Config.InstallList.removeAll(Config.InstallList);
		downloadAccount=AccountFragmentDownload.getInstance();
		installAccount=AccountFragmentInstall.getInstance();
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// All download tasks are paused before the app list is reloaded.
				AccountFragmentDownload.setAllTaskPause();
				welcomeInitUtil.refreshAppList();
			}
		});
		return isRefresh;
	}
	
	final void refreshAgain() {
		// Clears installs and reloads on the calling thread, which is the UI thread for the retry
		// click.
		Config.InstallList.removeAll(Config.InstallList);
		welcomeInitUtil.refreshAppList();
		// After 1 s, the flag decides between showing the no-app retry text and showing the
		// rebuilt list.
		new Timer().schedule(new TimerTask(){
			@Override
			public void run() {
				((Activity) context).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(!Constants.searverIsRunning){
							stopLoadingAnimation();
							img_recommend_fr.setVisibility(View.GONE);
							tv_recommend_ddd.setText(context.getResources().getString(R.string.tv_no_app_try_again));
						}else{
							isFirstLoading=false;
							stopLoadingAnimation();
							refreshableWedget.header.setVisibility(View.VISIBLE);
							rel_recommend_ddd.setVisibility(View.INVISIBLE);
							initrecommendlistview();
						}
						
					}
				});
				
			}
		}, 1000);
	}
	/**
	 * Posted to the UI thread because it is called from the refresh listener.
	 */
	final void refreshRecommend(){
		((Activity) context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				initrecommendlistview();
				RefreshUtil.notifyAllAdp();
			}
		});
	}
}
