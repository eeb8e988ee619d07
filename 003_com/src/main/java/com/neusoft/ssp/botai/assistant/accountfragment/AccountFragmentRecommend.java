/*
 * Shows the recommended-app list in the account area, built from the shared static
 * Config.AppInfoList. onCreateView binds the views, starts the loading animation, and then either
 * builds the list or, when the list is empty but apps are installed, decides between a delayed
 * retry prompt and an immediate build. The retry button and pull-to-refresh both empty
 * Config.InstallList, ask WelcomeInitUtil to reload, wait a fixed time, then rebuild from whatever
 * Config.AppInfoList holds by then. findView and initLoadingAnimation must run before any
 * animation call or click, because those use the fields they set.
 */
package com.neusoft.ssp.botai.assistant.accountfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.ssp.botai.assistant.MainActivity;
import com.neusoft.ssp.botai.assistant.R;
import com.neusoft.ssp.botai.assistant.RecommendDetail;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.entity.Constants;
import com.neusoft.ssp.botai.assistant.list.RecommendListAdapter;
import com.neusoft.ssp.botai.assistant.util.RefreshUtil;
import com.neusoft.ssp.botai.assistant.util.WelcomeInitUtil;
import com.neusoft.ssp.botai.assistant.widget.RefreshableWidget;
import com.neusoft.ssp.botai.assistant.widget.RefreshableWidget.PullToRefreshListener;

import java.util.TimerTask;

