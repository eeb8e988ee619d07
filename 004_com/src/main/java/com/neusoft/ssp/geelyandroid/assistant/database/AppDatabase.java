/*
 * Persists the assistant's app catalogue, installed versions, install-package mapping, push-mirror
 * list, sub-icons and download tasks in SQLite tables reached through the AppDbHelper singleton.
 * Apart from tableExists, each public method is synchronized on the single instance, and most data
 * methods open a database through getDatabase, keep it in the shared static field, work on it and
 * close it at the end. Several tables are written as upserts, where a query by app_id decides
 * between update and insert. cursorToAppInfo and cursorToPushMirrorItem are the read-side mirrors
 * of saveApps and savePushMirrorItems, so column names and string encodings must change on both
 * sides together. loadInstalledApps joins files in the car-link directory with catalogue rows and
 * stored versions.
 */
package com.neusoft.ssp.geelyandroid.assistant.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.neusoft.ssp.appinfo.AppInfoLoader;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.DownloadUrlBean;
import com.neusoft.ssp.downloadfile.bean.IconPhoneCarBean;
import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;
import com.neusoft.ssp.downloadfile.bean.PackageBean;
import com.neusoft.ssp.geelyandroid.assistant.data.AppIcon;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.download.StorageManager;
import com.neusoft.ssp.geelyandroid.assistant.adapter2.MirrorApp;

import java.io.File;
import java.util.ArrayList;

public class AppDatabase {

	/**
	 * Context captured by the first getInstance call and used to reach AppDbHelper, StorageManager
	 * and AppInfoLoader.
	 */
	private Context context;

	private static AppDatabase instance;

	/**
	 * Shared by all methods: each one reassigns it on entry and closes it at the end, so it does
	 * not carry a connection from one call to the next; tableExists also reassigns it.
	 */
	private static SQLiteDatabase database;

	private AppDatabase(Context context) {
		this.context = context;
	}

	/**
	 * Lazily creates the single instance; only the context from the first call is kept, and the
	 * context passed on later calls is ignored.
	 */
	public static synchronized AppDatabase getInstance(Context context) {
		if (null == instance) {
			instance = new AppDatabase(context);
		}
		return instance;
	}

	/**
	 * Clears the shared field, then asks the helper for a writable or readable database; callers
	 * that open a database here are responsible for closing it.
	 */
	public synchronized SQLiteDatabase getDatabase(boolean writable) {
		database = null;
		if (writable) {
			database = AppDbHelper.getInstance(context).getWritableDatabase();
		} else {
			database = AppDbHelper.getInstance(context).getReadableDatabase();
		}
		return database;
	}

	/**
	 * Replaces the whole pushmirror table with the given list: all rows are deleted first, then
	 * one row is inserted per item in list order, so an empty list leaves the table empty.
	 */
	public synchronized void savePushMirrorItems(ArrayList<MirrorApp> pushmirrors) {
		database = getDatabase(true);
		database.delete("pushmirror", null, null);
		AppInfoLoader.getInstance(context);
		for (int i=0; i<pushmirrors.size(); i++) {
			MirrorApp pushmirror = pushmirrors.get(i);
			ContentValues values = new ContentValues();
			values.put("app_id", pushmirror.getPackageName());
			values.put("app_name",pushmirror.getLabel());
			Log.v("luning", "insert"+pushmirror.getPackageName());
			// The icon path is stored in the app_version column; cursorToPushMirrorItem reads it
			// back from that column, so both sides must change together.
			values.put("app_version",pushmirror.getIconPath());
			database.insert("pushmirror",
					null, values);
		}
		database.close();
	}

	/**
	 * Returns every pushmirror row in the order the query yields them; an empty table gives an
	 * empty list, not null.
	 */
	public synchronized ArrayList<MirrorApp> getAllPushMirrorItems() {
		ArrayList<MirrorApp> pushmirrors = new ArrayList<MirrorApp>();
		database = getDatabase(false);
		Cursor cursor = database.query("pushmirror", null, null,
				null, null, null, null);
		while (cursor.moveToNext()) {
			pushmirrors.add(cursorToPushMirrorItem(cursor));
		}
		cursor.close();
		database.close();
		return pushmirrors;
	}

