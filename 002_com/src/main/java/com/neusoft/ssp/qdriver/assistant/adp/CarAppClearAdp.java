/*
 * Lists installed car apps with the size of their cached package files and lets the user delete
 * those files. The constructor hands the list and an AdapterListener to BaseAdp through
 * setConditions, and the listener builds or recycles each row. A row's clear button opens a
 * confirm dialog whose OK runs clear7z. clear7z deletes the car and phone package files, returns
 * the app to Config.UpdateInfoList or Config.AppInfoList as needed, drops an INSTALLED download
 * task and refreshes all adapters. The list and Config.CLEAR_CHECK_LIST are indexed in parallel by
 * row position.
 */
package com.neusoft.ssp.qdriver.assistant.adp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.qdriver.assistant.event.listener.AdapterListener;
import com.neusoft.ssp.qdriver.assistant.util.AppUtil;
import com.neusoft.ssp.qdriver.assistant.util.BitmapLoaderUtil;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;
import com.neusoft.ssp.qdriver.assistant.widget.AlertWidget;

import java.io.File;
import java.util.ArrayList;

public class CarAppClearAdp extends BaseAdp {

	Activity activity;

	BitmapLoaderUtil bitLoader;

	ArrayList<AppInfoBean> list;

	public CarAppClearAdp(Activity activity, ArrayList<AppInfoBean> list) {
		this.activity = activity;
		this.list = list;
		// 实例化imgLoaderUtil的对象
		bitLoader = new BitmapLoaderUtil(activity);
		// 设置imgLoaderUtil的加载图
		bitLoader.setDefaultLoadingImage(R.drawable.download_context_image);

		// Field initializers run before this constructor body, so adpListener is already set when
		// it is passed here.
		setConditions(list, adpListener);
	}

