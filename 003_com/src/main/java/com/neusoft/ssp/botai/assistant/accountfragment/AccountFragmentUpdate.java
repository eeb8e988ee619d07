/*
 * Shows the apps that have pending updates, taken from the shared Config.UpdateInfoList. It shows
 * either the update panel or the rel_no_app layout, depending on whether that list is empty.
 * onCreateView runs findView first, because setListener and the list setup use the views it finds;
 * those views and the adapter go into static fields that other code can reach. The "update all"
 * button reads Constants.controlAllDownload to choose between pausing active tasks (allPause) and
 * starting every update (allUpdate). Both record status through the Dao singleton and the shared
 * Config maps.
 */
package com.neusoft.ssp.botai.assistant.accountfragment;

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
import android.widget.Toast;

import com.neusoft.ssp.botai.assistant.R;
import com.neusoft.ssp.botai.assistant.RecommendDetail;
import com.neusoft.ssp.botai.assistant.dao.Dao;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.entity.Constants;
import com.neusoft.ssp.botai.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.botai.assistant.list.Update;
import com.neusoft.ssp.botai.assistant.list.UpdateListAdapter;
import com.neusoft.ssp.botai.assistant.util.DownloadUtil;
import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;
import com.neusoft.ssp.botai.assistant.util.RefreshUtil;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.util.List;