public class AccountFragmentRecommend extends Fragment {
	/**
	 * Public static, so they can be reached without a fragment reference; every view creation and
	 * every list build replaces them.
	 */
	public static RecommendListAdapter recommendlistadapter;
	public static RefreshableWidget refreshableWedget;
	Button btn_try_again;
	ImageView img_recommend_fr;
	RelativeLayout rel_recommend_ddd;
	TextView tv_recommend_ddd;
	Context context;
	private AccountFragmentInstall installAccount;
	private AccountFragmentDownload downloadAccount;
	private View view;
	private RelativeLayout rel_no_app;
	private RelativeLayout img_recommend;
	private ListView recommendListView;
	private TextView tv_no_app;
	private ImageView img_loading_blue;
	Animation animation;
	private boolean isRefresh = false;
	boolean isFirstLoading = true;
	WelcomeInitUtil weclomeInitUtil = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.sidebar_accountcenter_list_recommend,
				container, false);
		context = getActivity();
		weclomeInitUtil = WelcomeInitUtil.getInstance(getActivity());
		MainActivity.rel_table_bottom.setVisibility(View.VISIBLE);
		findView();
		initLoadingAnimation();
		startLoadingAnimation();
		// The pull header stays hidden while loading and is shown again only on paths that build
		// the list.
		refreshableWedget.header.setVisibility(View.INVISIBLE);
		if (Constants.isHasApp)
			tv_no_app.setText(R.string.app_recommend);
		else
			tv_no_app.setText(R.string.no_app_recommend);
		// Only an empty list with apps installed waits here. For example, one InstallList entry
		// shows the retry prompt after 2000 ms, while three entries build the list at once. When
		// isHasApp is false, the else branch builds the list, possibly empty.
		if (Config.AppInfoList.isEmpty() && Constants.isHasApp) {
			// with a single installed entry, wait and then offer a retry
			if (Config.InstallList.size() == 1) {
				// The Timer fires on a background thread, so the view changes are posted through
				// the Activity's runOnUiThread.
				new java.util.Timer().schedule(new TimerTask() {
					public void run() {
						((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								stopLoadingAnimation();
								btn_try_again.setVisibility(View.VISIBLE);
								img_recommend_fr.setVisibility(View.GONE);
								refreshableWedget.header.setVisibility(View.INVISIBLE);
								tv_recommend_ddd.setText(context.getResources()
										.getString(R.string.no_app_at_all));

							}
						});
					}
				}, 2000);
			} else {
				((Activity) context).runOnUiThread(new Runnable() {
					// Called from onCreateView on the UI thread, so runOnUiThread runs this
					// immediately rather than queuing it.
					public void run() {
						stopLoadingAnimation();
						refreshableWedget.setHideLayout();
						refreshableWedget.header.setVisibility(View.VISIBLE);
						rel_recommend_ddd.setVisibility(View.INVISIBLE);
						initrecommendlistview();
					}
				});
			}
		} else {
			refreshableWedget.setHideLayout();
			refreshableWedget.header.setVisibility(View.VISIBLE);
			rel_recommend_ddd.setVisibility(View.INVISIBLE);
			initrecommendlistview();
			stopLoadingAnimation();
		}
		return view;
	}

	private void findView() {
		recommendListView = (ListView) view
				.findViewById(R.id.lay_accountcenter_recommendapplist);
		rel_no_app = (RelativeLayout) view
				.findViewById(R.id.rel_accountcenter_no_app_recommend);
		rel_recommend_ddd = (RelativeLayout) view
				.findViewById(R.id.rel_recommend_ddd);
		img_recommend = (RelativeLayout) view
				.findViewById(R.id.rel_accountcenter_recommend_fr);
		tv_recommend_ddd = (TextView) view
				.findViewById(R.id.tv_recommend_ddd_title);
		tv_no_app = (TextView) view
				.findViewById(R.id.tv_accountcenter_no_app_content);
		refreshableWedget = (RefreshableWidget) view
				.findViewById(R.id.refreshable_recommendlist);
		img_recommend_fr = (ImageView) view
				.findViewById(R.id.img_accountcenter_search_fr);
		btn_try_again = (Button) view.findViewById(R.id.btn_load_agin);
		// Puts the screen back into its loading state before reloading, undoing what the failed
		// path set.
		btn_try_again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadingAnimation();
				btn_try_again.setVisibility(View.INVISIBLE);
				img_recommend_fr.setVisibility(View.VISIBLE);
				tv_recommend_ddd.setText(context.getResources().getString(
						R.string.recommend_loading));
				refreshAgain();
			}
		});
	}

	/**
	 * 初始化loading...界面
	 */
	private void initLoadingAnimation() {
		// Loaded once per view; the linear interpolator keeps the animation at a constant rate.
		animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.goto_top_anim);
		LinearInterpolator lir = new LinearInterpolator();
		animation.setInterpolator(lir);
	}

	final void refreshAgain() {
		// Removing the list from itself empties it.
		Config.InstallList.removeAll(Config.InstallList);
		weclomeInitUtil.refreshAppList();
		// The check runs a fixed 1000 ms after the reload request; if AppInfoList is still empty
		// then, the retry prompt comes back.
		new java.util.Timer().schedule(new TimerTask() {
			public void run() {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						if (Config.AppInfoList.isEmpty()) {
							stopLoadingAnimation();
							btn_try_again.setVisibility(View.VISIBLE);
							img_recommend_fr.setVisibility(View.GONE);
							tv_recommend_ddd.setText(context.getResources()
									.getString(R.string.no_app_at_all));
						} else {
							isFirstLoading = false;
							stopLoadingAnimation();
							refreshableWedget.header
									.setVisibility(View.VISIBLE);
							rel_recommend_ddd.setVisibility(View.INVISIBLE);
							initrecommendlistview();
						}
					}
				});
			}
		}, 1000);
	}

	/**
	 * 初始化推荐列表
	 */
	final void initrecommendlistview() {
		// A new adapter wraps the shared list on every call, so the static field always points at
		// the latest one.
		recommendlistadapter = new RecommendListAdapter(context, Config.AppInfoList);
		recommendListView.setAdapter(recommendlistadapter);
		recommendlistadapter.notifyDataSetChanged();

		recommendListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				// The selection is stored in static Config fields before the detail screen opens;
				// it also receives the "flag" and "position" extras.
				Config.AppInfo = Config.AppInfoList.get(pos);
				Config.DownloadApp = Config.DownloadTaskMap.get(Config.AppInfo
						.getAppId());

				Intent strIntent = new Intent();
				strIntent.putExtra("flag", "recommend");
				strIntent.putExtra("position", pos);
				strIntent.setClass(context, RecommendDetail.class);
				startActivity(strIntent);
			}
		});

		// The placeholder is shown only when the list has no entries.
		if (Config.AppInfoList.size() == 0) {
			rel_no_app.setVisibility(View.VISIBLE);
		} else {
			rel_no_app.setVisibility(View.GONE);
		}
		// Sleeps 2000 ms between starting the reload and posting the rebuild. If the sleep is
		// interrupted, refreshRecommend is skipped, but finishRefreshing still runs.
		refreshableWedget
				.setOnRefreshListener(new PullToRefreshListener() {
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

	
	/**
	 * Rebuilds the list on the UI thread, then tells the adapters registered with RefreshUtil to
	 * update.
	 */
	final void refreshRecommend() {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initrecommendlistview();
				RefreshUtil.notifyAllAdp();
			}
		});
	}

	final void startLoadingAnimation() {
		img_recommend_fr.startAnimation(animation);
	}

	final void stopLoadingAnimation() {
		// Clearing the animation stops the loading image from moving.
		img_recommend_fr.clearAnimation();
	}

	/**
	 * Empties InstallList, fetches the download and install fragment singletons, and on the UI
	 * thread pauses every download before reloading the app list. It returns the isRefresh field
	 * as it stands.
	 */
	public boolean refreshAppInfoList() {

		Config.InstallList.removeAll(Config.InstallList);
		downloadAccount = AccountFragmentDownload.getInstance();
		installAccount = AccountFragmentInstall.getInstance();
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 暂停下载任务
				AccountFragmentDownload.setAllTaskPause();

				weclomeInitUtil.refreshAppList();

			}
		});

		return isRefresh;
	}

}