	private AdapterListener adpListener = new AdapterListener() {
		@Override
		public View onGetView(final int position, View convertView) {
			// View-holder pattern: a new row has its child views found once and stored as a Cache
			// tag, and a recycled row reuses that tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.car_item_clear, null);
				chkApp = (CheckBox) convertView.findViewById(R.id.car_item_chk);
				imgApp = (ImageView) convertView
						.findViewById(R.id.car_item_icon);
				txtAppName = (TextView) convertView
						.findViewById(R.id.car_item_name);
				txtAppSize = (TextView) convertView
						.findViewById(R.id.car_item_size);
				txtAppVersion = (TextView) convertView
						.findViewById(R.id.car_item_version);
				btnClear = (Button) convertView.findViewById(R.id.car_item_clear_btn);
				
				cache = new Cache(CarAppClearAdp.this);
				cache.chkApp = chkApp;
				cache.imgApp = imgApp;
				cache.txtAppName = txtAppName;
				cache.txtAppSize = txtAppSize;
				cache.txtAppVersion = txtAppVersion;
				cache.btnClear = btnClear;
				convertView.setTag(cache);
			}else {
				cache = (Cache) convertView.getTag();
			}
			
			AppInfoBean app = list.get(position);

			// Config.CLEAR_CHECK_LIST is read at the same position, so it must hold at least as
			// many entries as list.
			cache.chkApp.setChecked(Config.CLEAR_CHECK_LIST.get(position));
			
			// The icon load is requested only when the image view's tag differs from the phone
			// icon path.
			if (!app.getIconPath().getPhone().equals(cache.imgApp.getTag())) {
				bitLoader.display(cache.imgApp,
						app.getIconPath().getPhone());
			}
			
			cache.txtAppName.setText(app.getName());

			// The size adds the phone package file under the link-app path and the car package
			// file under the link-car path, each only if it exists; for example, 2,000,000 and
			// 500,000 bytes give 2,500,000 for formatFileSize.
			long size = 0;
			File file;
			if (app.getPackageInfo().getPhone().getPackageName() != null) {
				file = new File(FileCacheUtil
						.getInstance(activity).getLinkAppPathName()
						+ "/"
						+ app.getPackageInfo()
								.getPhone().getPackageName());
				if (file.exists()) {
					size += file.length();
				}
			}
			file = new File(FileCacheUtil
					.getInstance(activity).getLinkCarPathName()
					+ "/"
					+ app.getPackageInfo().getCar()
							.getPackageName());
			if (file.exists()) {
				size += file.length();
			}
			
			cache.txtAppSize.setText(FileCacheUtil.getInstance(activity).formatFileSize(Long.parseLong(size
							+ "")));
			
			cache.txtAppVersion.setText("V" + app.getVersion());

			// The listener is set on every bind so that it captures this row's position rather
			// than one left over from a recycled view.
			cache.btnClear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final AlertWidget alert = new AlertWidget(activity);
					alert.show(R.layout.normal_dialog_confirm1);
					Window dia = alert.getWindow();
					((TextView) dia.findViewById(R.id.alert_normal_confirm_content)).setText(list.get(position).getName());
					dia.findViewById(R.id.alert_normal_confirm_ok).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clear7z(position);
							alert.close();
						}
					});
					dia.findViewById(R.id.alert_normal_confirm_cancel).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alert.close();
						}
					});
				}
			});

			return convertView;
		}
	};

	final void clear7z(int position) {
		Config.IS_SHOW_ALL_SIZE = false;
		// File.delete returns false for a missing file instead of throwing, so an absent file does
		// not stop the rest of the clear.
		try {
			File file;
			String path = FileCacheUtil.getInstance(activity).getLinkCarPathName() + "/" + list.get(position).getPackageInfo().getCar().getPackageName();
			file = new File(path);
			file.delete();
			path = FileCacheUtil.getInstance(activity).getLinkAppPathName() + "/" + list.get(position).getPackageInfo().getPhone().getPackageName();
			file = new File(path);
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Checks whether the app is listed under updates by matching app ids.
		boolean isUpdate = false;
		for(int i = 0; i < Config.UpdateInfoList.size(); i++){
			if(list.get(position).getAppId().equals(Config.UpdateInfoList.get(i).getAppId())){
				isUpdate = true;
				break;
			}
		}

		//更新列表下没有这个应用
		if(!isUpdate){
			// For an app not in the update list that is already in Config.AppInfoList, only its
			// installed task is dropped, so the app is not added twice.
			boolean found = false;
			for(int i = 0; i < Config.AppInfoList.size(); i++){
				if(list.get(position).getAppId().equals(Config.AppInfoList.get(i).getAppId())){
					changeInstalled2Normal(list.get(position));
					found = true;
					break;
				}
			}
			
			//在这里加个判断 防止预安装app挪到普通列表中 造成有2个的恶果
			if(!found){
				changeInstalled2Normal(list.get(position));
				if (AppUtil.isPreInstallApp(list.get(position).getName())) {
					Config.UpdateInfoList.add(list.get(position));
				}else{
					Config.AppInfoList.add(list.get(position));
				}
			}
		}else{
			// The app is already in the update list, so only its installed download task is
			// removed.
			changeInstalled2Normal(list.get(position));
		}
		
		// Both lists drop the same index to stay aligned: with three rows, clearing position 1
		// leaves two rows, and the old position 2 becomes 1.
		list.remove(position);
		Config.CLEAR_CHECK_LIST.remove(position);
		RefreshUtil.notifyAllAdp();
	}

	private void changeInstalled2Normal(AppInfoBean app){
		// Only a task whose status is Constants.INSTALLED is deleted from the database and the
		// map; a missing task or a null status leaves both untouched.
		DownloadTaskInfo downloadInfo = Config.DownloadTaskMap.get(app.getAppId());
		if(downloadInfo != null && downloadInfo.getStatus() != null && downloadInfo.getStatus() == Constants.INSTALLED){
			Dao.getInstance(activity).delDownloadApp(downloadInfo);
			Config.DownloadTaskMap.remove(app.getAppId());
		}
	}
	
	/**
	 * Row holder kept as a view tag so that recycled rows skip findViewById.
	 */
	class Cache {
		CarAppClearAdp adapter;
		CheckBox chkApp;
		ImageView imgApp;
		TextView txtAppName;
		TextView txtAppSize;
		TextView txtAppVersion;
		Button btnClear;

		Cache(CarAppClearAdp adapter) {
			this.adapter = adapter;
		}
	}

	/**
	 * Scratch fields shared by every getView call; after binding, cache refers to the holder of
	 * the most recently bound row.
	 */
	Cache cache;

	CheckBox chkApp;

	ImageView imgApp;

	TextView txtAppName;

	TextView txtAppSize;

	TextView txtAppVersion;

	Button btnClear;
}
