/*
 * Shows the installed-app grid built from Config.InstallList and handles removing apps from it. A
 * long press turns on delete mode, which shows the complete button and hides the MainActivity
 * bottom bar. A tap in delete mode opens one of three dialogs, chosen by app name and type.
 * Deleting goes through clear7z, which removes cached package files, moves the entry back into
 * Config.AppInfoList, updates Config.UpdateInfoList and the update badge, and drops the installed
 * download record. Three flags keep a second dialog from opening while one is still showing.
 */
package com.neusoft.ssp.botai.assistant.accountfragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.botai.assistant.MainActivity;
import com.neusoft.ssp.botai.assistant.R;
import com.neusoft.ssp.botai.assistant.dao.Dao;
import com.neusoft.ssp.botai.assistant.dialog.DeleteDialog;
import com.neusoft.ssp.botai.assistant.dialog.DeleteUninstallDialog;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.botai.assistant.grid.Apps;
import com.neusoft.ssp.botai.assistant.grid.GridAdapter;
import com.neusoft.ssp.qdriver.assistant.util.BitmapLoaderUtil;
import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;
import com.neusoft.ssp.botai.assistant.entity.Constants;
import com.neusoft.ssp.chery.assistant.core.AssistantCoreApi;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnTouchListener only for the complete button, which is the one view registered in
 * setListener.
 */
public class AccountFragmentInstall extends Fragment implements View.OnTouchListener {
	private View view;
	private GridView gridView;
	private BitmapLoaderUtil bitLoader;
	/**
	 * Public static and replaced by a new adapter on every initgridview call, so anything holding
	 * an older reference keeps a stale adapter.
	 */
	public static GridAdapter gridadapter;// 配置Adapter
	/**
	 * Built in the same order as Config.InstallList, so one position indexes both lists; clear7z
	 * depends on this when it removes the same index from each.
	 */
	public static List<Apps> grids;// 放gridView所需的数据
	Context context;// 上下文 在onCreateView中进行赋值
	DeleteDialog deleteDialog;// mirror应用 个人应用删除对话框
	DeleteUninstallDialog deleteuninstalldialog;// skd应用删除对话框
	boolean isShowDelete = false;// 是否显示删除键
	private TextView tv_delete_complete;// 完成按钮
	private ImageView img_delete_complete_bg;// 完成按钮的背景，主要控制完成按钮的显示和隐藏
	/**
	 * Passed into DeleteUninstallDialog and set back to true after either dialog button; while
	 * true, the delete button also launches the system uninstaller.
	 */
	public static boolean isuninstall = true;// 是否卸载
	/**
	 * Set only after an SSP deletion so that the rebuild that follows keeps delete mode on;
	 * initgridview clears it again on the next build.
	 */
	boolean isDeleteApp = false;// 是否刚删除应用，作为刷新gridview时保持删除状态的标志

	ImageView imageView;
	public static int gridsize = 0;// gridView cell数目
	/**
	 * 记录删除应用 的位置和name 在操作后进行刷新视图
	 */
	int mirrorposition;// 删除的第几个
	String mirrorname;// 删除对话框显示的应用名

	/**
	 * Read by the uninstall dialog listener, both for the package to uninstall and for the entry
	 * clear7z removes.
	 */
	int installposition;// 删除的第几个
	String installname;// 删除对话框显示的应用名

	/**
	 * 由于防止删除应用时，多次点击界面会弹出多个重复的提示框，添加判断标志
	 */
	boolean isShowDeleteSSP = true;// skd应用
	boolean isShowDeleteUn = true;// 卸载按钮
	boolean isShowDeleteCom = true;// 个人应用

	/**
	 * 创建实例
	 */
	public static AccountFragmentInstall getInstance() {
		return new AccountFragmentInstall();
	}