	/**
	 * Maps one pushmirror row back onto a MirrorApp, reversing the column layout used by
	 * savePushMirrorItems.
	 */
	private MirrorApp cursorToPushMirrorItem(Cursor cursor) {
		MirrorApp pushmirror = new MirrorApp();
		pushmirror.setPackageName(cursor.getString(
				cursor.getColumnIndex("app_id")));
		pushmirror.setLabel(cursor.getString(
				cursor.getColumnIndex("app_name")));
		pushmirror.setIconPath(cursor.getString(
				cursor.getColumnIndex("app_version")));
		return pushmirror;
	}

	/**
	 * Upsert on installed keyed by app_id: a found version string means update, none means insert.
	 * Example: the first save of version 1.0 inserts a row, and a later save of 1.1 updates that
	 * same row.
	 */
	public synchronized void saveInstalledVersion(AppInfoBean app) {
		database = getDatabase(true);
		Cursor cursor = database.query("installed", new String[] { "app_version" },
				"app_id = ?", new String[] { app.getAppId() }, null, null, null);
		String installedVersion = null;
		if (cursor.moveToNext()) {
			installedVersion = cursor.getString(cursor.getColumnIndex("app_version"));
		}
		ContentValues values = new ContentValues();
		values.put("app_id", app.getAppId());
		values.put("app_version", app.getVersion());
		if (null == installedVersion) {
			database.insert("installed",
					null, values);
		} else {
			database.update("installed", values, "app_id = ?", new String[] { app.getAppId() });
		}
		database.close();
	}

	/**
	 * Returns the stored version string for the app's id, or null when no row exists;
	 * loadInstalledApps treats null as a signal to keep the catalogue version.
	 */
	public synchronized String getInstalledVersion(AppInfoBean app) {
		database = getDatabase(false);
		Cursor cursor = database.query("installed", new String[] { "app_version" },
				"app_id = ?", new String[] { app.getAppId() }, null, null, null);
		String installedVersion = null;
		if (cursor.moveToNext()) {
			installedVersion = cursor.getString(cursor.getColumnIndex("app_version"));
		}
		database.close();
		return installedVersion;
	}

	/**
	 * Removes any installed row for the app's id; only the id is used as the match.
	 */
	public synchronized void deleteInstalledVersion(AppInfoBean app) {
		database = getDatabase(true);
		ContentValues values = new ContentValues();
		values.put("app_id", app.getAppId());
		values.put("app_version", app.getVersion());
		database.delete("installed", "app_id = ?", new String[] { app.getAppId() });
		database.close();
	}


	/**
	 * Builds the installed list from the files in the car-link directory: each file name is looked
	 * up as a car package name in apps, and files without a matching row are skipped. The nested
	 * calls reenter this object's lock, and each one opens and closes its own database.
	 */
	public synchronized ArrayList<AppInfoBean> loadInstalledApps() {
		StorageManager dm = StorageManager.getInstance(context);
		File carlinkDir = new File(dm.getCarLinkDir());
		File[] carlinkFiles = dm.listFiles(carlinkDir);
		ArrayList<AppInfoBean> installedApps = new ArrayList<AppInfoBean>();
		for (File file : carlinkFiles) {
			AppInfoBean app = getAppByCarPackage(file.getName());
			if (null != app) {
				String installedVersion = getInstalledVersion(app);
				if (null != installedVersion) {
					app.setVersion(installedVersion);
				}
				// The car package size becomes the file's byte length as a string; for example, a
				// 2048-byte file gives "2048".
				app.getPackageInfo().getCar().setSize(file.length() + "");
				installedApps.add(app);
			}
		}
		return installedApps;
	}

