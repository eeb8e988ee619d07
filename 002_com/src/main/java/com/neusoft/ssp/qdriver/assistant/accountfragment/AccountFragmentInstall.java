/*
 * Shows the apps installed for the car link in a grid, and lets the user enter a delete mode to
 * remove them. initgridview rebuilds the shared static grids list in a fixed order: entries from
 * Config.InstallList, then entries from Config.PushMirrorList, then an optional add tile at the
 * end. Because of that order, a grid position is also an InstallList index, and after subtracting
 * the installed count it is a PushMirrorList index. A long press enters delete mode; a tap in that
 * mode picks one of three confirm dialogs by item type and name. Confirmed deletions update the
 * Config lists, the download-task map and the database, then rebuild the grid.
 */
package com.neusoft.ssp.qdriver.assistant.accountfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.api.SSP_ASSISTANT_CHERY_API;
import com.neusoft.ssp.chery.assistant.core.AssistantCoreApi;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.AddMirrorAppActivity;
import com.neusoft.ssp.qdriver.assistant.MainActivity;
import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.dialog.DeleteDialog;
import com.neusoft.ssp.qdriver.assistant.dialog.DeleteUninstallDialog;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.botai.assistant.grid.Apps;
import com.neusoft.ssp.qdriver.assistant.grid.GridAdapter;
import com.neusoft.ssp.qdriver.assistant.util.BitmapLoaderUtil;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;
import com.neusoft.ssp.qdriver.assistant.util.XmlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 已安装应用Fragment
 */

public class AccountFragmentInstall extends Fragment implements OnTouchListener
{

	/**
	 * Set in onAttach and set again from getActivity in onCreateView. Every dialog, resource
	 * lookup and Dao call uses it.
	 */
	Context context;

	private View view;

	private GridView gridView;// 专辑gridview表格
	
	private ImageView img_delete_complete_bg;// 完成删除背景
	private TextView tv_delete_complete;// 完成删除字眼
	
	/**
	 * Static and replaced on each initgridview call. For any index i below
	 * Config.InstallList.size(), grids.get(i) is the same app as Config.InstallList.get(i), and
	 * clear7z relies on this to remove both at one position.
	 */
	public static List<Apps> grids;
	private BitmapLoaderUtil bitLoader;
	/**
	 * Static; a new adapter is created and bound to gridView on every rebuild.
	 */
	public static GridAdapter gridadapter;

	ImageView addImageView;
	
	ImageView imageView;
	
	/**
	 * True while the add tile is offered. A long press clears it so that tapping the last item no
	 * longer opens the add-mirror screen, and the finish button sets it back.
	 */
	boolean addbool=true;
	

	public static ImageView imageView2;
	
	/**
	 * Delete mode. Dialogs only open while this is true, and every change is passed to the adapter
	 * through setIsShowDelete.
	 */
	boolean isShowDelete=false;
	
	/**
	 * Set after a confirmed deletion from the installed list, so that the following rebuild keeps
	 * delete mode on instead of leaving it; initgridview clears it once used.
	 */
	boolean isDeleteApp=false;
	
	DeleteDialog deleteDialog;
	DeleteUninstallDialog deleteuninstalldialog;
	
	/**
	 * Passed to the uninstall dialog and read again on confirm. When it is true, confirming also
	 * opens the system uninstall screen. Both buttons set it back to true.
	 */
	public static boolean isuninstall=true;
	
	/**
	 * Item count after a rebuild, including the add tile when it is present.
	 */
	public static int gridsize = 0;
	
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		this.context=activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		view = inflater.inflate(R.layout.fragment_accountpersonal_install, container,
				false);
		context = getActivity();
		SSP_ASSISTANT_CHERY_API sspapi = SSP_ASSISTANT_CHERY_API.getInstance();
		AssistantCoreApi mAssistantcoreapi=AssistantCoreApi.getInstance(context);
		mAssistantcoreapi.setAPI(sspapi);
		// The core API gets its API object before getAllApp is called on it.
		mAssistantcoreapi.getAllApp();
		
