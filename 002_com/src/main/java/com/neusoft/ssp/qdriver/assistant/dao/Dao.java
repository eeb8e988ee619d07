/*
 * Reads and writes all five tables of the assistant database through one shared instance, and
 * every public instance method is synchronized on it. The table methods get a handle through
 * getDB, which also stores it in the static db field. Most of them close that handle before
 * returning, and the helper opens it again on the next getDB. insertApps and insertApp flatten
 * AppInfoBean into apps rows, joining image lists with ';', and setAppInfoByCursor rebuilds beans
 * by splitting those lists. The car-package methods match files in the link-car cache folder to
 * apps rows by file name.
 */
package com.neusoft.ssp.qdriver.assistant.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.neusoft.ssp.chery.assistant.core.AssistantCoreApi;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.DownloadUrlBean;
import com.neusoft.ssp.downloadfile.bean.IconPhoneCarBean;
import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;
import com.neusoft.ssp.downloadfile.bean.PackageBean;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.qdriver.assistant.grid.MirrorApp;
import com.neusoft.ssp.qdriver.assistant.util.FileCacheUtil;

import java.io.File;
import java.util.ArrayList;

public class Dao {
	/** 本类 **/
	private static Dao dao;
	/** context **/
	private Context context;
	/** 数据库 **/
	private static SQLiteDatabase db;

	/**
	 * 
	 * 获取实例
	 * 
	 * @return
	 */
	public synchronized static Dao getInstance(Context context) {
		// Lazy singleton: the context passed on the first call is kept for every later database
		// and cache lookup.
		if (dao == null) {
			dao = new Dao(context);
		}
		return dao;
	}

	/**
	 * 
	 * 构造函数
	 * 
	 * @param context
	 */
	private Dao(Context context) {
		this.context = context;
	}

	/**
	 * 
	 * 获取数据库
	 * 
	 * @param isWrite
	 * @return
	 */
	public synchronized SQLiteDatabase getDB(boolean isWrite) {
		// Both branches use the one helper, so read and write handles point at the same file. A
		// handle closed by an earlier method is opened again here.
		db = null;
		if (isWrite) {
			db = DBManager.getInstantce(context).getWritableDatabase();
		} else {
			db = DBManager.getInstantce(context).getReadableDatabase();
		}

		return db;
	}