	/**
	 * Replaces the whole apps catalogue with the given array: rows are cleared first, then each
	 * bean is flattened into one row, so the table holds only the latest array.
	 */
	public synchronized void saveApps(AppInfoBean[] datas) {
		database = getDatabase(true);

		// first clear all apps
		database.delete("apps", null, null);

		// insert one by one
		for (int i = 0; i < datas.length; i++) {
			AppInfoBean app = datas[i];
			ContentValues values = new ContentValues();
			values.put("app_author", app.getAuthor());
			values.put("app_amount", app.getAmount());
			values.put("app_desc_detail", app.getDetailInfo());
			values.put("app_grade", app.getGrade());
			values.put("app_icon", app.getIconPath().getPhone());
			values.put("app_id", app.getAppId());
			ImageSmallBigBean[] imgs = app.getPhoneImage();
			// Image lists are stored as strings with a ';' after each non-null entry; for example,
			// simples "a" and "b" become "a;b;", which cursorToAppInfo splits back into two
			// entries.
			StringBuffer imgDetails = new StringBuffer();
			StringBuffer imgSimples = new StringBuffer();
			if(imgs != null){
				for (int j = 0; j < imgs.length; j++) {
					if (imgs[j] != null) {
						imgDetails.append(imgs[j].getDetail()).append(";");
					}
					if (imgs[j] != null) {
						imgSimples.append(imgs[j].getSimple()).append(";");
					}
				}
			}
			values.put("app_img_detail", imgDetails.toString());
			values.put("app_img_simple", imgSimples.toString());
			values.put("app_name", app.getName());
			PackageBean packageInfo = app.getPackageInfo();
			// Without package info, the phone and car package names, process names, URLs and sizes
			// are left out of the row.
			if (packageInfo != null) {
				DownloadUrlBean phonePkg = packageInfo.getPhone();
				DownloadUrlBean carPkg = packageInfo.getCar();
				values.put("app_package_name", phonePkg.getPackageName());
				values.put("app_process_name", phonePkg.getProcessName());
				values.put("app_url", phonePkg.getUrl());
				values.put("app_phone_size", phonePkg.getSize());
				// Both sizes must be decimal strings, since Long.parseLong throws
				// NumberFormatException otherwise. For example, phone "1200" and car "300" give
				// app_size "1500", and when both sizes are null, app_size is left out.
				values.put("app_car_size", carPkg.getSize());
				//app_size = sum(app_phone_size, app_car_size)
				if(phonePkg.getSize() != null && carPkg.getSize() != null){
					values.put("app_size", (Long.parseLong(phonePkg.getSize())+ Long.parseLong(carPkg.getSize()) )+"");
				}else if(phonePkg.getSize() == null && carPkg.getSize() != null){
					values.put("app_size", Long.parseLong(carPkg.getSize())+"");
				}else if(phonePkg.getSize() != null && carPkg.getSize() == null){
					values.put("app_size", Long.parseLong(phonePkg.getSize())+"");
				}
				
				
				values.put("car_package_name", carPkg.getPackageName());
				values.put("car_process_name", carPkg.getProcessName());
				values.put("car_url", carPkg.getUrl());
			}

			values.put("app_summary", app.getSummary());
			values.put("app_version", app.getVersion());
			values.put("car_icon", app.getIconPath().getCar());
			// Car images use the same ';'-terminated encoding as phone images, but in separate
			// columns.
			ImageSmallBigBean[] carImgs = app.getCarImage(); 
			StringBuffer carImgDetails = new StringBuffer();
			StringBuffer carImgSimples = new StringBuffer();
			if(carImgs != null){
				for (int j = 0; j < carImgs.length; j++) {
					if (carImgs[j] != null) {
						carImgDetails.append(carImgs[j].getDetail()).append(";");
					}
					if (carImgs[j] != null) {
						carImgSimples.append(carImgs[j].getSimple()).append(";");
					}
				}
			}
			values.put("car_img_detail", carImgDetails.toString());
			values.put("car_img_simple", carImgSimples.toString());
			database.insert("apps",
					null, values);
		}
		database.close();
	}
	
	/**
	 * Upsert on app_package that maps an app id to the package name it installs as;
	 * getAppByInstallPackage reads this mapping in reverse.
	 */
	public synchronized void saveAppPackage(AppInfoBean app) {
		database  = getDatabase(true);
		ContentValues values = new ContentValues();
		values.put("app_install_package", app.getAppPackageName());
		values.put("app_id", app.getAppId());
		Cursor cursor = database.query("app_package", null,
				"app_id = ?", new String[]{app.getAppId()}, null, null, null);
		if (cursor.moveToNext()) {
			database.update("app_package", values, 
					"app_id = ?", new String[]{app.getAppId()});
		} else {
			database.insert("app_package",
					null, values);
		}
		cursor.close();
		database.close();
	}

	/**
	 * Returns the first apps row with this id, rebuilt by cursorToAppInfo, or null when no row
	 * matches.
	 */
	public synchronized AppInfoBean getAppById(String id) {
		AppInfoBean app = null;
		database = getDatabase(false);
		Cursor cursor = database.query("apps", null,
				"app_id = ?",
				new String[] { id }, null, null, null);
		if (cursor.moveToNext()) {
			app = cursorToAppInfo(cursor);
		}
		cursor.close();
		database.close();
		return app;
	}
	
