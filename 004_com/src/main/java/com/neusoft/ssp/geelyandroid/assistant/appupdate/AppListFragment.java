/*
 * Shows the installed apps from AppGlobals.installedApps followed by the pushed mirror items from
 * AppGlobals.mirrorAppItems in a grid, and lets the user remove them in an edit mode. onCreateView
 * finds the views, wires the Done button and calls loadApps, which rebuilds the static appItems
 * list and adapter. The click, long-click and dialog listener classes in this package read and
 * write this fragment's package-private fields to drive removal: editMode, the pending indexes and
 * names, and the canShow flags. Removing an installed app goes through uninstallAt, which updates
 * the shared AppGlobals lists. Mirror items are saved to AppDatabase when Done is released and in
 * onDestroy.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.appinfo.AppInfoLoader;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.geelyandroid.assistant.MainActivity;
import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.dialog.DeleteDialog;
import com.neusoft.ssp.geelyandroid.assistant.dialog.UninstallDialog;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.ImageDisplayHelper;
import com.neusoft.ssp.geelyandroid.assistant.download.StorageManager;
import com.neusoft.ssp.geelyandroid.assistant.adapter2.AppGridAdapter;
import com.neusoft.ssp.geelyandroid.assistant.adapter2.AppItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppListFragment extends Fragment implements View.OnTouchListener{
	
	/**
	 * Static so the listener classes can read it. Entries 0 to installedApps.size()-1 match
	 * AppGlobals.installedApps by index and have category 0, and the rest are mirror items with
	 * category 1. uninstallAt and the mirror delete both depend on that alignment.
	 */
	public static List<AppItem> appItems = null;

	private View rootView;
	private ImageView completeBg;
	private TextView completeText;
	private GridView gridView;
	/**
	 * Replaced on every loadApps call; the mirror delete listener notifies it directly instead of
	 * reloading.
	 */
	public static AppGridAdapter adapter;
	
	boolean editMode = false;
	/**
	 * When set, the next loadApps keeps edit mode on instead of turning it off, and then clears
	 * this flag.
	 */
	boolean pendingEdit = false;
	/**
	 * Passed to each new uninstall dialog. If it is true at confirm time, the system uninstaller
	 * is launched, and the dialog listener sets it back to true after either button.
	 */
	public static boolean confirmUninstall = true;
	
	private ImageDisplayHelper helper;
	
	DeleteDialog deleteDialog;
	/**
	 * The three canShow flags stop a second dialog from opening over one that is already shown.
	 * ItemClickListener clears a flag when it shows the dialog, and the matching button or cancel
	 * listener sets it back.
	 */
	boolean canShowDeleteDialog = true;
	/**
	 * Position in appItems and name of the item chosen for the delete or mirror delete dialog, set
	 * by ItemClickListener before the dialog opens.
	 */
	int pendingDeleteIndex;
	String pendingDeleteName;
	
	UninstallDialog uninstallDialog;
	boolean canShowUninstallDialog = true;
	int uninstallIndex;
	String uninstallAppName;
	
	boolean canShowInstallDialog = true;
	
	Context context;
	
	public static int itemCount = 0;
	
	public static AppListFragment newInstance() {
		AppListFragment fragment = new AppListFragment();

		return fragment;
	}
	
	/**
	 * Needs onCreateView to have run, because it uses the views and the adapter. It shows Done,
	 * puts the adapter in edit mode and hides the activity's bottom bar; exitEditMode undoes each
	 * of these steps.
	 */
	final void enterEditMode(){
		completeBg.setVisibility(View.VISIBLE);
		completeText.setVisibility(View.VISIBLE);
		editMode = true;
		adapter.setEditMode(editMode);
		MainActivity.tableBottomLayout.setVisibility(View.GONE);
	}
	
	private void exitEditMode(){
		completeBg.setVisibility(View.GONE);
		completeText.setVisibility(View.GONE);
		editMode = false;
		adapter.setEditMode(editMode);
		MainActivity.tableBottomLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Uses uninstallAppName, so the caller sets it first. Touching outside does not cancel this
	 * dialog, which leaves the buttons or a cancel, and both paths reset canShowUninstallDialog.
	 */
	public void showUninstallDialog(){
		uninstallDialog = new UninstallDialog(context, 330, 245,
				R.layout.deleteuninstalldialog, R.style.MyDialog, new UninstallDialogListener(this), uninstallAppName, confirmUninstall);
		uninstallDialog.show();
		uninstallDialog.setCanceledOnTouchOutside(false);
		uninstallDialog.setOnCancelListener(new UninstallCancelListener(this));
	}
	
	public void showDeleteDialog(){
		deleteDialog = new DeleteDialog(context, 310, 210, R.layout.deletedialog, R.style.MyDialog, new DeleteDialogListener(this), pendingDeleteName); 
		deleteDialog.show(); 
		deleteDialog.setCanceledOnTouchOutside(false);
		deleteDialog.setOnCancelListener(new DeleteCancelListener(this));
	}
	
	/**
	 * setCanceledOnTouchOutside is not called here, unlike the other two dialogs; any cancel
	 * reaches InstallDeleteCancelListener, which re-enables the dialog.
	 */
	public void showInstallDeleteDialog(){
		deleteDialog = new DeleteDialog(context, 330, 210, R.layout.deletedialog, R.style.MyDialog, new InstallDeleteDialogListener(this), pendingDeleteName); 
		deleteDialog.show(); 
		deleteDialog.setOnCancelListener(new InstallDeleteCancelListener(this));
	}
	
	/**
	 * position must be below installedApps.size(), because it indexes appItems and installedApps
	 * alike. Failures while deleting the car and phone link files are only printed, so the
	 * bookkeeping below still runs.
	 */
	void uninstallAt(int position){
		
		try {
			Log.e("assistant", "start clear7z file==================");
			Log.e("assistant", "clear7z file==================" + appItems.get(position).getName());
			File car7zlianjie = new File(
					StorageManager.getInstance(context).getCarLinkDir()  + "/" + appItems.get(position).getPackageInfo().getCar().getPackageName());
			car7zlianjie.delete();
			Log.e("assistant", "end clear7z file==================");
			File phone7zlianjie = new File(
					StorageManager.getInstance(context).getApkLinkDir() + "/" + appItems.get(position).getPackageInfo().getPhone().getPackageName());
			phone7zlianjie.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// If the app has a pending update, it moves from updateApps to downloadedApps, and the
		// badge shows whether any updates remain. Otherwise it is added to downloadedApps only if
		// no entry with its appId is already there. cancelDownloadTask runs in every branch.
		AppInfoBean appInfo = AppGlobals.installedApps.get(position);
		Log.e("assistant", " clear7z file appInfo==================" + appInfo.getName());
		boolean isUpdate = false;
		for(int i = 0; i < AppGlobals.updateApps.size(); i++){
			if(appInfo.getAppId().equals(AppGlobals.updateApps.get(i).getAppId())){
				isUpdate = true;
				break;
			}
		}
		if(isUpdate){
			cancelDownloadTask(appInfo);
			AppGlobals.downloadedApps.add(appInfo);
			AppGlobals.updateApps.remove(appInfo);
			if(AppGlobals.updateApps.size() == 0){
				MainActivity.hasUpdate = false;
				MainActivity.managementUpdateFlag.setVisibility(View.INVISIBLE);
			}else{
				MainActivity.hasUpdate = true;
				MainActivity.managementUpdateFlag.setVisibility(View.VISIBLE);
			}
		}else{
			boolean isDownload = false;
			for (int j = 0; j < AppGlobals.downloadedApps.size(); j++){
				if(appInfo.getAppId().equals(AppGlobals.downloadedApps.get(j).getAppId())){
					cancelDownloadTask(appInfo);
					Log.e("assistant", " clear7z file appInfo111111==================" + appInfo.getName());
					isDownload = true;
					break;
				}
			}
			if(!isDownload){
				Log.e("assistant", "卸载时： AppInfoList add appInfo = " + appInfo.getName());
				AppGlobals.downloadedApps.add(appInfo);
				cancelDownloadTask(appInfo);
			}
		}
		// Both lists lose the same index, which keeps appItems aligned with installedApps.
		appItems.remove(position);
		AppGlobals.installedApps.remove(position);
		MainActivity.appListPager.getAdapter().notifyDataSetChanged();
	}
	
	/**
	 * Deletes the stored task from AppDatabase and downloadAppMap only when its status is 3. A
	 * task with another status or a null status is left alone, and so is an app with no task.
	 */
	private void cancelDownloadTask(AppInfoBean appInfo){
		DownloadApp task = AppGlobals.downloadAppMap.get(appInfo.getAppId());
		Log.i("assistant", "AccountInstall DownloadTaskMap task = " + task);
		if(task != null){
			if(task.getStatus() != null && task.getStatus().intValue() == 3){
				AppDatabase.getInstance(context).deleteDownloadTask(task);
				AppGlobals.downloadAppMap.remove(appInfo.getAppId());
				Log.i("assistant", "AccountInstall DownloadTaskMap remove = " + appInfo.getName());
			}
		}else{
			Log.i("assistant", "AccountInstall DownloadTaskMap = " + appInfo.getName());
		}
	}
	
	private void bindCompleteButton(){
		completeText.setOnTouchListener(this);
	}
	
	private void findViews(){
		gridView = (GridView)rootView.findViewById(R.id.gridView);
		completeBg = (ImageView)rootView.findViewById(R.id.img_delete_complete_bg);
		completeText = (TextView)rootView.findViewById(R.id.textview_delete_complete);
	}
	
	/**
	 * Rebuilds appItems from scratch: one category 0 item per installed app, then one category 1
	 * item per mirror item, with the icon bitmap taken from AppInfoLoader.appIcons by package
	 * name. For example, 3 installed apps and 2 mirror items give positions 0 to 2 and 3 to 4, and
	 * itemCount 5. The "本地音乐" entry gets only a name, an id and a bundled icon, with no package
	 * info.
	 */
	@SuppressWarnings("deprecation")
	private void loadApps(){
		helper = new ImageDisplayHelper(context);
		AppInfoLoader loader;
		loader = AppInfoLoader.getInstance(context);
		appItems = new ArrayList<AppItem>();
		for(int i = 0; i < AppGlobals.installedApps.size(); i++){
			AppItem item = new AppItem();
			if(AppGlobals.installedApps.get(i).getName().equals("本地音乐")){
				item.setName2("本地音乐");
				item.setIcon(context.getResources().getDrawable(R.drawable.icon_music));
				item.setAppId(AppGlobals.installedApps.get(i).getAppId());
				item.setCategory(0);
			}else{
				item.setIconPath(AppGlobals.installedApps.get(i).getIconPath());
				item.getIconPath().setPhone(AppGlobals.installedApps.get(i).getIconPath().getPhone());
				item.setAppPackageName(AppGlobals.installedApps.get(i).getAppPackageName());
				item.setPackageInfo(AppGlobals.installedApps.get(i).getPackageInfo());
				item.getPackageInfo().setCar(AppGlobals.installedApps.get(i).getPackageInfo().getCar());
				item.getPackageInfo().getCar().setPackageName(AppGlobals.installedApps.get(i).getPackageInfo().getCar().getPackageName());
				item.getPackageInfo().setPhone(AppGlobals.installedApps.get(i).getPackageInfo().getPhone());
				item.getPackageInfo().getPhone().setPackageName(AppGlobals.installedApps.get(i).getPackageInfo().getPhone().getPackageName());
				item.setName2(AppGlobals.installedApps.get(i).getName());
				item.setAppId(AppGlobals.installedApps.get(i).getAppId());
				item.setCategory(0);
				item.setPackageName(AppGlobals.installedApps.get(i).getIconPath().getPhone());
			}
			if(AppGlobals.installedApps.get(i).getName().equals("日历")){
				item.setIcon(context.getResources().getDrawable(R.drawable.calendar_64x64));
			}else if(AppGlobals.installedApps.get(i).getName().equals("短信")){
				item.setIcon(context.getResources().getDrawable(R.drawable.message_64x64));
			}else if(AppGlobals.installedApps.get(i).getName().equals("天气")){
				item.setIcon(context.getResources().getDrawable(R.drawable.icon_weather));
			}else if(AppGlobals.installedApps.get(i).getName().equals("考拉车载电台")){
				item.setIcon(context.getResources().getDrawable(R.drawable.kaola_icon_new));
			}else if(AppGlobals.installedApps.get(i).getName().equals("蜻蜓FM")){
				item.setIcon(context.getResources().getDrawable(R.drawable.icon_qingting));
			}else if(AppGlobals.installedApps.get(i).getName().equals("乐播投屏")){
				item.setIcon(context.getResources().getDrawable(R.drawable.icon_lebo));
			}else if(AppGlobals.installedApps.get(i).getName().equals("虾米")){
				item.setIcon(context.getResources().getDrawable(R.drawable.icon_xiami));
			}else if(AppGlobals.installedApps.get(i).getName().equals("电话")){
				item.setIcon(context.getResources().getDrawable(R.drawable.icon_call));
			}else if(AppGlobals.installedApps.get(i).getName().equals("本地音乐")){
				item.setIcon(context.getResources().getDrawable(R.drawable.icon_music));
			}else if(AppGlobals.installedApps.get(i).getName().equals("萌驾地图")){
				item.setIcon(context.getResources().getDrawable(R.drawable.icon_qdrive));
			}
			appItems.add(item);
		}
		for(int i = 0;i < AppGlobals.mirrorAppItems.size(); i++){
			AppItem item = new AppItem();
			item.setAppId(AppGlobals.mirrorAppItems.get(i).packageName);
			item.setName2(AppGlobals.mirrorAppItems.get(i).label);
			Bitmap bitmap = (Bitmap) loader.appIcons.get(AppGlobals.mirrorAppItems.get(i).packageName);
			item.setIcon(new BitmapDrawable(getResources(), bitmap));
			item.setCategory(1);
			appItems.add(item);
		}
		itemCount = appItems.size();
		adapter = new AppGridAdapter(context, appItems);
		gridView.setAdapter(adapter);
		// pendingEdit keeps edit mode on across one reload and is then cleared; without it, a
		// reload turns edit mode off.
		if(pendingEdit){
			pendingEdit = false;
			editMode = true;
		}else{
			editMode = false;
		}
		adapter.setEditMode(editMode);
		gridView.setOnItemClickListener(new ItemClickListener(this));
		gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
	}
	
	public void reloadApps(){
		loadApps();
	}
	
	/**
	 * Only result 2 for request 1 rebuilds the list.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch(requestCode){
		case 1:
			if(resultCode == 2){
				loadApps();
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
		
		rootView = inflater.inflate(
				R.layout.viewpagerapplist_install, container, false);
		
		// context and findViews must come before loadApps, which uses context for resources and
		// the adapter and sets the adapter on gridView.
		context = getActivity();
		findViews();
		bindCompleteButton();
		loadApps();
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		AppDatabase.getInstance(context).savePushMirrorItems(AppGlobals.mirrorAppItems);
		super.onDestroy();
	}

	/**
	 * Only the Done text is handled. A press shows the pressed style; a release restores the
	 * normal style, leaves edit mode and saves the mirror items. Every event returns true, so all
	 * touches are consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
		case R.id.textview_delete_complete:
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				completeText.setBackgroundResource(R.drawable.corners_yellow2);
				completeText.setTextColor(getResources().getColor(R.color.oldyellow));
				return true;
			case MotionEvent.ACTION_UP:
				completeText.setBackgroundResource(R.drawable.corners_yellow1);
				completeText.setTextColor(getResources().getColor(R.color.yellow));
				exitEditMode();
				AppDatabase.getInstance(context).savePushMirrorItems(AppGlobals.mirrorAppItems);
				return true;
			}
			break;
		}
		return true;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}