		// findView must run first, because setListener and initgridview use the views it looks up.
		findView();
		setListener();
		initgridview();
		return view;
	}

	private void setListener()
	{
		tv_delete_complete.setOnTouchListener(this);
	}

	/**
	 * Returns a new fragment on every call, not a shared instance.
	 */
	public static AccountFragmentInstall getInstance()
	{
		return new AccountFragmentInstall();
	}

	private void findView()
	{
		gridView = (GridView) view.findViewById(R.id.grid_install);
		img_delete_complete_bg = (ImageView) view.findViewById(R.id.img_delete_complete_bg);
		tv_delete_complete = (TextView) view.findViewById(R.id.tv_delete_complete);
	}

	private void initgridview()
	{

		bitLoader =new BitmapLoaderUtil(context);
		AssistantCoreApi mAssistantcoreapi=AssistantCoreApi.getInstance(context);
		grids = new ArrayList<Apps>();
		// Installed apps come first and get type 0. Eight known names get a local drawable as
		// their icon; other names get no drawable from this loop.
		for(int i=0;i<Config.InstallList.size();i++){
			Apps app=new Apps();
			app.setIconPath(Config.InstallList.get(i).getIconPath());
			app.getIconPath().setPhone(Config.InstallList.get(i).getIconPath().getPhone());
			app.setAppPackageName(Config.InstallList.get(i).getAppPackageName());
			app.setPackageInfo(Config.InstallList.get(i).getPackageInfo());
			app.getPackageInfo().setCar(Config.InstallList.get(i).getPackageInfo().getCar());
			app.getPackageInfo().getCar().setPackageName(Config.InstallList.get(i).getPackageInfo().getCar().getPackageName());
			app.getPackageInfo().setPhone(Config.InstallList.get(i).getPackageInfo().getPhone());
			app.getPackageInfo().getPhone().setPackageName((Config.InstallList.get(i).getPackageInfo().getPhone().getPackageName()));
			app.setAname(Config.InstallList.get(i).getName());
			app.setAppId(Config.InstallList.get(i).getAppId());
			app.setTypeSspOrMl(0);
			app.setStr(Config.InstallList.get(i).getIconPath().getPhone());
			if(Config.InstallList.get(i).getName().equals("日历")){
				app.setDrawable(context.getResources().getDrawable(R.drawable.rili));
			}else if(Config.InstallList.get(i).getName().equals("短信")){
				app.setDrawable(context.getResources().getDrawable(R.drawable.duanxin));
			}else if(Config.InstallList.get(i).getName().equals("天气")){
				app.setDrawable(context.getResources().getDrawable(R.drawable.weather));
			}else if(Config.InstallList.get(i).getName().equals("考拉车载电台")){
				app.setDrawable(context.getResources().getDrawable(R.drawable.klfm));
			}else if(Config.InstallList.get(i).getName().equals("蜻蜓FM")){
				app.setDrawable(context.getResources().getDrawable(R.drawable.qtfm));
			}else if(Config.InstallList.get(i).getName().equals("虾米音乐")){
				app.setDrawable(context.getResources().getDrawable(R.drawable.xmyy));
			}else if(Config.InstallList.get(i).getName().equals("电话")){
				app.setDrawable(context.getResources().getDrawable(R.drawable.dianhua));
			}else if(Config.InstallList.get(i).getName().equals("新闻")){
				app.setDrawable(context.getResources().getDrawable(R.drawable.xinwen));
			}
			grids.add(app);
			}
		// Pushed mirror apps follow with type 1. Their icon is the bitmap the core API cached
		// under the app's id, wrapped as a drawable.
		for(int j=0;j<Config.PushMirrorList.size();j++){
					Apps appm=new Apps();
					appm.setAppId(Config.PushMirrorList.get(j).appId);
					appm.setAname(Config.PushMirrorList.get(j).appName);
					Bitmap bitmap=(Bitmap) mAssistantcoreapi.appIconMap.get(Config.PushMirrorList.get(j).appId);
					appm.setBitmap(bitmap);
					Drawable drawable =new BitmapDrawable(bitmap);
					appm.setDrawable(drawable);
					appm.setTypeSspOrMl(1);
					grids.add(appm);
				}

			// The add tile is appended only while MainActivity.canpress is true. A long press
			// clears that flag and the finish button restores it, so a rebuild during delete mode
			// leaves the tile out.
			if(MainActivity.canpress)
			{
				Apps app=new Apps();
				app.setDrawable(context.getResources().getDrawable(R.drawable.selector_add_mirror));
				app.setAname("添加镜像应用");
				grids.add(app);
			}

		gridsize = grids.size();

		gridadapter = new GridAdapter(context, grids);
		gridView.setAdapter(gridadapter);
		// Example: after a confirmed deletion, isDeleteApp is true, so this rebuild shows the
		// delete marks again and resets the flag. Any other rebuild, such as after returning from
		// the add screen, leaves delete mode.
		if (isDeleteApp) {
			isDeleteApp = false;
			isShowDelete = true;
		} else {
			isShowDelete = false;
		}
		gridadapter.setIsShowDelete(isShowDelete);

		gridView.setOnItemClickListener(new OnItemClickListener()
		{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id)
				{

					// The last item, while addbool is true, is treated as the add tile and opens
					// AddMirrorAppActivity with request code 1; the result is handled in
					// onActivityResult. The type checks below still run for that item.
					if (position <= grids.size() - 1)
					{
						//当触发最后一项的时候，跳入添加镜像应用的界面
						if(position==grids.size()-1&&addbool)
						{
							Intent intent = new Intent();
							intent.setClass(context, AddMirrorAppActivity.class);
							startActivityForResult(intent, 1);
						}


						if(grids.get(position).getTypeSspOrMl()==0){

							// Installed apps whose name is in Constants.OnlyCarList get the plain
							// delete dialog. Other installed apps get the dialog that can also
							// uninstall from the phone. Nothing opens outside delete mode.
							if(Arrays.asList(Constants.OnlyCarList).contains(grids.get(position).getAname())){
								if(isShowDelete){
									// The plain dialog reads mirrorposition, so an installed app's
									// position is stored there too; clear7z then uses it as an
									// InstallList index.
									mirrorposition=position;
									mirrorname=grids.get(position).getAname();
									showDeleteDialogSSP();
								}
							}else{
								if (isShowDelete) {
									installposition=position;
									installname=grids.get(position).getAname();
									
									showDeleteUninstallDialog();
								}

							}
						}else
						{
							// Any item whose type is not 0, such as a mirror app, opens the mirror
							// delete dialog, which removes the entry from PushMirrorList.
							if(isShowDelete){
								mirrorposition=position;
								mirrorname=grids.get(position).getAname();
								showDeleteDialog();
							}
						}
					} else if(position==grids.size()-1&&addbool)
					{
						Intent intent = new Intent();
						intent.setClass(context, AddMirrorAppActivity.class);
						startActivityForResult(intent, 1);
					}
				}
		});

		gridView.setOnItemLongClickListener(new OnItemLongClickListener()
		{
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id)
				{
					// A long press needs at least two items and a position before the last one, so
					// the last item, which is the add tile when present, never starts delete mode.
					if(grids.size()>1) {// 这里就是处理在没有数据的时候就开始长按数据的情况
						if (position < grids.size()-1) {
							// The add tile is found by its name and removed. MainActivity.canpress
							// is also cleared, so any rebuild during deletion leaves the tile out.
							if ("添加镜像应用".equals(grids.get(grids.size()-1).getAname())) {
								grids.remove(grids.size()-1);
							}
							addbool=false;
							MainActivity.canpress=false;
							addImageView=(ImageView)getActivity().findViewById(R.id.imageView);
							MainActivity.yellow_point.setVisibility(View.GONE);
							MainActivity.yellow_points.setVisibility(View.GONE);

							MainActivity.btn_down.setVisibility(View.GONE);
							addImageView.setVisibility(View.GONE);

							imageView2=(ImageView)getActivity().findViewById(R.id.iv_finish);
							imageView2.setVisibility(View.VISIBLE);
							// The finish button undoes the long press: it appends a new add tile,
							// ends with delete mode off, restores MainActivity's indicators and
							// sets addbool back. The second yellow point returns only when
							// Config.DownloadAppInfoList is non-empty.
							imageView2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									MainActivity.canpress=true;
									Apps app=new Apps();
									app.setDrawable(context.getResources().getDrawable(R.drawable.selector_add_mirror));
									app.setAname("添加镜像应用");
									grids.add(app);
									ShowDeleteComplete();
									gridadapter.setIsShowDelete(false);
									isShowDelete = false;

									MainActivity.yellow_point.setVisibility(View.VISIBLE);
									addImageView.setVisibility(View.VISIBLE);
									imageView2.setVisibility(View.GONE);
									if(Config.DownloadAppInfoList.size()>0){
										MainActivity.yellow_points.setVisibility(View.VISIBLE);
									}
									MainActivity.btn_down.setVisibility(View.VISIBLE);
									addbool=true;

								}
							});
							// Delete mode is entered only once; a long press while already in
							// delete mode changes nothing here.
							if(Config.InstallList.size() > 0
									|| (Config.PushMirrorList.size() > 0 && position <= grids.size() - 1)){
								// 长按有效项目时进入删除模式，显示删除标记
								if (position <= grids.size()-1 && !isShowDelete) {
									ShowDeleteComplete();
								}
							}
						}
					}
					return true;
				}
		});
	}

	/**
	 * These are set by the item click handler just before a dialog is shown and read in the dialog
	 * callbacks, so each dialog acts on the item that was tapped.
	 */
	int installposition;
	String installname;
	
	int mirrorposition;
	String mirrorname;
	/**
	 * On confirm: dismiss, optionally start the system uninstall, then clear7z removes the files
	 * and list entries. refreshgridview then rebuilds the grid with delete mode kept on, because
	 * isDeleteApp was set, and RefreshUtil.notifyAllAdp is called.
	 */
	public void showDeleteUninstallDialog()
	{
		deleteuninstalldialog = new DeleteUninstallDialog(context, R.layout.dialoguninstall, R.style.dialog, new DeleteUninstallDialog.DeleteUninstallDialogListener()
		{
				@Override
				public void onClick(View view)
				{
					switch (view.getId())
					{
					case R.id.deleteuninstallloginButton:
						
						deleteuninstalldialog.dismiss();

						if(isuninstall){
							Intent intent=new Intent();
							intent.setAction(Intent.ACTION_DELETE);
							// The package URI is built from grids before clear7z runs, because
							// clear7z removes this item from grids.
							intent.setData(Uri.parse("package:"+Dao.getInstance(context).getAppPackageName(grids.get(installposition))));
							startActivity(intent);
						}
						isuninstall=true;

						clear7z(installposition);
						isDeleteApp = true;

						ShowDeleteComplete();
						refreshgridview();
						RefreshUtil.notifyAllAdp();
						break;
					case R.id.deleteuninstallcancleButton:
						deleteuninstalldialog.dismiss();
						isuninstall=true;
						break;
					}
					
				}
		}, installname,isuninstall);
		deleteuninstalldialog.show();
	}

	/**
	 * Same confirm path as the uninstall dialog but without the system uninstall; it is used for
	 * names in Constants.OnlyCarList.
	 */
	public void showDeleteDialogSSP()
	{
		deleteDialog = new DeleteDialog(context, R.layout.dialog, R.style.dialog, new DeleteDialog.DeleteDialogListener()
		{
				@Override
				public void onClick(View view)
				{
					switch (view.getId())
					{
						case R.id.deleteloginButton:
							deleteDialog.dismiss();
							clear7z(mirrorposition);
							isDeleteApp = true;

							ShowDeleteComplete();
							refreshgridview();
							RefreshUtil.notifyAllAdp();
							break;
						case R.id.deletecancleButton:
							deleteDialog.dismiss();
							break;
					}
					
				}
		}, mirrorname);
		deleteDialog.show();
	}

	public void showDeleteDialog()
	{
		deleteDialog = new DeleteDialog(context, R.layout.dialog, R.style.dialog, new DeleteDialog.DeleteDialogListener()
		{
				@Override
				public void onClick(View view)
				{
					switch (view.getId())
					{
					case R.id.deleteloginButton:
						deleteDialog.dismiss();

						// Mirror entries start after the installed apps. Example: with 3 installed
						// apps and 2 mirrors, tapping position 4 removes PushMirrorList index 1
						// and grid index 4.
						Config.PushMirrorList.remove(mirrorposition-Config.InstallList.size());

						grids.remove(mirrorposition);

						gridadapter.notifyDataSetChanged();

						// Saves the shortened mirror list at once. The current adapter is notified
						// in place instead of the grid being rebuilt.
						Dao.getInstance(context).insertAppM(Config.PushMirrorList);
						break;
					case R.id.deletecancleButton:
						deleteDialog.dismiss();
						break;
					}
					
				}
		}, mirrorname);
		deleteDialog.show();
	}

	// 点击确定删除，显示“完成删除”button
	final void ShowDeleteComplete()
	{
		isShowDelete = true;
		gridadapter.setIsShowDelete(isShowDelete);

	}

	// 点击完成删除后，隐藏删除标记
	private void DissmissDeleteComplete()
	{
		isShowDelete = false;
		gridadapter.setIsShowDelete(isShowDelete);

	}



	/**
	 * Deletes the app's two cached files, returns its download task to the not-installed state,
	 * and removes it from grids and Config.InstallList at the same index. The position must be
	 * below InstallList.size().
	 */
	final void clear7z(int position)
	{
		Log.e("jiang","jiang");
				// Any exception while building or deleting the two paths, such as missing package
				// info, is printed and ignored, so the list changes below still happen. The
				// results of File.delete are not checked.
				try {
				Log.e("jiang","a"+grids.get(position).getPackageInfo().getCar().getPackageName());
				String linkCarPathName= FileCacheUtil.getInstance(context).getLinkCarPathName();
				String carPath = linkCarPathName+"/"+grids.get(position).getPackageInfo().getCar().getPackageName();
				File carFile = new File(carPath);
				carFile.delete();
					String linkAppPathName=FileCacheUtil.getInstance(context).getLinkAppPathName();
					String appPath = linkAppPathName+"/"+
							grids.get(position).getPackageInfo().getPhone().getPackageName();
					File appFile = new File(appPath);
					appFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
	    // Read before the removals at the end, which shift every later entry down by one.
	    AppInfoBean appInfo = Config.InstallList.get(position);

		// Every branch below calls changeInstalled2Normal. The checks only decide whether the app
		// is appended to Config.AppInfoList, which happens when its id is in neither
		// UpdateInfoList nor AppInfoList.
		boolean isAppInUpdateInfoList = false;
		//判断卸载的应用是否存在于UpdateInfoList中
		for (int i = 0; i < Config.UpdateInfoList.size(); i++) {
			if (appInfo.getAppId().equals(Config.UpdateInfoList.get(i).getAppId())) {
				isAppInUpdateInfoList = true;
				break;
			}
		}

	    if (!isAppInUpdateInfoList) {
			boolean isAppInAppInfoList = false;
			for (int j = 0; j < Config.AppInfoList.size(); j++) {
				if (appInfo.getAppId().equals(Config.AppInfoList.get(j).getAppId())) {
					isAppInAppInfoList = true;
					// appInfo存在于AppInfoList,将下载任务list中对应的应用改成未安装状态
					changeInstalled2Normal(appInfo);
					break;
				}
			}
			if (!isAppInAppInfoList) {
				Log.e("zhang","AccountInstall AppInfoList add appInfo = " + appInfo.getName());
				Config.AppInfoList.add(appInfo);
				changeInstalled2Normal(appInfo);
			}
		} else {
			changeInstalled2Normal(appInfo);
		}

		grids.remove(position);
		Config.InstallList.remove(position);
		// The view pager's adapter is notified so that its pages reflect the shorter InstallList.
		MainActivity.viewPagerAppList.getAdapter().notifyDataSetChanged();
	}

	/**
	 * Removes the app's download task from the database and from Config.DownloadTaskMap only when
	 * the task exists and its status is Constants.INSTALLED. Any other status, or no task at all,
	 * leaves both unchanged and only logs.
	 */
	private void changeInstalled2Normal(AppInfoBean appInfoBean) {

		DownloadTaskInfo downloadTaskInfo = Config.DownloadTaskMap.get(appInfoBean.getAppId());
		Log.i("zhang","AccountInstall DownloadTaskMap task = " + downloadTaskInfo);
		if (null != downloadTaskInfo) {
			if (null != downloadTaskInfo.getStatus() && downloadTaskInfo.getStatus() == Constants.INSTALLED) {
				Dao.getInstance(context).delDownloadApp(downloadTaskInfo);
				Config.DownloadTaskMap.remove(appInfoBean.getAppId());
				Log.i("zhang","AccountInstall DownloadTaskMap remove = " + appInfoBean.getName());
			}
		} else {
			Log.i("zhang","AccountInstall DownloadTaskMap = " + appInfoBean.getName());
		}
	}

	/**
	 * Only tv_delete_complete is registered. A press swaps in the pressed background; a release
	 * restores the normal one, leaves delete mode and saves the mirror list. Returning true
	 * consumes every event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (v.getId())
		{
		case R.id.tv_delete_complete:
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				tv_delete_complete.setBackgroundResource(R.drawable.bg_delete_complete_press);
			break;

			case MotionEvent.ACTION_UP:
				tv_delete_complete.setBackgroundResource(R.drawable.bg_delete_complete);
				DissmissDeleteComplete();
				Dao.getInstance(context).insertAppM(Config.PushMirrorList);
			break;
			default:
				break;
			}
			break;

		default:
			break;

		}
		return true;
	}
	
	@Override
	public void onDestroy()
	{
		// The mirror list is saved once more when the fragment is destroyed.
		Dao.getInstance(context).insertAppM(Config.PushMirrorList);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request code 1 from the add screen with result code 2 triggers a rebuild, which
		// picks up mirror apps added there; other results are ignored.
		switch (requestCode) {
		case 1:
			switch (resultCode) {
				case 2:
					initgridview();
					break;

				default:
					break;
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Rebuilds the whole list and adapter through initgridview instead of notifying the current
	 * adapter.
	 */
	public void refreshgridview(){

		initgridview();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Runs only when the page becomes visible while attached. If setting "1" reads "false",
		// the default passed in, the first tip dialog is shown; otherwise setting "2" decides
		// whether the second one is. In both cases firstmirror is then written as false to the
		// phone preferences with a synchronous commit.
		if(isVisibleToUser&&getActivity()!=null){
			String is=new XmlUtil(getActivity(), "setting").get("1", "false");
			if("false".equals(is)){
				((MainActivity)getActivity()).showtipDialog2(R.layout.tishi2, 1,R.layout.dialog2,2);
			}else{
				String is2=new XmlUtil(context, "setting").get("2" , "false");
				if("false".equals(is2)){
					((MainActivity)context).showtipDialog(R.layout.dialog2, 2);
				}
			}
			SharedPreferences sharedPreferences = context.getSharedPreferences("phone", Context.MODE_PRIVATE);//load xml
			SharedPreferences.Editor editor = sharedPreferences.edit();//load edit
			editor.putBoolean("firstmirror", false);//put value
			editor.commit();
		}
	}
}