	/**
	 * Returns the app_install_package stored by saveAppPackage for the app's id, or null when no
	 * mapping was saved.
	 */
	public synchronized String getInstallPackage(AppInfoBean app) {
		String appInstallPackage = null;
		database = getDatabase(true);
		Cursor cursor = database.query("app_package", null,
				"app_id = ?",
				new String[] { app.getAppId() }, null, null, null);
		if (null != cursor) {
			if (cursor.moveToNext()) {
				appInstallPackage = cursor.getString(cursor.getColumnIndex("app_install_package"));
			}
			cursor.close();
		}
		database.close();
		return appInstallPackage;
	}
	
	/**
	 * Same lookup as getAppById but matched on car_package_name; loadInstalledApps passes
	 * directory file names here.
	 */
	public synchronized AppInfoBean getAppByCarPackage(String carPackage) {
		AppInfoBean app = null;
		database = getDatabase(false);
		Cursor cursor = database.query("apps", null,
				"car_package_name = ?",
				new String[] { carPackage }, null, null, null);
		if (cursor.moveToNext()) {
			app = cursorToAppInfo(cursor);
		}
		cursor.close();
		database.close();
		return app;
	}
	
	/**
	 * Matches the exact app_name; only the first matching row is returned.
	 */
	public synchronized AppInfoBean getAppByName(String name) {
		AppInfoBean app = null;
		database = getDatabase(false);
		Cursor cursor = database.query("apps", null,
				"app_name = ?",
				new String[] { name }, null, null, null);
		if (cursor.moveToNext()) {
			app = cursorToAppInfo(cursor);
		}
		cursor.close();
		database.close();
		return app;
	}
	
	/**
	 * Two-step lookup on one open database: the install package is mapped to an app id through
	 * app_package, then that id is read from apps. The result is non-null only when the second
	 * query finds a row.
	 */
	public synchronized AppInfoBean getAppByInstallPackage(String packagename) {
		AppInfoBean app = null;
		String appInstallPackage = "";
		database = getDatabase(false);
		Cursor cursor = database.query("app_package", null,
				"app_install_package = ?",
				new String[] { packagename }, null, null, null);
		if (cursor.moveToNext()) {
			appInstallPackage = cursor.getString(cursor.getColumnIndex("app_id"));
		}
		cursor.close();
		cursor = database.query("apps", null,
				"app_id = ?",
				new String[] { appInstallPackage }, null, null, null);
		if (cursor.moveToNext()) {
			app = cursorToAppInfo(cursor);
		}
		cursor.close();
		database.close();
		return app;
	}

	/**
	 * Rebuilds every catalogue row; an empty table yields an empty list.
	 */
	public synchronized ArrayList<AppInfoBean> getAllApps() {
		ArrayList<AppInfoBean> apps = new ArrayList<AppInfoBean>();
		database = getDatabase(false);
		Cursor cursor = database.query("apps", null, null,
				null, null, null, null);
		while (cursor.moveToNext()) {
			apps.add(cursorToAppInfo(cursor));
		}
		cursor.close();
		database.close();
		return apps;
	}
	
