/*
 * Lays out Constants.phoneList as swipeable pages of up to eight apps, with a row of dots beneath
 * marking the current page. initView builds one dot and one four-column GridView per page inside a
 * ScrollLayoutWidget. The page-change callback records the page in selectPos and moves the
 * highlighted dot. A tap turns selectPos and the grid position back into an index in the full
 * list, then either starts the app's own activity or opens MirrorActivity.
 */
package com.neusoft.ssp.ca.car.assistant.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.neusoft.sspmain.MirrorActivity;
import com.neusoft.ssp.ca.car.assistant.R;
import com.neusoft.ssp.ca.car.assistant.adp.PreInstallAdps;
import com.neusoft.ssp.ca.car.assistant.entity.Config;
import com.neusoft.ssp.ca.car.assistant.entity.Constants;
import com.neusoft.ssp.botai.assistant.util.IntentUtil;
import com.neusoft.ssp.qdriver.assistant.util.ToastUtil;
import com.neusoft.ssp.ca.car.assistant.widget.ScrollLayoutWidget;
import com.neusoft.sspmain.AppInfoAllItem;

import java.util.ArrayList;
import java.util.List;

public class PreInstallFragments extends BaseFragment {
    /**
     * Apps per page; the click handler uses the literal 8 for the same count, so the two must
     * change together.
     */
    private static final float APP_PAGE_SIZE = 8.0f;
    private View view;
    private ScrollLayoutWidget mScrollLayout;
    private LinearLayout lltNavigation;
    Activity activity;
    private List mPreAppList;
    List preAppList;
    ArrayList imgViews;
    /**
     * Index of the page now shown; starts at 0 to match the first dot drawn as selected, and only
     * the page-change listener updates it.
     */
    int selectPos = 0;

    private void initView() {
        mScrollLayout = (ScrollLayoutWidget) view
                .findViewById(R.id.ScrollLayoutContainer);
        lltNavigation = (LinearLayout) view.findViewById(R.id.layoutNavigation);
        preAppList = Constants.phoneList;
        mPreAppList = new ArrayList();
        // Float division lets a partial last page count: 19 apps give 19 / 8.0 = 2.375, rounded up
        // to 3 pages; an empty list gives 0 pages, so no dots or grids are built.
        final int pageCount = (int) Math.ceil(preAppList.size()
                / APP_PAGE_SIZE);
        // 定义底部标示的图片
        imgViews = new ArrayList();
        // 定义的循环，用来动态生成底部标示的图片
        for (int i = 0; i < pageCount; i++) {
            ImageView imgNavigator = new ImageView(activity);
            // 设置每个小圆点距离左右的间距
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.rightMargin = 5;
            layoutParams.leftMargin = 5;
            // 默认选中的是第一张图片，此时第一个小圆点是选中状态，其他不是
            if (i == 0) {
                imgNavigator.setBackgroundResource(R.drawable.page_tb_select);
            } else {
                imgNavigator
                        .setBackgroundResource(R.drawable.page_tb_unselect);
            }
            lltNavigation.addView(imgNavigator, layoutParams);
            imgViews.add(imgNavigator);
        }
        // Every page gets its own adapter over the whole list plus the page index, and all grids
        // share one click listener.
        for (int index = 0; index < pageCount; index++) {
            GridView gridView = null;
            PreInstallAdps gvAdp = null;
            Log.i("hq", preAppList.size() + "PreInstallAdps");
            gridView = new GridView(activity);
            gvAdp = new PreInstallAdps(activity, preAppList, index);
            gridView.setAdapter(gvAdp);
            gridView.setNumColumns(4);
            gridView.setVerticalSpacing(20);
            gridView.setPadding(5, 40, 5,0);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setOnItemClickListener(listener);
            mScrollLayout.addView(gridView);
        }

        // 设置页面滑动监听器
        mScrollLayout
                .setOnPageChangeListener(new ScrollLayoutWidget.OnPageChangeListener() {
                    // The new index becomes selectPos, and only its dot gets the selected
                    // drawable; every other dot is reset to unselected.
                    @Override
                    public void onPageChangeListener(int index) {

                        for (int i = 0; i < pageCount; i++) {
                            if (i == index) {
                                selectPos = i;
                                // 设置底部标示的图片
                                ((ImageView) imgViews.get(i))
                                        .setBackgroundResource(R.drawable.page_tb_select);

                            } else {
                                ((ImageView) imgViews.get(i))
                                        .setBackgroundResource(R.drawable.page_tb_unselect);
                            }

                        }

                    }
                });

    }

    /**
     * Built as a field initializer, so it exists before initView hands it to the grids; it reads
     * preAppList, which initView assigns.
     */
    public AdapterView.OnItemClickListener listener =  new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Full-list index is page times 8 plus the cell position: on the second page
			// (selectPos 1), the fourth cell (position 3) maps to item 11. Type 0 apps are
			// launched directly; any other value opens MirrorActivity.
			if(((AppInfoAllItem) preAppList.get(selectPos*8+position)).typeSspOrMl==0){
				 String exeFileName = ((AppInfoAllItem) preAppList.get(selectPos*8+position)).exeFileName;
				 String packageName = (String) Config.appsPackageName
						 .get(exeFileName);
				 String mainActivityPath = (String) Config.MainActivityName.get(exeFileName);
				 openApp(packageName,mainActivityPath);
			}else {
				IntentUtil.toNewActivity(activity, MirrorActivity.class, null, false);
			}
		}
    	
    };
    
    /**
     * Builds an explicit intent for the package and activity, with the activity name also set as
     * its data URI. Any exception while launching, such as when no such activity exists, is
     * caught, and a toast says the app is not installed.
     */
    final void openApp(String packageName,String activityName){
    	try {
    		Log.i("hq","packageName="+packageName);
    		Log.i("hq","mainActivityPath="+activityName);
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(packageName, activityName));
			Uri uri = Uri.parse(activityName);
			intent.setData(uri);
			startActivity(intent);
		} catch (Exception e) {
			ToastUtil.show(activity, "该应用未安装!");
		}
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        addContentView(R.layout.fragment_pre_installs);
        // activity must be stored before initView, which uses it to create dots, grids and
        // adapters.
        activity = getActivity();
        initView();
        return view;
    }
}