public class AccountFragmentUpdate extends Fragment {
	/**
	 * These are parallel arrays of eight entries, where index i in each array describes the same
	 * entry, and entries 4–7 repeat entries 0–3.
	 */
	private int[] UpdateAppIconList = { 2130837614,
			2130837609,
			2130837597,
			2130837595,
			2130837614,
			2130837609,
			2130837597,
			2130837595 };
	private String[] UpdateAppNameList = { "虾米音乐", "蜻蜓FM", "考拉FM电台", "今日头条",
			"虾米音乐", "蜻蜓FM", "考拉FM电台", "今日头条" };
	private String[] UpdateAppVersionList = { "4.7.7", "3.3.1", "4.7.7", "3.3.1",
			"4.7.7", "3.3.1", "4.7.7", "3.3.1" };
	private double[] UpdateAppSizeList = { 6.51, 4.17, 6.51, 4.17, 6.51, 4.17,
			6.51, 4.17 };
	private String[] UpdateAppIntroduction = {
			"1.广播设为起床闹铃，心爱电台唤醒美好一天",
			"1.每天让音频助手考拉FM抢鲜劲爆新闻或激",
			"1.广播设为起床闹铃，心爱电台唤醒美好一天",
			"1.每天让音频助手考拉FM抢鲜劲爆新闻或激",
			"1.广播设为起床闹铃，心爱电台唤醒美好一天",
			"1.每天让音频助手考拉FM抢鲜劲爆新闻或激",
			"1.广播设为起床闹铃，心爱电台唤醒美好一天",
			"1.每天让音频助手考拉FM抢鲜劲爆新闻或激" };
	private ListView updateListView;
	private View view;
	private List<Update> updatelist;
	/**
	 * These are static so other code can reach the adapter and header views without a fragment
	 * reference; each onCreateView replaces them through findView and initupdatelistview.
	 */
	public static UpdateListAdapter updatelistadapter;
	public static LinearLayout ll_management_update;
	public static TextView tv_management_update_numandsize;
	public static TextView tv_management_update_updateall;
	public static RelativeLayout rel_no_app;
	/**
	 * Recomputed in onCreateView from whether Config.UpdateInfoList is empty.
	 */
	private boolean isupdate = true;
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(2130903078, container,false);
		context = getActivity();
		findView();
		setListener();
		// An empty update list hides ll_management_update and shows rel_no_app; for example, zero
		// pending updates gives isupdate false and the empty-state layout.
		if(Config.UpdateInfoList.size()== 0){
			isupdate = false;
		}else{
			isupdate = true;
		}
		if(isupdate){
			ll_management_update.setVisibility(View.VISIBLE);
			rel_no_app.setVisibility(View.GONE);
		}else{
			ll_management_update.setVisibility(View.GONE);
			rel_no_app.setVisibility(View.VISIBLE);		
		}
		// The adapter is bound before the header text is set, and both read the same
		// Config.UpdateInfoList.
		initupdatelistview();
		setUpdateSizeTxt();
		return view;
	}
	
	/**
	 * For each pending update, creates or revives its download record with status DOWNLOADING and
	 * starts DownloadUtil on it. Apps whose record is INSTALLED, INSTALL or DOWNLOADING are left
	 * alone, so they are not restarted.
	 */
	final void allUpdate() {
        if(Config.UpdateInfoList != null) {
            boolean download = false;
            Dao dao = Dao.getInstance(context);
            for(AppInfoBean bean: Config.UpdateInfoList) {
            	download = false;
                DownloadTaskInfo info = dao.getDownloadAppByAppId(bean.getAppId());
                // With no stored record, a new one starts at download size "0" and is saved before
                // the download begins.
                if(info == null) {
                	info = new DownloadTaskInfo();
                	info.setAppId(bean.getAppId());
                	info.setStatus(Constants.DOWNLOADING);
                	info.setDownloadSize("0");
                	dao.insertOrUpdateDownloadApp(info);
                	download = true;
                } else {
                    // These three statuses leave download false, so nothing is saved or started
                    // for that app.
                    if(info.getStatus() == Constants.INSTALLED || info.getStatus() == Constants.INSTALL || info.getStatus() ==Constants.DOWNLOADING){
                    	
                    }else{
                    	info.setStatus(Constants.DOWNLOADING);
                    	dao.insertOrUpdateDownloadApp(info);
                    	download = true;
                    }
                }
                
                if(download) {
                	// This is a linear search by app id, so DownloadAppInfoList gets each app at
                	// most once, even when allUpdate runs again.
                	boolean cunzai = false;
                	for(AppInfoBean b :Config.DownloadAppInfoList){
                		if(b.getAppId().equals(bean.getAppId())){
                			cunzai = true;
                			break;
                		}
                	}
                	if(!cunzai){
                		Config.DownloadAppInfoList.add(bean);
                	}
                    DownloadUtil.getInstance(context).download(bean);
                }
            }
        }
    }
	
	 private void findView(){
	        ll_management_update = (LinearLayout) view.findViewById(R.id.ll_management_update);
	        tv_management_update_numandsize = (TextView) view.findViewById(R.id.tv_management_update_numandsize);
	        tv_management_update_updateall = (TextView) view.findViewById(R.id.tv_management_update_updateall);
	        updateListView = (ListView) view.findViewById(R.id.lv_management_update);
	        rel_no_app= (RelativeLayout) view.findViewById(R.id.rel_no_app);
	 }

	/**
	 * The adapter wraps Config.UpdateInfoList itself, so the click position below indexes that
	 * same list.
	 */
	private void initupdatelistview() {
		updatelistadapter = new UpdateListAdapter(context,Config.UpdateInfoList);
		updateListView.setAdapter(updatelistadapter);
		updateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The task is looked up in DownloadTaskMap by app id and can be null if no task
				// exists yet; the extras tell RecommendDetail that it was opened from the update
				// list and at which position.
				Config.DownloadApp = Config.DownloadTaskMap.get(Config.UpdateInfoList.get(position).getAppId());
				Intent intent = new Intent();
				intent.putExtra("flag", "update");
				intent.putExtra("position", position);
				intent.putExtra("is_from_update", "update");
				intent.setClass(context, RecommendDetail.class);
				startActivity(intent);
			}
		});
	}
	private void setListener() {
		tv_management_update_updateall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A value of 1 pauses everything; 0 and 2 both call allUpdate and differ only in
				// label, colour and toast. Any other value does nothing, and this handler never
				// changes controlAllDownload itself.
				if (Constants.controlAllDownload ==1) {
					tv_management_update_updateall.setText(context.getResources().getString(2131296275));
					tv_management_update_updateall.setTextColor(context.getResources().getColor(2131165203));
					allPause();
					Toast.makeText(context, "已全部暂停", Toast.LENGTH_SHORT).show();
				}else if(Constants.controlAllDownload ==0) {
					tv_management_update_updateall.setText(context.getResources().getString(2131296277));
					tv_management_update_updateall.setTextColor(context.getResources().getColor(2131165201));
					allUpdate();
					Toast.makeText(context, "已全部更新", Toast.LENGTH_SHORT).show();
				}else if(Constants.controlAllDownload ==2){
					tv_management_update_updateall.setText(context.getResources().getString(2131296278));
					tv_management_update_updateall.setTextColor(context.getResources().getColor(2131165201));
					allUpdate();
					Toast.makeText(context, "已全部重试", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
	/**
	 * Sums the sizes of all entries. Null entries and null sizes are skipped, and each size string
	 * must parse as a whole number; for example, "1024" and "2048" give 3072, which formatFileSize
	 * then renders.
	 */
	private void setUpdateSizeTxt() {
		long allsize = 0;
		if (Config.UpdateInfoList != null) {
			for(int i=0;i<Config.UpdateInfoList.size();i++){
				if(Config.UpdateInfoList.get(i) != null && Config.UpdateInfoList.get(i).getSize() !=null){
					allsize  = allsize + Long.parseLong(Config.UpdateInfoList.get(i).getSize());
				}
			}
			
		}

		// Zero entries show the no-updates message instead of the count and total.
		if(Config.UpdateInfoList.size() >0){
				tv_management_update_numandsize.setText("共" + Config.UpdateInfoList.size()+ "个APP，全部更新只需要" +FileCacheUtil.getInstance(context).formatFileSize(allsize));
		}else{
			tv_management_update_numandsize.setText("当前没有需要更新的应用信息");
		}
	}

	/**
	 * 全部暂停
	 */
	public void allPause() {
		// Only tasks in DOWNLOADING or WAITTING are touched: their HTTP handler is cancelled if
		// one is registered, then the task is set to PAUSE and persisted. Afterwards
		// RefreshUtil.notifyAllAdp redraws every list so the new statuses show.
		if (Config.DownloadTaskMap != null) {
			for (String key : Config.DownloadTaskMap.keySet()) {
				if(Config.DownloadTaskMap.get(key).getStatus() == Constants.DOWNLOADING || Config.DownloadTaskMap.get(key).getStatus() == Constants.WAITTING ) {
					if (Config.HttpHandlerMap.get(key) != null) {
						Config.HttpHandlerMap.get(key).cancel();
					}
					Config.DownloadTaskMap.get(key).setStatus(Constants.PAUSE);
					Dao.getInstance(context).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(key));
				}
			}
			// 刷新所有列表
			RefreshUtil.notifyAllAdp();
		}
	}
}