	/**
	 * Creates subicon when it is missing, so the query below works on a database that never had
	 * the table, then decodes each stored Base64 string into a Bitmap.
	 */
	public synchronized ArrayList<AppIcon> getSubIcons() {
		ArrayList<AppIcon> subicons = new ArrayList<AppIcon>();
		database = getDatabase(false);
		// tableExists reassigns the shared database field, so the execSQL and query below run on
		// the database it stored.
		if(!tableExists("subicon")){
			database.execSQL("create table if not exists subicon" +
					"(id integer PRIMARY KEY AUTOINCREMENT, subapp_package string, subapp_icon string)");
		}else{
			Log.i("zhang", "表已经存在了");
		}
		Cursor cursor = database.query("subicon", null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			AppIcon subicon = new AppIcon();
			subicon.setName(cursor.getString(
					cursor.getColumnIndex("subapp_package")));
			String icon = cursor.getString(
					cursor.getColumnIndex("subapp_icon"));
			// The name field receives the subapp_package value, while the package-name field
			// receives the raw Base64 icon text.
			subicon.setPackageName(icon);
			byte[] bitmapArray = Base64.decode(icon, Base64.DEFAULT);
			// BitmapFactory returns null for bytes it cannot decode, leaving the AppIcon with a
			// null icon; Base64.decode throws IllegalArgumentException on malformed text.
			Bitmap bmp = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length,null);
			subicon.setIcon(bmp);
			subicons.add(subicon);
		}
		cursor.close();
		database.close();
		return subicons;
	}

	/**
	 * Upsert on download keyed by app_id that writes size and status together.
	 */
	public synchronized void saveDownloadTask(DownloadApp task) {
		database = getDatabase(true);
		ContentValues values = new ContentValues();
		values.put("app_id", task.getAppId());
		values.put("download_size", task.getDownloadSize());
		values.put("download_status", task.getStatus());
		Cursor cursor = database.query("download", null,
				"app_id = ?",
				new String[] { task.getAppId() }, null, null, null);
		if (cursor.moveToNext()) {
			database.update("download", values, 
					"app_id = ?", new String[] { task.getAppId() });
		} else {
			database.insert("download",
					null, values);
		}
		cursor.close();
		database.close();
	}

	// returns null if no task is stored for the id
	public synchronized DownloadApp getDownloadTask(String id) {
		DownloadApp task = null;
		database = getDatabase(false);
		Cursor cursor = database.query("download", null,
				"app_id = ?",
				new String[] { id }, null, null, null);
		// Only the first row for the id is read.
		if (cursor.moveToNext()) {
			task = new DownloadApp();
			task.setAppId(cursor.getString(cursor
					.getColumnIndex("app_id")));
			task.setStatus(cursor.getInt(cursor
					.getColumnIndex("download_status")));
			task.setDownloadSize(cursor.getString(cursor
					.getColumnIndex("download_size")));
		}
		cursor.close();
		database.close();
		return task;
	}

	/**
	 * Reads every download row into a fresh DownloadApp, mapped the same way as in
	 * getDownloadTask.
	 */
	public synchronized ArrayList<DownloadApp> getAllDownloadTasks() {
		ArrayList<DownloadApp> downloads = new ArrayList<DownloadApp>();
		database = getDatabase(false);
		Cursor cursor = database.query("download", null, null,
				null, null, null, null);
		while (cursor.moveToNext()) {
			DownloadApp task = new DownloadApp();
			task.setAppId(cursor.getString(cursor
					.getColumnIndex("app_id")));
			task.setStatus(cursor.getInt(cursor
					.getColumnIndex("download_status")));
			task.setDownloadSize(cursor.getString(cursor
					.getColumnIndex("download_size")));
			downloads.add(task);
		}
		cursor.close();
		database.close();
		return downloads;
	}

	/**
	 * Upsert that writes only status and id: an existing row keeps its download_size, and a new
	 * row is inserted without one.
	 */
	public synchronized void saveDownloadStatus(DownloadApp task) {
		database = getDatabase(true);
		ContentValues values = new ContentValues();
		values.put("download_status", task.getStatus());
		values.put("app_id", task.getAppId());
		Cursor cursor = database.query("download", null,
				"app_id = ?",
				new String[] { task.getAppId() }, null, null, null);
		if (cursor.moveToNext()) {
			database.update("download", values, 
					"app_id = ?", new String[] { task.getAppId() });
		} else {
			database.insert("download",
					null, values);
		}
		cursor.close();
		database.close();
	}


	/*
	 * sets every download whose status is not 2 back to status 1
	 */
	public synchronized void resetDownloadStatus() {
		ContentValues values = new ContentValues();
		values.put("download_status", 1);
		database = getDatabase(true);
		// A single update statement covers all matching rows, so no rows are read first.
		database.update("download", values, 
				"download_status != ?", 
				new String[]{"2"});
		database.close();
	}

	/**
	 * Deletes every download row for the task's app id; deleting an id with no rows changes
	 * nothing.
	 */
	public synchronized void deleteDownloadTask(DownloadApp task) {
		database = getDatabase(true);
		database.delete("download",
				"app_id = ?",
				new String[] { task.getAppId() });
		database.close();
	}


	/**
	 * Rebuilds an AppInfoBean from an apps row written by saveApps, so column names here must
	 * match the ones used there. A PackageBean with phone and car parts is always attached, even
	 * when their columns are null.
	 */
	private AppInfoBean cursorToAppInfo(Cursor cursor) {
		AppInfoBean app = new AppInfoBean();
		IconPhoneCarBean iconPath = new IconPhoneCarBean();
		iconPath.setPhone(cursor.getString(cursor.getColumnIndex("app_icon")));
		iconPath.setCar(cursor.getString(cursor.getColumnIndex("car_icon")));
		app.setIconPath(iconPath);
		app.setAuthor(cursor.getString(cursor.getColumnIndex("app_author")));
		app.setDetailInfo(cursor.getString(cursor.getColumnIndex("app_desc_detail")));
		app.setGrade(cursor.getString(cursor.getColumnIndex("app_grade")));
		app.setAppId(cursor.getString(cursor.getColumnIndex("app_id")));
		app.setAmount(cursor.getString(cursor.getColumnIndex("app_amount")));
		String imgDetailkStr = cursor.getString(cursor.getColumnIndex("app_img_detail"));
		String imgSimpleStr = cursor.getString(cursor.getColumnIndex("app_img_simple"));
		ImageSmallBigBean[] imgs = null;
		// With the ';'-terminated encoding, split drops the trailing empty part, so "a;b;" gives
		// two images. A row saved with no images holds an empty string, which splits into one
		// entry with an empty simple and detail.
		if (imgSimpleStr != null) {
			String[] imgSimples = imgSimpleStr.split(";");
			// The detail list is indexed by the simple list's length; missing detail parts are
			// read as empty strings.
			String[] imgDetails = imgDetailkStr.split(";");
			imgs = new ImageSmallBigBean[imgSimples.length];
			for (int i = 0; i < imgSimples.length; i++) {
				imgs[i] = new ImageSmallBigBean();
				imgs[i].setSimple(imgSimples[i]);
				imgs[i].setDetail(i < imgDetails.length ? imgDetails[i] : "");
			}
		}
		app.setPhoneImage(imgs);
		app.setName(cursor.getString(cursor.getColumnIndex("app_name")));
		PackageBean packageBean = new PackageBean();
		app.setPackageInfo(packageBean);
		DownloadUrlBean phoneBean = new DownloadUrlBean();
		phoneBean.setPackageName(cursor.getString(cursor.getColumnIndex("app_package_name")));
		phoneBean.setSize(cursor.getString(cursor.getColumnIndex("app_phone_size")));
		phoneBean.setProcessName(cursor.getString(cursor.getColumnIndex("app_process_name")));
		// app_size is set on the app itself, not on the phone or car package.
		app.setSize(cursor.getString(cursor.getColumnIndex("app_size")));
		phoneBean.setUrl(cursor.getString(cursor.getColumnIndex("app_url")));
		packageBean.setPhone(phoneBean);
		app.setSummary(cursor.getString(cursor.getColumnIndex("app_summary")));
		app.setVersion(cursor.getString(cursor.getColumnIndex("app_version")));
		DownloadUrlBean carBean = new DownloadUrlBean();
		carBean.setPackageName(cursor.getString(cursor.getColumnIndex("car_package_name")));
		carBean.setProcessName(cursor.getString(cursor.getColumnIndex("car_process_name")));
		carBean.setUrl(cursor.getString(cursor.getColumnIndex("car_url")));
		carBean.setSize(cursor.getString(cursor.getColumnIndex("app_car_size")));
		packageBean.setCar(carBean);
		String carImgDetailkStr = cursor.getString(cursor.getColumnIndex("car_img_detail"));
		String carImgSimpleStr = cursor.getString(cursor.getColumnIndex("car_img_simple"));
		ImageSmallBigBean[] carImgs = null;
		// Car images are decoded the same way as phone images, with simple and detail parts paired
		// by index.
		if (carImgSimpleStr != null) {
			String[] carImgSimples = carImgSimpleStr.split(";");
			String[] carImgDetails = carImgDetailkStr.split(";");
			carImgs = new ImageSmallBigBean[carImgSimples.length];
			for (int i = 0; i < carImgSimples.length; i++) {
				carImgs[i] = new ImageSmallBigBean();
				carImgs[i].setSimple(carImgSimples[i]);
				carImgs[i].setDetail(i < carImgDetails.length ? carImgDetails[i] : "");
			}
		}
		app.setCarImage(carImgs);

		return app;
	}
	
	/**
	 * Counts sqlite_master rows of type table whose name equals the trimmed argument; a null name
	 * or any exception yields false.
	 */
	public boolean tableExists(String tableName) {
		boolean tableExists = false;
		if (tableName==null)  {
			return false;
		} else {
			try {
				// Reassigns the shared database field without closing it, so a caller such as
				// getSubIcons continues on this database.
				database = AppDbHelper.getInstance(context).getReadableDatabase();
				String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
				Cursor cursor = database.rawQuery(sql, new String[] { tableName.trim() });
				if (cursor.moveToNext()) {
					int count = cursor.getInt(0);
					if (count>0) {
						tableExists = true;
					}
				}
			} catch (Exception e) {
			}
		}
		return tableExists;
	}

}
