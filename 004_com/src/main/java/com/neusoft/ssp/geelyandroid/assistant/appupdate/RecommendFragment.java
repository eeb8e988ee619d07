/*
 * Shows the recommended app list from AppGlobals.downloadedApps, with a status area that holds a
 * spinner, an empty-list layout and a retry button. onCreateView binds the views, starts the
 * spinner and then takes one of three paths: show a non-empty list at once, wait two seconds for
 * LoadTimeoutTask to show the failure state, or post ShowCachedListUpdater. The package's helper
 * classes read and change its package-private view fields directly.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.ssp.geelyandroid.assistant.MainActivity;
import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.adapter.RecommendAdapter;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.download.AppInitializer;
import com.neusoft.ssp.geelyandroid.assistant.widget.RefreshableWidget;

import java.util.Timer;

/**
 * 推荐页面的Fragment
 *
 */

public class RecommendFragment extends Fragment {

    private View rootView;

    private RelativeLayout noAppLayout;

    RelativeLayout recommendLayout;
    private View imageRecommendLayout; // the shared layout holds an ImageView here (001 reads it so)
    private ListView recommendList;
    private DownloadManageFragment appFilter;
    private AppListFragment listCache;
    private boolean loaded = false;

    /**
     * This field is static and is replaced by each bindViews call, so the last created view owns
     * it. LoadFailedUpdater and ShowCachedListUpdater reach it through the class name.
     */
    public static RefreshableWidget refreshWidget;
    public static RecommendAdapter appAdapter;

    boolean showEmpty = true;

    Animation loadingAnimation;
    TextView statusText;
    ImageView loadingImage;
    Button retryButton;
    /**
     * Set to the host activity in onCreateView. The helpers cast it to Activity so they can post
     * work with runOnUiThread.
     */
    Context context;
    /**
     * Stays null until onCreateView runs, so reloadApps must only be called after the view exists.
     */
    AppInitializer appManager = null;

    public RecommendFragment() {
        // Required empty public constructor
    }

    final void startLoadingAnimation() {
        loadingImage.startAnimation(loadingAnimation);
    }

    final void stopLoadingAnimation() {
        loadingImage.clearAnimation();
    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        // 应用列表
        recommendList = (ListView) rootView.findViewById(R.id.listview_recommend);
        // 空数据页面
        noAppLayout = (RelativeLayout) rootView.findViewById(R.id.rel_no_app);
        // 加载状态页面
        recommendLayout = (RelativeLayout) rootView.findViewById(R.id.rel_recommend_ddd);
        // 图片
        imageRecommendLayout = rootView.findViewById(R.id.imageview_recommend);
        // 状态Text
        statusText = (TextView) rootView.findViewById(R.id.textview_recommend_ddd);
        // 刷新控件
        refreshWidget = (RefreshableWidget) rootView.findViewById(R.id.refreshable_view);

        loadingImage = (ImageView) rootView.findViewById(R.id.imageview_recommend_fr);

        retryButton = (Button) rootView.findViewById(R.id.btn_try_again);
        retryButton.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Builds a fresh adapter over the current downloadedApps on each call and touches views, so it
     * must run on the UI thread. An empty list shows noAppLayout; a non-empty one hides it.
     */
    final void showApps() {
        appAdapter = new RecommendAdapter(context, AppGlobals.downloadedApps);
        recommendList.setAdapter(appAdapter);
        appAdapter.notifyDataSetChanged();
        recommendList.setOnItemClickListener(new RecommendItemClickListener(this));

        if (AppGlobals.downloadedApps.size() == 0) {// 空页面
            noAppLayout.setVisibility(View.VISIBLE);
        } else {
            noAppLayout.setVisibility(View.GONE);
        }
        refreshWidget.setRefreshListener(new DelayedRefreshListener(this), 0);
    }

    /**
     * Empties installedApps (removeAll of itself) and asks AppInitializer to rebuild the app list.
     * A new Timer then fires RefreshTimerTask one second later on its own thread.
     */
    final void reloadApps() {
        AppGlobals.installedApps.removeAll(AppGlobals.installedApps);
        appManager.refreshAppList();
        Timer timer = new Timer();
        timer.schedule(new RefreshTimerTask(this), 1000);
    }

    final void showLoadingFailed() {
        ((Activity) context).runOnUiThread(new RefreshDataRunnable(this));
    }


    /**
     * When called off the UI thread, ReloadRunnable is only queued, so the returned loaded flag is
     * read before that runnable has run.
     */
    public boolean loadApps() {
        AppGlobals.installedApps.removeAll(AppGlobals.installedApps);
        appFilter = DownloadManageFragment.newInstance();
        listCache = AppListFragment.newInstance();
        ((Activity) context).runOnUiThread(new ReloadRunnable(this));
        return loaded;
    }

    private void initLoadingAnimation() {
        loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_rotate);
        // A linear interpolator keeps the rotation at a constant speed instead of easing in and
        // out.
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.viewpagerapplist_recommend, container, false);

        context = this.getActivity();
        appManager = AppInitializer.getInstance(this.getActivity());
        MainActivity.tableBottomLayout.setVisibility(View.VISIBLE);
        // 初始化控件
        bindViews();
        // 初始化“读取中”动画
        initLoadingAnimation();

        startLoadingAnimation();

        // The pull-to-refresh header stays hidden while the status area shows loading.
        refreshWidget.headerView.setVisibility(View.INVISIBLE);

        if (AppGlobals.downloadedApps.isEmpty()) {
            // With no downloaded apps, exactly one installed entry takes the timeout path. Zero
            // entries, or two or more, go straight to the cached-list updater.
            if (AppGlobals.installedApps.size() == 1) {
                Timer timer = new Timer();
                timer.schedule(new LoadTimeoutTask(this), 2000);
            } else {
                ((Activity) this.context).runOnUiThread(new ShowCachedListUpdater(this));
            }
        } else {
            // These are the same steps as ShowCachedListUpdater, done inline because onCreateView
            // already runs on the UI thread.
            refreshWidget.resetHeaderPosition();
            refreshWidget.headerView.setVisibility(View.VISIBLE);
            recommendLayout.setVisibility(View.INVISIBLE);
            showApps();
            stopLoadingAnimation();
        }

        return rootView;
    }

}