	/**
	 * 生成数据 配置gridview进行显示
	 */
	private void initgridview() {
		// Rebuilds grids and the adapter from scratch; called from onCreateView, from
		// onActivityResult, and from refreshgridview.
		bitLoader = new BitmapLoaderUtil(context);
		AssistantCoreApi.getInstance(context);
		grids = new ArrayList<Apps>();
		for (int i = 0; i < Config.InstallList.size(); i++) {
			Apps apps = new Apps();// 配置grids
			// Three fixed names get a local drawable, a name and an id only; every other entry
			// copies its icon path, package info and name from the install list. All entries are
			// marked type 0.
			if (Config.InstallList.get(i).getName().equals("本地音乐")) {
				apps.setAname("本地音乐");
				apps.setDrawable(context.getResources().getDrawable(
						2130837599));
				apps.setAppId(Config.InstallList.get(i).getAppId());
				apps.setTypeSspOrMl(0);// 为了标志这里是SSP应用
			} else if (Config.InstallList.get(i).getName().equals("虾米音乐")) {
				apps.setAname("虾米音乐");
				apps.setDrawable(context.getResources().getDrawable(
						2130837614));
				apps.setAppId(Config.InstallList.get(i).getAppId());
				Log.e("devlog", "xiami:" + Config.InstallList.get(i).getAppId());
				apps.setTypeSspOrMl(0);

			} else if (Config.InstallList.get(i).getName().equals("天气")) {
				apps.setAname("天气");
				apps.setDrawable(context.getResources().getDrawable(
						2130837613));
				apps.setAppId(Config.InstallList.get(i).getAppId());
				Log.e("devlog", "weather:" + Config.InstallList.get(i).getAppId());
				apps.setTypeSspOrMl(0);
			} else {
				apps.setIconPath(Config.InstallList.get(i).getIconPath());// 应用图标地址
				apps.getIconPath().setPhone(
						Config.InstallList.get(i).getIconPath().getPhone());// 手机端图片地址
				apps.setAppPackageName(Config.InstallList.get(i)
						.getAppPackageName());
				apps.setPackageInfo(Config.InstallList.get(i).getPackageInfo());// 应用包名
				apps.getPackageInfo().setCar(
						Config.InstallList.get(i).getPackageInfo().getCar());

				apps.getPackageInfo().getCar()
						.setPackageName(
								Config.InstallList.get(i).getPackageInfo()
										.getCar().getPackageName());
				apps.getPackageInfo().setPhone(
						Config.InstallList.get(i).getPackageInfo().getPhone());
				apps.getPackageInfo()
						.getPhone()
						.setPackageName(
								Config.InstallList.get(i).getPackageInfo()
										.getPhone().getPackageName());

				apps.setAname(Config.InstallList.get(i).getName());// 应用名称
				apps.setAppId(Config.InstallList.get(i).getAppId());// 应用ID
				apps.setTypeSspOrMl(0);
				apps.setStr(Config.InstallList.get(i).getIconPath().getPhone());
			}

			/**
			 * 每次进行配置时设置图标为应用 对应原生应用图标进行配置
			 * **/
			if (Config.InstallList.get(i).getName().equals("日历")) {
				apps.setDrawable(context.getResources().getDrawable(
						2130837556));
			} else if (Config.InstallList.get(i).getName().equals("短信")) {
				apps.setDrawable(context.getResources().getDrawable(
						2130837629));
			} else if (Config.InstallList.get(i).getName().equals("天气")) {
				apps.setDrawable(context.getResources().getDrawable(
						2130837613));
			} else if (Config.InstallList.get(i).getName().equals("考拉车载电台")) {
				apps.setDrawable(context.getResources().getDrawable(
						2130837616));
			} else if (Config.InstallList.get(i).getName().equals("蜻蜓")) {
				apps.setDrawable(context.getResources().getDrawable(
						2130837609));
			} else if (Config.InstallList.get(i).getName().equals("虾米音乐")) {
				apps.setDrawable(context.getResources().getDrawable(
						2130837614));
			} else if (Config.InstallList.get(i).getName().equals("电话")) {
				apps.setDrawable(context.getResources().getDrawable(
						2130837596));
			} else if (Config.InstallList.get(i).getName().equals("本地音乐")) {
				apps.setDrawable(context.getResources().getDrawable(
						2130837599));
			} else if (Config.InstallList.get(i).getName().equals("腾讯车联")) {
				apps.setDrawable(context.getResources().getDrawable(
						2130837612));
			} else if (Config.InstallList.get(i).getName().equals("萌驾")) {
				apps.setDrawable(context.getResources().getDrawable(
						2130837608));
			}

			grids.add(apps);
		}
		// Counts only entries built from Config.InstallList.
		gridsize = grids.size();
		gridadapter = new GridAdapter(context, grids);// 将数据添加到adapter中
		gridView.setAdapter(gridadapter);
		/**
		 * 进入时设置删除按钮是否显示 isshowdelete标志着删除按钮是否显示
		 */
		if (isDeleteApp) {
			isDeleteApp = false;
			isShowDelete = true;
		} else {
			isShowDelete = false;
		}
		gridadapter.setIsShowDelete(isShowDelete);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Outside delete mode, taps do nothing, so the dialogs can only be reached after a
				// long press.
				if (position < grids.size()) {// 防止越界
					if (grids.get(position).getTypeSspOrMl() == 0) {// SSP应用
						// The local music entry returns before any dialog and can never be
						// deleted.
						if (grids.get(position).getAname().equals("本地音乐")) {
							// 当前为本地音乐应用不可删除
							Log.i("devlog", "arg2========"
									+ grids.get(position).getAname());
							return;
						} else if (grids.get(position).getAname().equals("日历")
								|| grids.get(position).getAname().equals("短信")
								|| grids.get(position).getAname().equals("电话")
								|| grids.get(position).getAname().equals("天气")
								|| grids.get(position).getAname().equals("虾米音乐")) {
							if (isShowDelete) {
								/**
								 * 通过判断position位置的名称 显示不同的对话框 显示删除对话框
								 */
								mirrorposition = position;
								mirrorname = grids.get(position).getAname();
								Log.i("devlog", "delete install app11"
										+ mirrorname);
								// Both flags are checked so that the SSP dialog and the uninstall
								// dialog never overlap.
								if (isShowDeleteSSP && isShowDeleteUn) {
									showDeleteDialogSSP();
									isShowDeleteSSP = false;
								}
							}
							return;
						}
						// Any other type-0 app goes to the uninstall dialog.
						if (isShowDelete) {
							installposition = position;
							installname = grids.get(position).getAname();
							Log.i("devlog", "delete install app==" + installname);
							Log.i("devlog", "delete install app=="
									+ installposition);
							// 显示删除对话框
							if(isShowDeleteUn && isShowDeleteSSP){
							    isShowDeleteUn = false;
							    showDeleteUninstallDialog();
							}
						}
					} else {// Mirror应用
						// Any other type uses the personal-app dialog and stores its position in
						// mirrorposition.
						if (isShowDelete) {
							mirrorposition = position;
							mirrorname = grids.get(position).getAname();
							// 显示删除对话框
							if (isShowDeleteCom) {
								isShowDeleteCom = false;
								showDeleteDialog();
							}
						}
					}
				}
			}
		});
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// Delete mode starts only if the install list has more than one entry or the
				// mirror list has any. Example: one installed app and no mirrors gives 1 - 1 = 0,
				// so nothing happens. Returning true consumes the long press, so no item click
				// follows it.
				if (Config.InstallList.size() - 1 > 0
						|| Config.PushMirrorList.size() > 0) {
					if (position < grids.size() && !isShowDelete) {
						ShowDeleteComplete();// 显示删除栏
					}
				}
				return true;
			}
		});
	}

	/**
	 * 完成按钮监听，使完成按钮拥有触摸反馈
	 */
	private void setListener() {
		// Must run after findView, otherwise tv_delete_complete is still null.
		tv_delete_complete.setOnTouchListener(this);
	}

	/**
	 * 绑定控件
	 */
	private void findView() {
		// Relies on view already being inflated in onCreateView.
		gridView = (GridView) view.findViewById(R.id.gv_installed_app);// 获取gridView控件
		img_delete_complete_bg = (ImageView) view
				.findViewById(R.id.img_delete_complete_bg);// 完成按钮背景
		tv_delete_complete = (TextView) view
				.findViewById(R.id.tv_delete_complete);// 完成按钮
	}

	/**
	 * 显示完成按钮和背景，显示删除键
	 */
	final void ShowDeleteComplete() {
		// The bottom bar of MainActivity stays hidden until DissmissDeleteComplete shows it again.
		img_delete_complete_bg.setVisibility(View.VISIBLE);
		tv_delete_complete.setVisibility(View.VISIBLE);
		isShowDelete = true;
		gridadapter.setIsShowDelete(isShowDelete);
		MainActivity.rel_table_bottom.setVisibility(View.GONE);
	}

	/**
	 * 隐藏完成按钮和背景，隐藏删除键
	 */
	private void DissmissDeleteComplete() {
		img_delete_complete_bg.setVisibility(View.GONE);
		tv_delete_complete.setVisibility(View.GONE);
		isShowDelete = false;
		gridadapter.setIsShowDelete(isShowDelete);
		MainActivity.rel_table_bottom.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1 with result 2 rebuilds the grid; all other results are passed to the
		// superclass unchanged.
		switch (requestCode) {
		case 1:
			if (resultCode == 2) {
				initgridview();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(2130903075, container, false);
		// context is set before initgridview, which needs it for resources and for
		// BitmapLoaderUtil. findView and setListener both run first because initgridview and the
		// listener use the found views.
		context = getActivity(); // 上下文设置

		findView();
		setListener();
		initgridview(); // 最先被创建时加载一次
		return view;
	}

	/**
	 * 刷新grid视图 主动刷新数据
	 */
	public void refreshgridview() {
		initgridview();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Always returns true and so consumes every event on the button. ACTION_DOWN gives it the
		// pressed look, and ACTION_UP restores it and leaves delete mode.
		switch (v.getId()) {
		case R.id.tv_delete_complete:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				tv_delete_complete
						.setBackgroundResource(2130837575);
				tv_delete_complete.setTextColor(getResources().getColor(
						2131165204));
				break;
			case MotionEvent.ACTION_UP:
				tv_delete_complete
						.setBackgroundResource(2130837574);
				tv_delete_complete.setTextColor(getResources().getColor(
						2131165203));
				DissmissDeleteComplete();
				// Saves the mirror list each time delete mode ends.
				Dao.getInstance(context).insertAppM(Config.PushMirrorList);
				break;
			case MotionEvent.ACTION_SCROLL:
				break;
			}
			return true;
		}
		return true;
	}

	/**
	 * 个人应用删除对话框的点击监听
	 */
	private DeleteDialog.DeleteDialogListener dialogListener = new DeleteDialog.DeleteDialogListener() {

		@Override
		public void onClick(View v) {
			// Removing a mirror app maps its grid position into PushMirrorList by subtracting the
			// install list size. Example: 4 installed apps and position 6 give mirror index 2. The
			// app is then removed from grids and the list is saved.
			switch (v.getId()) {
			case R.id.delete_cancelBtn:
				// 取消按钮
				isShowDeleteCom = true;
				deleteDialog.dismiss();
				break;
			case R.id.delete_deleteBtn:
				// 删除按钮
				isShowDeleteCom = true;
				deleteDialog.dismiss();
				// 删除Push应用
				Config.PushMirrorList
						.remove(mirrorposition - Config.InstallList.size());
				grids.remove(mirrorposition);
				gridadapter.notifyDataSetChanged();
				Dao.getInstance(context).insertAppM(Config.PushMirrorList);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		// Saves the mirror list again on destroy, in case delete mode was never closed.
		Dao.getInstance(context).insertAppM(Config.PushMirrorList);
		super.onDestroy();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	public void showDeleteDialog() {
		deleteDialog = new DeleteDialog(context, 330, 210,
				2130903047, 2131361805,
				dialogListener, mirrorname);
		deleteDialog.show();
		// Registered after show; a back-key cancel triggers it and re-enables the personal-app
		// flag, which the buttons do themselves.
		deleteDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						isShowDeleteCom = true;
					}
				});
	}

	/**
	 * 删除SKD应用展示对话框
	 */
	public void showDeleteDialogSSP() {
		// On delete, isDeleteApp must be set before refreshgridview, because initgridview reads it
		// to keep delete mode on. ShowDeleteComplete keeps the complete button visible across the
		// rebuild.
		deleteDialog = new DeleteDialog(context, 310, 210,
				2130903047, 2131361805,
				new DeleteDialog.DeleteDialogListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.delete_cancelBtn:
							// 取消按钮
							isShowDeleteSSP = true;
							deleteDialog.dismiss();
							break;
						case R.id.delete_deleteBtn:
							isShowDeleteSSP = true;
							deleteDialog.dismiss();
							clear7z(mirrorposition);
							MainActivity.refreshviewpaperinstall();
							isDeleteApp = true;
							ShowDeleteComplete();
							refreshgridview();
							break;
						default:
							break;
						}
					}

				}, mirrorname);
		deleteDialog.show();
		// Touches outside are ignored, so only the two buttons or the back key close the dialog.
		deleteDialog.setCanceledOnTouchOutside(false);
		deleteDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						isShowDeleteSSP = true;
					}
				});
	}

	/**
	 * 删除7z文件并更新应用列表
	 */
	@SuppressWarnings("deprecation")
	final void clear7z(int appInfo) {
		// Deletes the cached car and phone package files under the FileCacheUtil link paths. A
		// missing file just fails to delete, and any exception is logged while the list
		// bookkeeping below still runs.
		try {
			Log.e("devlog", "start clear7z file=================="
					+ appInfo);
			Log.e("devlog", "clear7z file=================="
					+ grids.get(appInfo).getName());
			String path = FileCacheUtil.getInstance(context)
					.getLinkCarPathName()
					+ "/"
					+ grids.get(appInfo).getPackageInfo().getCar()
							.getPackageName();// 获取车机应用包
			File f = new File(path);
			f.delete();
			f = new File(FileCacheUtil.getInstance(context)
					.getLinkAppPathName()
					+ "/"
					+ grids.get(appInfo).getPackageInfo().getPhone()
							.getPackageName());
			f.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// appInfo is used as an index into Config.InstallList as well as grids, so both lists must
		// still line up here.
		AppInfoBean bean = Config.InstallList.get(appInfo);
		boolean isUpdateDel = false;
		Log.e("devlog", " clear7z file appInfo=================="
				+ bean.getName());
		// Checks whether the app has a pending update, matched by appId.
		for (int i = 0; i < Config.UpdateInfoList.size(); i++) {
			if (bean.getAppId().equals(Config.UpdateInfoList.get(i).getAppId())) {
				isUpdateDel = true;
				break;
			}
		}

		// With no pending update, the bean is added to AppInfoList only if no entry there has the
		// same appId. Either way its installed download record is dropped.
		if (!isUpdateDel) {
			boolean isExistence = false;
			for (int k = 0; k < Config.AppInfoList.size(); k++) {
				if (bean.getAppId().equals(Config.AppInfoList.get(k).getAppId())) {
					isExistence = true;
					changeInstalled2Normal(bean);
					Log.e("devlog", " clear7z file appInfo111111=================="
							+ bean.getName());
					break;
				}
			}
			if (!isExistence) {
				Log.e("devlog", "卸载时： AppInfoList add appInfo = " + bean.getName());
				Config.AppInfoList.add(bean);
				changeInstalled2Normal(bean);
			}
		} else {
			// With a pending update, the bean moves from UpdateInfoList to AppInfoList.
			changeInstalled2Normal(bean);
			Config.AppInfoList.add(bean);
			Config.UpdateInfoList.remove(bean);
			// The update badge stays visible only while any update entries remain.
			if (Config.UpdateInfoList.size() == 0) {
				MainActivity.isupdate = false;
				MainActivity.img_flag_management_update_top_left
						.setVisibility(View.INVISIBLE);
			} else {
				MainActivity.isupdate = true;
				MainActivity.img_flag_management_update_top_left
						.setVisibility(View.VISIBLE);
			}
		}

		// Removes the entry from grids and Config.InstallList at the same index, then notifies the
		// main pager adapter so the page reflects the new list.
		grids.remove(appInfo);
		Config.InstallList.remove(appInfo);
		MainActivity.viewPagerAppList.getAdapter().notifyDataSetChanged();

	}

	/**
	 * 卸载对话框的点击监听
	 */
	private DeleteUninstallDialog.DeleteUninstallDialogListener uninstallDialogListener = new DeleteUninstallDialog.DeleteUninstallDialogListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.uninstall_cancelBtn:
				// 取消按钮
				deleteuninstalldialog.dismiss();
				// Cancelling also restores isuninstall to true, so the next dialog starts from the
				// same default.
				isuninstall = true;// 默认删除程序
				isShowDeleteUn = true;
				break;
			case R.id.uninstall_deleteBtn:
				// 删除按钮
				deleteuninstalldialog.dismiss();
				isShowDeleteUn = true;
				// startActivity returns at once, so clear7z removes the files and list entries
				// whether or not the user confirms the system uninstall.
				if (isuninstall) {
					// 调用系统卸载
					Intent i = new Intent();
					i.setAction("android.intent.action.DELETE");
					i.setData(Uri.parse("package:"
							+ Dao.getInstance(context).getAppPackageName(
									grids.get(installposition))));
					startActivity(i);
				}
				isuninstall = true;
				clear7z(installposition);// 删除7z
				MainActivity.refreshviewpaperinstall();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 显示卸载对话框
	 */
	public void showDeleteUninstallDialog() {
		// The current isuninstall value is handed to the dialog when it is created.
		deleteuninstalldialog = new DeleteUninstallDialog(context, 330, 245,
				2130903048,
				2131361805, uninstallDialogListener, installname,
				isuninstall);
		deleteuninstalldialog.show();
		deleteuninstalldialog.setCanceledOnTouchOutside(false);
		deleteuninstalldialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						isShowDeleteUn = true;
					}
				});
	}

	/**
	 * 删除安装表中删除的7z对应的下载表中的同名数据
	 */
	private void changeInstalled2Normal(AppInfoBean bean) {

		// Only a task whose status equals INSTALLED is removed from the download table and from
		// DownloadTaskMap. Tasks with other statuses are kept, and a missing task is only logged.
		// The null check comes first so that a missing status is skipped before the comparison.
		DownloadTaskInfo task = Config.DownloadTaskMap.get(bean.getAppId());
		Log.i("devlog", "AccountInstall DownloadTaskMap task = "+ task);
		if (task != null) {
			if (task.getStatus() != null && task.getStatus() == Constants.INSTALLED) {
				Dao.getInstance(context).delDownloadApp(task);// 删除下载表中相应的数据
				Config.DownloadTaskMap.remove(bean.getAppId());
				Log.i("devlog", "AccountInstall DownloadTaskMap remove = "+ bean.getName());
			}
		} else {
			Log.i("devlog", "AccountInstall DownloadTaskMap = "
					+ bean.getName());
		}
	}
}
