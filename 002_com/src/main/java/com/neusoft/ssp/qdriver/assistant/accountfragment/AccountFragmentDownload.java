/*
 * Shows the download-task list inside an account screen and drives bulk pause, bulk start and
 * delete on the shared download state held in Config. Config.DownloadAppInfoList supplies the
 * rows, while Config.DownloadTaskMap and Config.HttpHandlerMap, keyed by app id, hold each task's
 * status and its running HTTP handler. The static methods change these maps, persist each touched
 * task through Dao, then call RefreshUtil.notifyAllAdp once. They read the static context that
 * onCreateView sets, so a view must have been created before they use Dao or file paths.
 */
package com.neusoft.ssp.qdriver.assistant.accountfragment;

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

import com.lidroid.xutils.http.HttpHandler;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.qdriver.assistant.RecommendDetail;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.qdriver.assistant.list.DownloadListAdapter;
import com.neusoft.ssp.qdriver.assistant.list.ListenerJumpDetail;
import com.neusoft.ssp.qdriver.assistant.util.DownloadUtil;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;

import java.io.File;
import java.util.Iterator;

public class AccountFragmentDownload extends Fragment
{
	private View view;
	/**
	 * Static so the static task methods can reach Dao and FileCacheUtil; it holds the last
	 * activity that created this fragment's view.
	 */
	static Context context;
	private ListView downloadListView;
	public static TextView tv_management_download_numandsize;
	public static LinearLayout ll_management_download;
	public static RelativeLayout rel_no_app;
	private boolean isdownload = false;
	/**
	 * Public static so other code can refresh the list; it is rebuilt on every onCreateView.
	 */
	public static DownloadListAdapter downloadlistadapter;
	public static ListenerJumpDetail listenerJD;
	private static DownloadUtil downloadUtil;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.account_download_main, container, false);
		context = getActivity();
		findView();
		setListener();
		// An empty task list shows the no-app panel instead of the list layout.
		if (Config.DownloadAppInfoList.size() == 0)
		{
			isdownload = false;
		}
		else
		{
			isdownload = true;
		}

		if (isdownload == true)
		{
			ll_management_download.setVisibility(View.VISIBLE);
			rel_no_app.setVisibility(View.GONE);
		}
		else
		{
			ll_management_download.setVisibility(View.GONE);
			rel_no_app.setVisibility(View.VISIBLE);
		}
				
		downloadListView.setEnabled(true);
		downloadListView.setFocusable(true);
		downloadListView.setFocusableInTouchMode(true);
		
		initdownloadlistview();
		return view;
	}
	
	
	/**
	 * Returns a new fragment on each call rather than a shared one.
	 */
	public static AccountFragmentDownload getInstance()
    {
        return new AccountFragmentDownload();
        
    }
	
	private void setListener()
	{
		// Opening a detail page passes the flag "download" and the row position, so
		// RecommendDetail receives a position into the download list.
		listenerJD = new ListenerJumpDetail()
		{
			@Override
			public void goToDetailPage(int appPosition)
			{
				Intent selIntent = new Intent();
				selIntent.putExtra("flag", "download");
				selIntent.putExtra("position", appPosition);
				selIntent.setClass(context, RecommendDetail.class);
				startActivity(selIntent);
			}
		};
	}
	
	private void findView()
	{
		downloadListView = (ListView) view.findViewById(R.id.accountlist_download);
		tv_management_download_numandsize = (TextView) view.findViewById(R.id.tv_management_download_numandsize);
		ll_management_download = (LinearLayout) view.findViewById(R.id.ll_management_download);
		rel_no_app = (RelativeLayout) view.findViewById(R.id.rel_no_app);
		
	}
	
	private void initdownloadlistview()
	{
		// Called before the adapter is built, so the header text reflects the task list as it
		// stands when the view is created.
		setDownloadSizeTxt();
		downloadlistadapter = new DownloadListAdapter(context, Config.DownloadAppInfoList);

		downloadListView.setAdapter(downloadlistadapter);
		downloadlistadapter.notifyDataSetChanged();
		downloadListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				// A plain tap clears any selected row; -1 marks no selection.
				downloadlistadapter.setSelection(-1);
                downloadlistadapter.notifyDataSetChanged();
			}
		});
		downloadListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Returning true consumes the long press, so the tap handler above does not also
				// fire.
				return true;
			}
		});
	}
	
	private void setDownloadSizeTxt()
	{
		// Sums the sizes of listed apps whose task exists and is not yet in INSTALL status. Apps
		// with no task entry or a null size add nothing, and a size that is not a decimal number
		// makes Long.parseLong throw.
		long downloadsize = 0;
		if (Config.DownloadAppInfoList != null)
		{
			for (int i = 0; i < Config.DownloadAppInfoList.size(); i++)
			{
				if (Config.DownloadAppInfoList.get(i) != null)
				{
					if (Config.DownloadAppInfoList.get(i).getSize() != null)
					{
						if (Config.DownloadTaskMap != null)
						{
							if (Config.DownloadTaskMap.get(Config.DownloadAppInfoList.get(i).getAppId()) != null && Config.DownloadTaskMap.get(Config.DownloadAppInfoList.get(i).getAppId()).getStatus() != Constants.INSTALL)
							{
								downloadsize += Long.parseLong(Config.DownloadAppInfoList.get(i).getSize());
							}
						}
					}
				}
			}
		}

		//tips 
		if (downloadsize > 0)
		{
			// The text shows the count of all listed apps, not the summed size. For example, sizes
			// "100" and "200" with the second installed give a sum of 100, which is above zero, so
			// it shows 2. A sum of zero leaves the text unchanged.
			tv_management_download_numandsize.setText("下载任务（" + Config.DownloadAppInfoList.size() + "）");
		}
	}
	
	/**
	 * 全部暂停
	 */
	public static void setAllTaskPause()
	{
		// 循环下载任务，并将正在下载与等待下载的任务停止
		if (Config.DownloadTaskMap != null)
		{
			// Only task values change inside the loop and no keys are added or removed, so the key
			// iterator stays valid.
			Iterator it = Config.DownloadTaskMap.keySet().iterator();
			while (it.hasNext())
			{
				String key = (String)it.next();
				if (Config.DownloadTaskMap.get(key).getStatus() == Constants.DOWNLOADING
				|| Config.DownloadTaskMap.get(key).getStatus() == Constants.WAITTING)
				{
					// 暂停下载
					HttpHandler<File> mHandler = Config.HttpHandlerMap.get(key);
					if (mHandler != null)
					{
						// Cancelling stops the transfer; the status is still set to PAUSE when no
						// handler exists.
						mHandler.cancel();
					}
					// 修改状态
					Config.DownloadTaskMap.get(key).setStatus(Constants.PAUSE);
					// 保存至数据库
					Dao.getInstance(context).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(key));
				}
			}

			// Adapters are refreshed once, after all tasks are updated.
			RefreshUtil.notifyAllAdp();
		}
	}
	
	/**
	 * 全部开始
	 * 
	 * @param context
	 */
	public static void setAllTaskStart(Context context)
	{
		// The parameter context serves DownloadUtil, while Dao below uses the fragment's static
		// context.
		downloadUtil = DownloadUtil.getInstance(context);
		// 循环下载任务，并将暂停与取消的任务重新下载
		if (Config.DownloadTaskMap != null)
		{
			Iterator iterator = Config.DownloadTaskMap.keySet().iterator();
			while (iterator.hasNext())
			{
				String key = (String)iterator.next();
				if (Config.DownloadTaskMap.get(key).getStatus() == Constants.PAUSE || Config.DownloadTaskMap.get(key).getStatus() == Constants.DOWNLOAD_FAIL)
				{
					// The status becomes WAITTING only when a handler is stored for the key, but
					// the task is saved and restarted in either case.
					if (Config.HttpHandlerMap.get(key) != null)
					{
						// 修改状态
						Config.DownloadTaskMap.get(key).setStatus(Constants.WAITTING);
					}
					// 保存至数据库
					Dao.getInstance(AccountFragmentDownload.context).insertOrUpdateDownloadApp(Config.DownloadTaskMap.get(key));
					// 任务开始
					for (int i = 0; i < Config.DownloadAppInfoList.size(); i++)
					{
						// Restarts the first listed app whose id matches the key; a task with no
						// matching list entry is saved but not downloaded.
						if (Config.DownloadAppInfoList.get(i).getAppId().equals(key))
						{
							downloadUtil.download(Config.DownloadAppInfoList.get(i));
							break;
						}
					}
				}
			}

			RefreshUtil.notifyAllAdp();
		}
	}
	
	/**
	 * 删除下载的任务
	 * 
	 * @param appPosition
	 */
	public static void delDownloadTask(int appPosition)
	{
		// The bean is read before removal because removing by index shifts later rows. An
		// out-of-range position throws before anything changes.
		AppInfoBean appInfoBean = Config.DownloadAppInfoList.get(appPosition);
		Config.DownloadAppInfoList.remove(appPosition);
		Config.DownloadTaskMap.remove(appInfoBean.getAppId());
		// 删除数据库中相关信息
		DownloadTaskInfo bean = new DownloadTaskInfo();
		bean.setAppId(appInfoBean.getAppId());
		Dao.getInstance(context).delDownloadApp(bean);
		// 删除已下载的文件
		delDownloadFile(appInfoBean);
		// 取消下载
		HttpHandler<File> mHandler = Config.HttpHandlerMap.get(appInfoBean.getAppId());
		if (mHandler != null)
		{
			mHandler.cancel();
			// Dropping the handler keeps later pause and start loops from cancelling or checking a
			// finished task.
			Config.HttpHandlerMap.remove(appInfoBean.getAppId());
		}
		// 刷新列表
		RefreshUtil.notifyAllAdp();
	}

	/**
	 * 删除已经下载的文件
	 * 
	 * @param appInfoBean
	 */
	private static void delDownloadFile(AppInfoBean appInfoBean)
	{
		{
			// 手机软件下载的文件路径
			String fileName = appInfoBean.getPackageInfo().getPhone().getPackageName();
			// The phone file is named after the phone package name inside the app download folder.
			if (fileName != null)
			{
				try
				{
					// Each delete sits in its own try so one failure does not skip the later
					// cleanup steps.
					File mFile = new File(FileCacheUtil.getInstance(context).getDownloadAppPathName() + "/" + fileName);
					mFile.delete();
				}
				catch (Exception e)
				{
				}
			}
		}
		{
			// 车机软件下载的文件路径
			String fileName = appInfoBean.getPackageInfo().getCar().getPackageName();
			if (fileName != null)
			{
				try
				{
					File mFile = new File(FileCacheUtil.getInstance(context).getDownloadCarPathName() + "/" + fileName);
					mFile.delete();
				}
				catch (Exception e)
				{
				}
				try
				{
					// A second car file is named by the decimal hashCode of the car package name
					// and is removed too.
					File mFile = new File(FileCacheUtil.getInstance(context).getDownloadCarPathName() + "/" + fileName.hashCode());
					mFile.delete();
				}
				catch (Exception e)
				{
				}
				{
					// 删除安装解压文件
					try
					{
						boolean isHave = false;
						int mPosition = 0;
						if (Config.CAR_PACKAGE_LIST != null)
						{
							// Only the first entry with this app id is removed from
							// CAR_PACKAGE_LIST; later duplicates stay.
							for (int i = 0; i < Config.CAR_PACKAGE_LIST.size(); i++)
							{
								if (Config.CAR_PACKAGE_LIST.get(i).getAppId().equals(appInfoBean.getAppId()))
								{
									isHave = true;
									mPosition = i;
									break;
								}
							}
							if (isHave == true)
							{
								Config.CAR_PACKAGE_LIST.remove(mPosition);
							}
						}
					}
					catch (Exception e)
					{
					}
				}
			}
		}
	}

}