	/**
	 * 
	 * 关闭数据库
	 * 
	 */
	public synchronized void closeDB() {
		// isOpen is checked because most methods have already closed db themselves.
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	/**
	 * 
	 * 向数据库中插入App列表
	 * 
	 * @param array
	 */
	public synchronized void insertApps(AppInfoBean[] array) {
		db = getDB(true);
		// The table is cleared first, so afterwards it holds exactly one row per array element,
		// and an empty array leaves it empty.
		db.delete("apps", null, null);
		StringBuffer detailBuffer;
		StringBuffer simpleBuffer;
		ContentValues contentValues;
		PackageBean packageBean;
		DownloadUrlBean phoneBean;
		DownloadUrlBean carBean;
		for (int i = 0; i < array.length; i++) {
			AppInfoBean bean = array[i];
			contentValues = new ContentValues();
			contentValues.put("app_author", bean.getAuthor());
			contentValues.put("app_amount", bean.getAmount());
			contentValues.put("app_desc_detail", bean.getDetailInfo());
			contentValues.put("app_grade", bean.getGrade());
			contentValues.put("app_icon", bean.getIconPath().getPhone());
			contentValues.put("app_id", bean.getAppId());
			// Fresh buffers for each app keep one app's image list from running into the next.
			detailBuffer = new StringBuffer();
			simpleBuffer = new StringBuffer();
			ImageSmallBigBean[] phoneImgs = bean.getPhoneImage();
			if (phoneImgs != null) {
				for (int j = 0; j < phoneImgs.length; j++) {
					if (phoneImgs[j] != null) {
						// Each image adds its text plus a trailing ';', so images "s1" and "s2"
						// give "s1;s2;". Null elements are skipped, and with no images the column
						// gets an empty string.
						detailBuffer.append(phoneImgs[j].getDetail() + ";");
						simpleBuffer.append(phoneImgs[j].getSimple() + ";");
					}
				}
			}
			contentValues.put("app_img_detail", detailBuffer.toString());
			contentValues.put("app_img_simple", simpleBuffer.toString());
			contentValues.put("app_name", bean.getName());
			packageBean = bean.getPackageInfo();
			if (packageBean != null) {
				phoneBean = packageBean.getPhone();
				carBean = packageBean.getCar();
				contentValues.put("app_package_name", phoneBean.getPackageName());
				contentValues.put("app_process_name", phoneBean.getProcessName());
				contentValues.put("app_url", phoneBean.getUrl());
				contentValues.put("app_phone_size", phoneBean.getSize());
				contentValues.put("app_car_size", carBean.getSize());
				// app_size is the sum of the two package sizes parsed as decimal longs, e.g. phone
				// "1000" plus car "500" stores "1500". With only one size present, that size is
				// stored; with neither, app_size is left out of the row. A size that is not a
				// decimal number throws NumberFormatException.
				if (phoneBean.getSize() != null && carBean.getSize() != null) {
					long mainSize = Long.parseLong(phoneBean.getSize());
					long linkSize = Long.parseLong(carBean.getSize());
					contentValues.put("app_size", String.valueOf(mainSize + linkSize));
				} else {
					if (phoneBean.getSize() == null && carBean.getSize() != null) {
						contentValues.put("app_size", String.valueOf(Long.parseLong(carBean.getSize())));
					} else if (phoneBean.getSize() != null && carBean.getSize() == null) {
						contentValues.put("app_size", String.valueOf(Long.parseLong(phoneBean.getSize())));
					}
				}
				contentValues.put("car_package_name", carBean.getPackageName());
				contentValues.put("car_process_name", carBean.getProcessName());
				contentValues.put("car_url", carBean.getUrl());
			}
			// These columns are written whether or not package info exists. Without package info,
			// the phone and car package columns stay NULL.
			contentValues.put("app_summary", bean.getSummary());
			contentValues.put("app_version", bean.getVersion());
			contentValues.put("car_icon", bean.getIconPath().getCar());
			// Reset before reading the car images so phone image text is not carried into the car
			// columns.
			detailBuffer = new StringBuffer();
			simpleBuffer = new StringBuffer();
			ImageSmallBigBean[] carImgs = bean.getCarImage();
			if (carImgs != null) {
				for (int j = 0; j < carImgs.length; j++) {
					if (carImgs[j] != null) {
						detailBuffer.append(carImgs[j].getDetail() + ";");
						simpleBuffer.append(carImgs[j].getSimple() + ";");
					}
				}
			}
			contentValues.put("car_img_detail", detailBuffer.toString());
			contentValues.put("car_img_simple", simpleBuffer.toString());
			db.insert("apps", null, contentValues);
		}
		// The handle is closed here, so the caller needs no closeDB; the next getDB opens it
		// again.
		db.close();
	}

	/**
	 * 
	 * 插入app
	 * 
	 * @param bean
	 */
	public synchronized void insertApp(AppInfoBean bean) {
		db = getDB(true);
		// Every row with this app_id is deleted before the insert, so after this call the app has
		// exactly one row.
		db.delete("apps", "app_id = ?", new String[] { bean.getAppId() });

		ContentValues contentValues = new ContentValues();
		contentValues.put("app_author", bean.getAuthor());
		contentValues.put("app_amount", bean.getAmount());
		contentValues.put("app_desc_detail", bean.getDetailInfo());
		contentValues.put("app_grade", bean.getGrade());
		contentValues.put("app_icon", bean.getIconPath().getPhone());
		contentValues.put("app_id", bean.getAppId());
		StringBuffer detailBuffer = new StringBuffer();
		StringBuffer simpleBuffer = new StringBuffer();
		ImageSmallBigBean[] phoneImgs = bean.getPhoneImage();
		// As in insertApps, image arrays and their elements are null-checked here.
		if (phoneImgs != null) {
			for (int i = 0; i < phoneImgs.length; i++) {
				if (phoneImgs[i] != null) {
					detailBuffer.append(phoneImgs[i].getDetail() + ";");
					simpleBuffer.append(phoneImgs[i].getSimple() + ";");
				}
			}
		}
		contentValues.put("app_img_detail", detailBuffer.toString());
		contentValues.put("app_img_simple", simpleBuffer.toString());
		contentValues.put("app_name", bean.getName());
		PackageBean packageBean = bean.getPackageInfo();
		if (packageBean != null) {
			DownloadUrlBean phoneBean = packageBean.getPhone();
			DownloadUrlBean carBean = packageBean.getCar();
			contentValues.put("app_package_name", phoneBean.getPackageName());
			contentValues.put("app_process_name", phoneBean.getProcessName());
			contentValues.put("app_url", phoneBean.getUrl());
			contentValues.put("app_phone_size", phoneBean.getSize());
			contentValues.put("app_car_size", carBean.getSize());
			// Same size rule as insertApps: phone "200" plus car "300" gives app_size "500", and a
			// single present size is stored as is.
			if (phoneBean.getSize() != null && carBean.getSize() != null) {
				long mainSize = Long.parseLong(phoneBean.getSize());
				long linkSize = Long.parseLong(carBean.getSize());
				contentValues.put("app_size", String.valueOf(mainSize + linkSize));
			} else {
				if (phoneBean.getSize() == null && carBean.getSize() != null) {
					contentValues.put("app_size", String.valueOf(Long.parseLong(carBean.getSize())));
				} else if (phoneBean.getSize() != null && carBean.getSize() == null) {
					contentValues.put("app_size", String.valueOf(Long.parseLong(phoneBean.getSize())));
				}
			}
			contentValues.put("car_package_name", carBean.getPackageName());
			contentValues.put("car_process_name", carBean.getProcessName());
			contentValues.put("car_url", carBean.getUrl());
		}
		contentValues.put("app_summary", bean.getSummary());
		contentValues.put("app_version", bean.getVersion());
		contentValues.put("car_icon", bean.getIconPath().getCar());
		detailBuffer = new StringBuffer();
		simpleBuffer = new StringBuffer();
		ImageSmallBigBean[] carImgs = bean.getCarImage();
		if (carImgs != null) {
			for (int i = 0; i < carImgs.length; i++) {
				if (carImgs[i] != null) {
					detailBuffer.append(carImgs[i].getDetail() + ";");
					simpleBuffer.append(carImgs[i].getSimple() + ";");
				}
			}
		}
		contentValues.put("car_img_detail", detailBuffer.toString());
		contentValues.put("car_img_simple", simpleBuffer.toString());
		db.insert("apps", null, contentValues);
		db.close();
	}

	/**
	 * 
	 * 修改表
	 * 
	 * @param bean
	 */
	public synchronized void insertAppPackage(AppInfoBean bean) {
		db = getDB(true);
		ContentValues contentValues = new ContentValues();
		contentValues.put("app_install_package", bean.getAppPackageName());
		contentValues.put("app_id", bean.getAppId());
		Cursor cursor = db.query(
				"app_package", null, 
				"app_id = ?", 
				new String[] { bean.getAppId() }, 
				null, null, null);
		// Upsert keyed by app_id: an existing row gets the new package name, otherwise a row is
		// added, so repeated calls do not add rows for the same app.
		if (cursor.moveToNext()) {
			db.update(
					"app_package", 
					contentValues, 
					"app_id = ?", 
					new String[] { bean.getAppId() });
		} else {
			db.insert(
					"app_package", 
					null, 
					contentValues);
		}
		cursor.close();
		db.close();
	}

	/**
	 * 
	 * 根据appId查询安装包名称
	 * 
	 * @param bean
	 * @return
	 */
	public synchronized String getAppPackageName(AppInfoBean bean) {
		db = getDB(true);
		Cursor cursor = db.query(
				"app_package", null, 
				"app_id = ?", 
				new String[] { bean.getAppId() }, 
				null, null, null);
		String value = null;
		// Returns null when the app has no app_package row; with several rows only the first is
		// read.
		if (cursor.moveToNext()) {
			value = cursor.getString(cursor
					.getColumnIndex("app_install_package"));
		}
		cursor.close();
		db.close();
		return value;
	}

	/**
	 * 
	 * 获取所有的App
	 * 
	 * @return
	 */
	public synchronized ArrayList<AppInfoBean> getApps() {
		ArrayList<AppInfoBean> list = new ArrayList<AppInfoBean>();
		db = getDB(false);
		// No selection or ordering is given, so every apps row is returned. An empty table gives
		// an empty list, not null.
		Cursor cursor = db.query("apps", null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			AppInfoBean bean = setAppInfoByCursor(cursor);
			list.add(bean);
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * 
	 * 添加已安装的列表
	 * 
	 * @param bean
	 */
	public synchronized void insertInstalledApp(AppInfoBean bean) {
		db = getDB(true);
		String version = null;
		Cursor cursor = db.query("installed", 
				new String[] { "app_version" }, 
				"app_id = ?", 
				new String[] { bean.getAppId() }, 
				null, null, null);
		if (cursor.moveToNext()) {
			version = cursor.getString(cursor.getColumnIndex("app_version"));
		}
		ContentValues contentValues = new ContentValues();
		contentValues.put("app_id", bean.getAppId());
		contentValues.put("app_version", bean.getVersion());
		// The stored version decides between insert and update. A missing row, or a row whose
		// app_version is NULL, leads to an insert.
		if (version == null) {
			db.insert("installed", null, contentValues);
		} else {
			db.update("installed", contentValues, "app_id = ?", 
					new String[] { bean.getAppId() });
		}
		db.close();
	}

	/**
	 * 
	 * 删除已安装的列表
	 * 
	 * @param bean
	 */
	public synchronized void delInstalledApp(AppInfoBean bean) {
		db = getDB(true);
		ContentValues contentValues = new ContentValues();
		contentValues.put("app_id", bean.getAppId());
		contentValues.put("app_version", bean.getVersion());
		// Removes every installed row with this app_id; the version in the bean plays no part in
		// the match.
		db.delete("installed", "app_id = ?", new String[] { bean.getAppId() });
		db.close();
	}

	/**
	 * 
	 * 根据appId查询已安装app的version
	 * 
	 * @param bean
	 * @return
	 */
	public synchronized String getInstalledAppVersion(AppInfoBean bean) {
		db = getDB(false);
		String version = null;
		Cursor cursor = db.query("installed", 
				new String[] { "app_version" }, 
				"app_id = ?",
				new String[] { bean.getAppId() }, 
				null, null, null);
		// Returns null when the app has no installed row.
		if (cursor.moveToNext()) {
			version = cursor.getString(cursor.getColumnIndex("app_version"));
		}
		return version;
	}

	/**
	 * 
	 * 插入或更新应用下载信息
	 * 
	 * @param info
	 */
	public synchronized void insertOrUpdateDownloadApp(DownloadTaskInfo info) {
		db = getDB(true);
		ContentValues contentValues = new ContentValues();
		contentValues.put("app_id", info.getAppId());
		contentValues.put("download_size", info.getDownloadSize());
		// Size and status are written together; download_status is an integer column and
		// download_size a string column.
		contentValues.put("download_status", info.getStatus());
		Cursor cursor = db.query("download", null, 
				"app_id = ?", 
				new String[] { info.getAppId() }, 
				null, null, null);
		// Update when a row for the app_id exists, insert otherwise, so repeated calls keep a
		// single row per app.
		if (cursor.moveToNext()) {
			db.update("download", contentValues, "app_id = ?", new String[] { info.getAppId() });
		}
		else {
			db.insert("download", null, contentValues);
		}
		cursor.close();
		db.close();
	}

	/**
	 * 
	 * 根据appId获取下载信息DownloadTaskInfo
	 * 
	 * @param appId
	 * @return
	 */
	public synchronized DownloadTaskInfo getDownloadAppByAppId(String appId) {
		db = getDB(false);
		DownloadTaskInfo info = null;
		Cursor cursor = db.query("download", null, 
				"app_id = ?", 
				new String[] { appId }, 
				null, null, null);

		// Only the first row for the app_id is read, and null is returned when there is none.
		if (cursor.moveToNext()) {
			info = new DownloadTaskInfo();
			info.setAppId(cursor.getString(cursor.getColumnIndex("app_id")));
			info.setStatus(cursor.getInt(cursor.getColumnIndex("download_status")));
			info.setDownloadSize(cursor.getString(cursor.getColumnIndex("download_size")));
		}
		cursor.close();
		db.close();
		return info;
	}

	/**
	 * 
	 * 设置app下载状态
	 * 
	 * @param info
	 */
	public synchronized void setDownloadStatus(DownloadTaskInfo info) {
		db = getDB(true);
		ContentValues contentValues = new ContentValues();
		// Only status and app_id are written. An update keeps the stored download_size, while an
		// insert leaves it NULL.
		contentValues.put("download_status", info.getStatus());
		contentValues.put("app_id", info.getAppId());
		Cursor cursor = db.query("download", null, 
				"app_id = ?", 
				new String[] { info.getAppId() }, 
				null, null, null);

		if (cursor.moveToNext()) {
			db.update("download", contentValues, "app_id = ?", 
					new String[] { info.getAppId() });
		}
		else {
			db.insert("download", null, contentValues);
		}
		cursor.close();
		db.close();
	}

	/**
	 * 
	 * 根据appId删除下载应用信息
	 * 
	 * @param info
	 */
	public synchronized void delDownloadApp(DownloadTaskInfo info) {
		db = getDB(true);
		// Matches on app_id only; the status and size in the bean are ignored.
		db.delete("download", "app_id = ?", new String[] { info.getAppId() });
		db.close();
	}

	/**
	 * 
	 * 获取所有正在下载的应用信息
	 * 
	 * @return
	 */
	public synchronized ArrayList<DownloadTaskInfo> getDownloadApps() {
		ArrayList<DownloadTaskInfo> list = new ArrayList<DownloadTaskInfo>();
		DownloadTaskInfo info = null;
		db = getDB(false);
		// Returns every download row whatever its status, or an empty list when the table is
		// empty.
		Cursor cursor = db.query("download", null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			info = new DownloadTaskInfo();
			info.setAppId(cursor.getString(cursor.getColumnIndex("app_id")));
			info.setStatus(cursor.getInt(cursor.getColumnIndex("download_status")));
			info.setDownloadSize(cursor.getString(cursor.getColumnIndex("download_size")));
			list.add(info);
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * 
	 * 根据appId获取App信息
	 * 
	 * @param appId
	 * @return
	 */
	public synchronized AppInfoBean getAppByAppId(String appId) {
		AppInfoBean bean = null;
		db = getDB(false);
		// Returns the first row with this app_id, or null.
		Cursor cursor = db.query("apps", null, "app_id = ?", new String[] { appId }, null, null, null);
		if (cursor.moveToNext()) {
			bean = setAppInfoByCursor(cursor);
		}
		cursor.close();
		db.close();
		return bean;
	}

	/**
	 * 
	 * 根据appPackageName获取App信息
	 * 
	 * @param appPackageName
	 * @return
	 */
	public synchronized AppInfoBean getAppByAppPackageName(String appPackageName) {
		AppInfoBean bean = null;
		db = getDB(false);
		// Starts empty so that, when no app_package row has this package name, the apps query
		// below matches only a row with an empty app_id and otherwise yields null.
		String appId = "";
		Cursor cursor = db.query("app_package", null,
				"app_install_package = ?", new String[] { appPackageName },
				null, null, null);
		if (cursor.moveToNext()) {
			appId = cursor.getString(cursor.getColumnIndex("app_id"));
		}
		cursor.close();

		// Second query on the same open handle; the first cursor is closed before it runs.
		cursor = db.query("apps", null, "app_id = ?", new String[] { appId },
				null, null, null);
		if (cursor.moveToNext()) {
			bean = setAppInfoByCursor(cursor);
		}
		cursor.close();
		db.close();
		return bean;
	}

	/**
	 * 
	 * 根据appName获取App信息
	 * 
	 * @param appName
	 * @return
	 */
	public synchronized AppInfoBean getAppByAppName(String appName) {
		AppInfoBean bean = null;
		db = getDB(false);
		// app_name is not unique here; the first matching row wins.
		Cursor cursor = db.query("apps", null, "app_name = ?", new String[] { appName }, null, null, null);
		if (cursor.moveToNext()) {
			bean = setAppInfoByCursor(cursor);
		}
		cursor.close();
		db.close();
		return bean;
	}

	/**
	 * 
	 * 根据Cursor，设置AppBean
	 * 
	 * @param cursor
	 * @return
	 */
	private AppInfoBean setAppInfoByCursor(Cursor cursor) {
		// The cursor must sit on a row of a query over all apps columns. A missing column makes
		// getColumnIndex return -1, and the getString calls below then fail.
		AppInfoBean bean = new AppInfoBean();
		IconPhoneCarBean iconBean = new IconPhoneCarBean();
		iconBean.setPhone(cursor.getString(cursor.getColumnIndex("app_icon")));
		iconBean.setCar(cursor.getString(cursor.getColumnIndex("car_icon")));
		bean.setIconPath(iconBean);

		bean.setAuthor(cursor.getString(cursor.getColumnIndex("app_author")));
		bean.setDetailInfo(cursor.getString(cursor.getColumnIndex("app_desc_detail")));
		bean.setGrade(cursor.getString(cursor.getColumnIndex("app_grade")));
		bean.setAppId(cursor.getString(cursor.getColumnIndex("app_id")));
		bean.setAmount(cursor.getString(cursor.getColumnIndex("app_amount")));
		String detail = cursor.getString(cursor.getColumnIndex("app_img_detail"));
		String simple = cursor.getString(cursor.getColumnIndex("app_img_simple"));
		ImageSmallBigBean[] phoneImgs = null;
		// Rows written by insertApps or insertApp hold an empty string, not NULL, when there were
		// no images. "".split(";") yields one empty entry, so such an app reads back with one
		// image whose simple and detail are both empty.
		if (simple != null) {
			// split drops trailing empty strings, so "a;b;" yields two entries. detail is assumed
			// non-null; details missing from its end are read as empty.
			String[] simpleArray = simple.split(";");
			String[] detailArray = detail.split(";");
			phoneImgs = new ImageSmallBigBean[simpleArray.length];
			for (int i = 0; i < simpleArray.length; i++) {
				phoneImgs[i] = new ImageSmallBigBean();
				phoneImgs[i].setSimple(simpleArray[i]);
				phoneImgs[i].setDetail(i < detailArray.length ? detailArray[i] : "");
			}
		}
		bean.setPhoneImage(phoneImgs);
		bean.setName(cursor.getString(cursor.getColumnIndex("app_name")));
		PackageBean packageBean = new PackageBean();
		bean.setPackageInfo(packageBean);
		DownloadUrlBean phoneBean = new DownloadUrlBean();
		phoneBean.setPackageName(cursor.getString(cursor.getColumnIndex("app_package_name")));
		phoneBean.setSize(cursor.getString(cursor.getColumnIndex("app_phone_size")));
		
		phoneBean.setProcessName(cursor.getString(cursor.getColumnIndex("app_process_name")));
		// The bean's size comes from app_size, the phone-plus-car sum made at insert time, while
		// each package bean gets its own stored size.
		bean.setSize(cursor.getString(cursor.getColumnIndex("app_size")));
		phoneBean.setUrl(cursor.getString(cursor.getColumnIndex("app_url")));
		packageBean.setPhone(phoneBean);
		bean.setSummary(cursor.getString(cursor.getColumnIndex("app_summary")));
		bean.setVersion(cursor.getString(cursor.getColumnIndex("app_version")));
		DownloadUrlBean carBean = new DownloadUrlBean();
		carBean.setPackageName(cursor.getString(cursor.getColumnIndex("car_package_name")));
		carBean.setProcessName(cursor.getString(cursor.getColumnIndex("car_process_name")));
		carBean.setUrl(cursor.getString(cursor.getColumnIndex("car_url")));
		carBean.setSize(cursor.getString(cursor.getColumnIndex("app_car_size")));
		packageBean.setCar(carBean);
		detail = cursor.getString(cursor.getColumnIndex("car_img_detail"));
		simple = cursor.getString(cursor.getColumnIndex("car_img_simple"));
		ImageSmallBigBean[] carImgs = null;
		// Same split rule as for the phone images, applied to the car columns.
		if (simple != null) {
			String[] simpleArray = simple.split(";");
			String[] detailArray = detail.split(";");
			carImgs = new ImageSmallBigBean[simpleArray.length];
			for (int i = 0; i < simpleArray.length; i++) {
				carImgs[i] = new ImageSmallBigBean();
				carImgs[i].setSimple(simpleArray[i]);
				carImgs[i].setDetail(i < detailArray.length ? detailArray[i] : "");
			}
		}
		bean.setCarImage(carImgs);
		return bean;
	}

	/**
	 * 
	 * 将所有下载的暂停
	 * 
	 */
	public synchronized void setAllDownloadPause() {
		ContentValues values = new ContentValues();
		values.put("download_status", 1);
		db = getDB(true);
		// Sets status 1 on every download row whose status is not 2. The bound "2" is compared as
		// the number 2 because the column has integer affinity. Rows with a NULL status are not
		// updated, since NULL != 2 is not true.
		db.update("download", values, "download_status != ?", new String[] { "2" });
		db.close();
	}

	/**
	 * 
	 * 根据carPackageName查询AppBean
	 * 
	 * @param carPackageName
	 * @return
	 */
	public synchronized AppInfoBean getAppInfoByCarPackageName(String carPackageName) {
		AppInfoBean bean = null;
		db = getDB(false);
		// car_package_name is matched exactly; the first row wins and null means no match.
		Cursor cursor = db.query("apps", null, "car_package_name = ?", new String[] { carPackageName }, null, null, null);
		if (cursor.moveToNext()) {
			bean = setAppInfoByCursor(cursor);
		}
		cursor.close();
		db.close();
		return bean;
	}
	
	/**
	 * 
	 * 通过车机下载包查询 ,并将车机版本后的大小替换为实际大小
	 * 
	 * @return
	 */
	public synchronized ArrayList<AppInfoBean> getCarPackageDownload() {
		FileCacheUtil cache = FileCacheUtil.getInstance(context);
		File file = new File(cache.getLinkCarPathName());
		// Each file name in the link-car cache folder is treated as a car package name and looked
		// up in apps; files with no match are left out of the list.
		File[] files = cache.getFilesByFolder(file);
		ArrayList<AppInfoBean> list = new ArrayList<AppInfoBean>();
		for (File f : files) {
			// These nested calls take the same lock again, which Java allows for the thread
			// already holding it. Each call opens and closes its own handle.
			AppInfoBean bean = getAppInfoByCarPackageName(f.getName());
			if (bean != null) {
				// An installed version, when present, replaces the catalogue version in the
				// returned bean only; the apps row is unchanged.
				String version = getInstalledAppVersion(bean);
				if (version != null) {
					bean.setVersion(version);
				}
				// The car size becomes the file's length in bytes, so a 2048-byte file shows
				// "2048" whatever app_car_size held.
				bean.getPackageInfo().getCar().setSize(String.valueOf(f.length()));
				list.add(bean);
			}
		}
		return list;
	}
	
	/**
	 * 删除车机下载包 (getCarPackageDownload 列出的文件)
	 */
	public synchronized void delCarPackageDownload() {
		FileCacheUtil cache = FileCacheUtil.getInstance(context);
		File[] files = cache.getFilesByFolder(new File(cache.getLinkCarPathName()));
		for (File f : files) {
			// Only files whose name matches a car_package_name in apps are deleted; other files in
			// the folder stay.
			if (getAppInfoByCarPackageName(f.getName()) != null) {
				f.delete();
			}
		}
	}

	/**
	 * Replaces the whole pushmirror table with the given list. This and getAppM are
	 * synchronized, like the other methods.
	 */
	public synchronized void insertAppM(ArrayList<MirrorApp> arraylist) {
		db = getDB(true);
		// The table is cleared so it mirrors the list exactly. Rows go in in list order, and an
		// empty list leaves the table empty.
		db.delete("pushmirror", null, null);
		
		AssistantCoreApi instance = AssistantCoreApi.getInstance(context);
		
		for (int i = 0; i < arraylist.size(); i++) {
			MirrorApp bean = arraylist.get(i);
			ContentValues contentValues = new ContentValues();
			contentValues.put("app_id", bean.getAppId());
			contentValues.put("app_name", bean.getAppName());
			Log.v("luning", "insert" + bean.getAppId());
			contentValues.put("app_version", bean.getVersion());
			db.insert("pushmirror", null, contentValues);
		}
		db.close();
	}

	/**
	 * Returns every pushmirror row as a MirrorApp; an empty table gives an empty list.
	 */
	public synchronized ArrayList<MirrorApp> getAppM() {
		ArrayList<MirrorApp> list = new ArrayList<MirrorApp>();
		db = getDB(false);
		Cursor cursor = db.query("pushmirror", null, null, null, null, null,
				null);
		while (cursor.moveToNext()) {
			MirrorApp bean = setAppMInfoByCursor(cursor);
			list.add(bean);
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Reads app_id, app_name and app_version from the current row, so the cursor must include
	 * those three columns.
	 */
	private MirrorApp setAppMInfoByCursor(Cursor cursor) {
		MirrorApp bean = new MirrorApp();
		bean.setAppId(cursor.getString(cursor.getColumnIndex("app_id")));
		bean.setAppName(cursor.getString(cursor.getColumnIndex("app_name")));
		bean.setVersion(cursor.getString(cursor.getColumnIndex("app_version")));
		return bean;
	}
}
