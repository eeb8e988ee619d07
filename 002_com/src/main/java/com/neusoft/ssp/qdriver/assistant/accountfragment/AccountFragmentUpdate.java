/*
 * Shows the apps in Config.UpdateInfoList that have updates, as a fragment page. onAttach stores
 * the context. onCreateView inflates the layout, binds its views, chooses between the update panel
 * and a no-app placeholder, and sets up the list. Tapping a row publishes the chosen app and its
 * download task through Config statics and opens RecommendDetail. When the page becomes visible,
 * it may ask MainActivity to show a tip dialog, depending on a stored setting.
 */
package com.neusoft.ssp.qdriver.assistant.accountfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.ssp.qdriver.assistant.MainActivity;
import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.qdriver.assistant.RecommendDetail;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.list.Update;
import com.neusoft.ssp.qdriver.assistant.list.UpdateListAdapter;
import com.neusoft.ssp.qdriver.assistant.util.XmlUtil;

import java.util.List;

public class AccountFragmentUpdate extends Fragment{
	
	Context context;
	
	 
	private int[] UpdateAppIconList={R.drawable.app_xiami, R.drawable.app_fm,R.drawable.app_muslim, R.drawable.app_headline_3_3_1,
	                             R.drawable.app_xiami,R.drawable.app_fm,R.drawable.app_muslim, R.drawable.app_headline_3_3_1};
    private String[]  UpdateAppNameList={"虾米音乐","蜻蜓FM","考拉车载电台","今日头条","虾米音乐","蜻蜓FM","考拉FM电台","今日头条"};
    private String[]  UpdateAppVersionList={"4.7.7","3.3.1","4.7.7","3.3.1","4.7.7","3.3.1","4.7.7","3.3.1"};
 //每一个App的大小
    private double[] UpdateAppSizeList={6.51,4.17,6.51 ,4.17,6.51,4.17,6.51,4.17};
    private String[]  UpdateAppIntroduction={"1.广播设为起床闹铃，心爱电台唤醒美好一天","1.每天让音频助手考拉FM抢鲜劲爆新闻或激励",
    		                                 "1.广播设为起床闹铃，心爱电台唤醒美好一天","1.每天让音频助手考拉FM抢鲜劲爆新闻或激励",
    		                                 "1.广播设为起床闹铃，心爱电台唤醒美好一天","1.每天让音频助手考拉FM抢鲜劲爆新闻或激励",
    		                                 "1.广播设为起床闹铃，心爱电台唤醒美好一天","1.每天让音频助手考拉FM抢鲜劲爆新闻或激励"};
    
	private LinearLayout ll_management_update;//正在更新App
	 private TextView tv_management_update_numandsize;//正在更新的个数及大小
	 private TextView tv_management_update_updateall;//一键全部更新
	 /**
	  * Static, so it can be reached without a fragment instance; each onCreateView replaces it
	  * with a new adapter over Config.UpdateInfoList.
	  */
	 public static UpdateListAdapter updatelistadapter;//更新的适配器
	private ListView updateListView;//更新的ListView
	private List<Update> updatelist;//更新的List
	private boolean isupdate=false;
	
	private RelativeLayout rel_no_app;
	
	private View view;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context=activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.viewpager_item_update_fragment, container, false);
		findView();
		// The panel is chosen once per view creation: an empty Config.UpdateInfoList shows the
		// rel_no_app placeholder, and any entry shows the update panel.
		if(Config.UpdateInfoList.size()==0){
			isupdate=false;
		}else{
			isupdate=true;
		}
		if(isupdate){
			ll_management_update.setVisibility(View.VISIBLE);
			rel_no_app.setVisibility(View.GONE);
		}else{
			ll_management_update.setVisibility(View.GONE);
			rel_no_app.setVisibility(View.VISIBLE);
		}
		// Runs after findView, since it needs updateListView to be bound.
		initupdatelistview();
		return view;
	}
	
	private void findView() {
		ll_management_update = (LinearLayout) view.findViewById(R.id.ll_management_update);
		tv_management_update_numandsize = (TextView) view.findViewById(R.id.tv_management_update_numandsize);
		tv_management_update_updateall = (TextView) view.findViewById(R.id.tv_management_update_updateall);
		updateListView = (ListView) view.findViewById(R.id.updateListView);
		rel_no_app= (RelativeLayout) view.findViewById(R.id.rel_no_app);
	}
	
	private void initupdatelistview(){
		updatelistadapter=new UpdateListAdapter(context,Config.UpdateInfoList);
		updateListView.setAdapter(updatelistadapter);
		updateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position indexes Config.UpdateInfoList, the same list the adapter
				// was built on. The chosen app and its download task are then published through
				// Config statics for RecommendDetail to read.
				Config.AppInfo = Config.UpdateInfoList.get(position);
				Config.DownloadApp = Config.DownloadTaskMap.get(Config.AppInfo.getAppId());
				
				Bundle bundle = new Bundle();
				bundle.putString("is_from_update", "yes");
				
				Intent intent = new Intent();
				// RecommendDetail receives flag "update", the row position and is_from_update
				// "yes" as extras.
				intent.putExtra("flag", "update");
				intent.putExtra("position", position);
				intent.putExtras(bundle);
				intent.setClass(context, RecommendDetail.class);
				startActivity(intent);
			}
			
		});
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// The hint can arrive before onAttach, so the context check skips the tip in that case.
		// The tip is shown only while the "setting" value under key "3" is "false", and the cast
		// assumes the host is MainActivity.
		if (isVisibleToUser && context != null) {
			XmlUtil xml = new XmlUtil(context, "setting");
			if("false".equals(xml.get("3", "false"))){
				((MainActivity)context).showtipDialog(R.layout.account_fragment_download_update_confirm, 3);				
			}
		}
	}	
}
