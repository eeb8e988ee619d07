/*
 * Stores and reads the assistant's local app catalogue in SQLite. Full app records go in apps,
 * app-to-install-package links in app_package, installed versions in installed, partial downloads
 * in download, pushed app stubs in pushmirror, and sub-app icons in subicon. Each data method gets
 * a readable or writable handle through getDB, which puts it in the shared static db field, then
 * runs its queries or writes and closes that handle before returning. Most of these methods are
 * synchronized on the single Dao instance so they do not overlap on db. Screenshot lists are
 * stored as ';'-joined strings and split back into ImageSmallBigBean arrays when read.
 */
package com.neusoft.ssp.botai.assistant.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;

import com.neusoft.ssp.botai.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.botai.assistant.entity.SubApp;
import com.neusoft.ssp.botai.assistant.grid.MirrorApp;
import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;
import com.neusoft.ssp.chery.assistant.core.AssistantCoreApi;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.DownloadUrlBean;
import com.neusoft.ssp.downloadfile.bean.IconPhoneCarBean;
import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;
import com.neusoft.ssp.downloadfile.bean.PackageBean;

import java.io.File;
import java.util.ArrayList;

public class Dao {

	/**
	 * Shared by every method: getDB and tabIsExist overwrite it, and each data method closes the
	 * handle it stored here before returning.
	 */
	private static SQLiteDatabase db;
	/**
	 * Context from the first getInstance call; it is handed to DBManager and FileCacheUtil.
	 */
	private Context context;
	private static Dao dao;

	private Dao(Context context) {
		this.context = context;
	}

	/**
	 * 按Drawable的尺寸和透明度创建空白Bitmap
	 * @param drawable
	 */ 
	public static Bitmap drawableToBitmap(Drawable drawable) { 
	    // Only sizes and configures a new empty bitmap; the drawable's pixels are not drawn into
	    // it. ARGB_8888 keeps an alpha channel for drawables that are not opaque, while RGB_565
	    // uses half the memory per pixel when the drawable reports OPAQUE. Bitmap.createBitmap
	    // rejects a width or height of zero or less, so the drawable needs a positive intrinsic
	    // size.
	    final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), 
	                          drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888  :Bitmap.Config.RGB_565);
	    return bitmap;
	} 
	
	/**
	 * 应用Dao单例模式唯一实例创建
	 */
	public static synchronized Dao getInstance(Context context) {
		// The first caller's context is kept for the life of the instance; contexts passed on
		// later calls are ignored.
		if (dao == null) {
			dao = new Dao(context);
		}
		return dao;
	}

	/**
	 * 将查询到的数据库记录数据封装到应用信息实体中
	 * 
	 * @param cursor
	 *            数据库游标
	 * @return 应用信息实体
	 */
	private AppInfoBean setAppInfoByCursor(Cursor cursor) {
		// Fills one AppInfoBean from the cursor's current row, so the cursor must already be
		// positioned on a row of the apps table that has every column read below.
		AppInfoBean appinfo = new AppInfoBean();// 应用信息实体

		ImageSmallBigBean[] phone = null; // 手机截图
		ImageSmallBigBean[] carimage = null; // 车载截图

		String[] simpleArrayPhone = null; // 手机截图原图/截图缩略图的存储
		String[] detailArrayPhone = null; // 手机截图原图/截图缩略图的存储
		String[] simpleArrayCar = null; // 车载截图原图/截图缩略图的存储
		String[] detailArrayCar = null; // 车载截图原图/截图缩略图的存储

		// 手机车载图标信息
		IconPhoneCarBean iconPath = new IconPhoneCarBean();
		iconPath.setPhone(cursor.getString(cursor.getColumnIndex("app_icon")));
		iconPath.setCar(cursor.getString(cursor
				.getColumnIndex("car_icon")));
		appinfo.setIconPath(iconPath);

		// 应用作者
		appinfo.setAuthor(cursor.getString(cursor.getColumnIndex("app_author")));

		// 应用描述信息
		appinfo.setDetailInfo(cursor.getString(cursor
				.getColumnIndex("app_desc_detail")));

		// 应用评分
		appinfo.setGrade(cursor.getString(cursor.getColumnIndex("app_grade")));

		// 应用ID
		appinfo.setAppId(cursor.getString(cursor.getColumnIndex("app_id")));

		// 应用下载次数
		appinfo.setAmount(cursor.getString(cursor.getColumnIndex("app_amount")));

		// 截屏原图
		String appImgDetail = cursor.getString(cursor
				.getColumnIndex("app_img_detail"));
		// 截屏缩略图
		String appImgSimple = cursor.getString(cursor
				.getColumnIndex("app_img_simple"));

		// The phone screenshot columns hold ';'-joined lists written by insertApp and insertApps.
		// For example, "a.png;b.png;" splits into ["a.png","b.png"], because split drops the
		// trailing empty entry. An empty column splits into one empty string, not zero items. Each
		// simple entry is paired with the detail entry at the same index; details missing from the
		// end are read as empty.
		if (appImgSimple != null) {// 手机截屏原图/缩略图

			simpleArrayPhone = appImgSimple.split(";");
			detailArrayPhone = appImgDetail.split(";");
			phone = new ImageSmallBigBean[simpleArrayPhone.length];

			for (int i = 0; i < simpleArrayPhone.length; i++) {
				ImageSmallBigBean bean = new ImageSmallBigBean();
				bean.setSimple(simpleArrayPhone[i]);
				bean.setDetail(i < detailArrayPhone.length ? detailArrayPhone[i] : "");
				phone[i] = bean;
			}
		}
		appinfo.setPhoneImage(phone);

		// 应用名称
		appinfo.setName(cursor.getString(cursor.getColumnIndex("app_name")));

		// 应用安装包信息
		PackageBean packageInfo = new PackageBean();
		appinfo.setPackageInfo(packageInfo);

		// 手机安装包信息
		DownloadUrlBean phoneInfo = new DownloadUrlBean();
		phoneInfo.setPackageName(cursor.getString(cursor
				.getColumnIndex("app_package_name")));
		phoneInfo.setSize(cursor.getString(cursor
				.getColumnIndex("app_phone_size")));
		phoneInfo.setProcessName(cursor.getString(cursor
				.getColumnIndex("app_process_name")));
		// The total size is read from app_size onto the app itself, while app_phone_size goes on
		// the phone package; insertApp and insertApps compute app_size from the two package sizes.
		appinfo.setSize(cursor.getString(cursor.getColumnIndex("app_size")));
		phoneInfo.setUrl(cursor.getString(cursor.getColumnIndex("app_url")));

		packageInfo.setPhone(phoneInfo);

		// 应用信息概要
		appinfo.setSummary(cursor.getString(cursor.getColumnIndex("app_summary")));
		// 应用版本信息
		appinfo.setVersion(cursor.getString(cursor.getColumnIndex("app_version")));

		// 车载安装包信息
		DownloadUrlBean carInfo = new DownloadUrlBean();
		carInfo.setPackageName(cursor.getString(cursor
				.getColumnIndex("car_package_name")));
		carInfo.setProcessName(cursor.getString(cursor
				.getColumnIndex("car_process_name")));
		carInfo.setUrl(cursor.getString(cursor
				.getColumnIndex("car_url")));
		carInfo.setSize(cursor.getString(cursor.getColumnIndex("app_car_size")));
		packageInfo.setCar(carInfo);

		// 车载截屏原图
		appImgDetail = cursor.getString(cursor.getColumnIndex("car_img_detail"));
		// 车载截屏缩略图
		appImgSimple = cursor.getString(cursor.getColumnIndex("car_img_simple"));
		// Car screenshots are split and paired the same way as the phone ones, from car_img_simple
		// and car_img_detail; when car_img_simple is null the car image array stays null.
		if (appImgSimple != null) {// 车载截屏原图/缩略图

			simpleArrayCar = appImgSimple.split(";");
			detailArrayCar = appImgDetail.split(";");
			carimage = new ImageSmallBigBean[simpleArrayCar.length];

			for (int i = 0; i < simpleArrayCar.length; i++) {
				ImageSmallBigBean bean = new ImageSmallBigBean();
				bean.setSimple(simpleArrayCar[i]);
				bean.setDetail(i < detailArrayCar.length ? detailArrayCar[i] : "");
				carimage[i] = bean;
			}
		}
		appinfo.setCarImage(carimage);
		// 返回信息
		return appinfo;
	}

	/**
	 * 将查询到的数据库记录数据封装到推送应用信息实体中
	 * 
	 * @param cursor
	 *            数据库游标
	 */
	private MirrorApp setAppMInfoByCursor(Cursor cursor) {
		// Reads only the three columns that insertAppM writes, so the row must come from
		// pushmirror.
		MirrorApp bean = new MirrorApp();// 应用信息实体

		bean.setAppId(cursor.getString(cursor.getColumnIndex("app_id")));
		bean.setAppName(cursor.getString(cursor.getColumnIndex("app_name")));
		bean.setVersion(cursor.getString(cursor.getColumnIndex("app_version")));

		return bean;

	}

	/**
	 * 关闭数据库
	 */
	public synchronized void closeDB() {

		// Only the handle last stored in db is closed; the isOpen check skips one that a data
		// method has already closed.
		if (db != null && db.isOpen()) {

			db.close();

		}

	}

	/**
	 * 从download表中删除下载记录
	 * 
	 * @param info
	 *            下载任务信息
	 */
	public synchronized void delDownloadApp(DownloadTaskInfo info) {

		// Removes every download row for the app id; if no row matches, delete simply affects zero
		// rows.
		db = getDB(true);

		db.delete("download", "app_id" + " = ?",
				new String[] { info.getAppId() });

		db.close();
	}

	/**
	 * 从installed表删除已安装应用记录
	 * 
	 * @param apps
	 *            应用信息
	 */
	public synchronized void delInstalledApp(AppInfoBean apps) {

		db = getDB(true);

		ContentValues values = new ContentValues();
		values.put("app_id", apps.getAppId());
		values.put("app_version", apps.getVersion());
		// The match is on app id only, so every installed row for the app is removed whatever its
		// version.
		db.delete("installed", "app_id" + " = ?",
				new String[] { apps.getAppId() });

		db.close();
	}

	/**
	 * 通过应用的ID获得该应用的信息
	 * 
	 * @param appId
	 *            应用ID
	 * @return 应用信息实体
	 */
	public synchronized AppInfoBean getAppByAppId(String appId) {
		db = getDB(false);

		AppInfoBean bean = null;
		// Only the first matching row is used; if app_id matches nothing, null is returned.
		Cursor cursor = db.query("apps", null,
				"app_id" + " = ?", new String[] { appId }, null, null,
				null);

		if (cursor.moveToNext()) {

			// 查询到的结果封装在AppInfoBean中
			bean = setAppInfoByCursor(cursor);

		}

		cursor.close();
		db.close();

		return bean;
	}

	/**
	 * 通过应用名称获取应用信息
	 * 
	 * @param appName
	 *            应用名称
	 * @return 应用信息实体
	 */
	public synchronized AppInfoBean getAppByAppName(String appName) {

		db = getDB(false);

		AppInfoBean bean = null;
		// If several apps rows share the name, the first one the query returns is used.
		Cursor cursor = db.query("apps", null,
				"app_name" + " = ?", new String[] { appName }, null,
				null, null);

		if (cursor.moveToNext()) {

			bean = setAppInfoByCursor(cursor);
		}

		cursor.close();
		db.close();

		return bean;
	}

	/**
	 * 通过应用安装包名称获取应用信息
	 * 
	 * @param appPackageName
	 *            应用安装包名称
	 * @return 应用信息实体
	 */
	public synchronized AppInfoBean getAppByAppPackageName(String appPackageName) {

		db = getDB(false);

		AppInfoBean bean = null;
		// Looks up in two steps: the install package name maps to an app id in app_package, and
		// that id is then looked up in apps. The second query runs even when the first finds no
		// mapping, in which case it searches with appId's initial value.
		Cursor cursor = db.query("app_package", null,
				"app_install_package" + " = ?",
				new String[] { appPackageName }, null, null, null);

		String appId = "";

		if (cursor.moveToNext()) {

			appId = cursor.getString(cursor.getColumnIndex("app_id"));
		}

		cursor.close();

		// Both queries use the same db handle, which is closed only after the second cursor is
		// closed.
		cursor = db.query("apps", null, "app_id"
				+ " = ?", new String[] { appId }, null, null, null);

		if (cursor.moveToNext()) {

			bean = setAppInfoByCursor(cursor);
		}

		cursor.close();
		db.close();

		return bean;
	}

	/**
	 * 
	 * 通过车载安装包名称获取应用信息
	 * 
	 * @param initPackageName
	 *            车载安装包名称
	 * @return 车载信息实体
	 */
	public synchronized AppInfoBean getAppInfoByCarPackageName(
			String initPackageName) {

		db = getDB(false);

		AppInfoBean bean = null;

		// Matches car_package_name, which getCarPackageDownload fills from file names in the car
		// cache folder.
		Cursor cursor = db.query("apps", null,
				"car_package_name" + " = ?",
				new String[] { initPackageName }, null, null, null);

		if (cursor.moveToNext()) {

			// 查询到的结果封装在AppInfoBean中
			bean = setAppInfoByCursor(cursor);
		}

		cursor.close();
		db.close();

		return bean;
	}

	/**
	 * 获取推送的应用信息
	 * 
	 */
	public synchronized ArrayList<MirrorApp> getAppM() {

		// Synchronized like the other accessors, so it does not run at the same time as another
		// method that swaps or closes the shared db.
		ArrayList<MirrorApp> mirrorInfos = new ArrayList<MirrorApp>();

		db = getDB(false);

		// Returns every pushmirror row in query order; an empty table gives an empty list, not
		// null.
		Cursor cursor = db.query("pushmirror", null, null, null, null, null,
				null);
		while (cursor.moveToNext()) {

			mirrorInfos.add(setAppMInfoByCursor(cursor));

		}

		cursor.close();
		db.close();

		return mirrorInfos;

	}

	/**
	 * 通过应用ID获取该应用的安装包名称
	 * 
	 * @param appInfoBean
	 *            应用信息
	 * @return 应用安装包名称
	 */
	public synchronized String getAppPackageName(AppInfoBean appInfoBean) {

		db = getDB(true);

		String result = null;
		Cursor cursor = db.query("app_package", null,
				"app_id" + " = ?",
				new String[] { appInfoBean.getAppId() }, null, null, null);

		// Returns null when no app_package row links the id to an install package.
		if (cursor != null) {

			if (cursor.moveToNext()) {

				result = cursor.getString(cursor
						.getColumnIndex("app_install_package"));
			}

			cursor.close();
		}

		db.close();

		return result;
	}

	/**
	 * 获取所有应用信息
	 * 
	 * @return 应用列表
	 */
	public synchronized ArrayList<AppInfoBean> getApps() {

		ArrayList<AppInfoBean> beans = new ArrayList<AppInfoBean>();

		db = getDB(false);

		// Every apps row becomes a bean; the list is empty, not null, when the table is empty.
		Cursor cursor = db.query("apps", null, null, null,
				null, null, null);
		while (cursor.moveToNext()) {

			beans.add(setAppInfoByCursor(cursor));

		}

		cursor.close();
		db.close();

		return beans;
	}

	/**
	 * 获取所有车载应用下载包信息
	 */
	public synchronized ArrayList<AppInfoBean> getCarPackageDownload() {
		// 车载目录
		FileCacheUtil cacheTool = FileCacheUtil.getInstance(context);// 车载工具
																		// 缓存工具

		// 获取车载数据信息
		File carFile = new File(cacheTool.getLinkCarPathName());

		// 获取车载目录下的所有包文件
		File[] appPackageName = cacheTool.getFilesByFolder(carFile);

		// 返回的结果信息
		ArrayList<AppInfoBean> result = new ArrayList<AppInfoBean>();

		// 遍历所有文件
		for (File file : appPackageName) {

			// 获取当前包名称的应用信息
			AppInfoBean info = getAppInfoByCarPackageName(file.getName());

			// Car package files with no matching apps row are skipped, so the result can be
			// shorter than the file list.
			if (info != null) {

				// 如果该应用安装在手机上，以手机的版本号为准
				String version = getInstalledAppVersion(info);

				// A version recorded in installed overrides the catalogue version from apps;
				// without an installed row the apps version is kept. The car size is then replaced
				// by the file's length in bytes as a decimal string, so a 2048-byte file gives
				// "2048".
				if (version != null) {

					info.setVersion(version);
				}

				// 包大小
				info.getPackageInfo().getCar()
						.setSize(file.length() + "");

				// 添加到结果中
				result.add(info);
			}
		}

		// 返回结果
		return result;
	}

	/**
	 * 获取数据库操作属性，单例数据连接操作
	 * 
	 * @param write
	 *            是否可写入
	 */
	public synchronized SQLiteDatabase getDB(boolean write) {

		// Asks DBManager for a handle, stores it in the shared field and returns it, so the caller
		// is the one that must close it; a write request goes through getWritableDatabase, any
		// other through getReadableDatabase.
		db = null;

		if (write) {
			db = DBManager.getInstantce(context).getWritableDatabase();
		} else {
			db = DBManager.getInstantce(context).getReadableDatabase();
		}
		return db;
	}

	/**
	 * 通过应用ID获取正在下载但未下载完成应用信息
	 * 
	 * @param appId
	 *            应用ID
	 * @return 下载应用的信息实体
	 */
	public synchronized DownloadTaskInfo getDownloadAppByAppId(String appId) {
		db = getDB(false);

		DownloadTaskInfo target = null;

		Cursor cursor = db.query("download", null,
				"app_id" + " = ?", new String[] { appId }, null,
				null, null);

		if (cursor.moveToNext()) {

			// Only app id, status and downloaded size are read; null is returned when no download
			// row exists for the id.
			target = new DownloadTaskInfo();
			target.setAppId(cursor.getString(cursor
					.getColumnIndex("app_id")));
			target.setStatus(cursor.getInt(cursor
					.getColumnIndex("download_status")));
			target.setDownloadSize(cursor.getString(cursor
					.getColumnIndex("download_size")));
		}

		cursor.close();
		db.close();

		return target;
	}

	/**
	 * 获取正在下载但未下载完成的应用信息
	 * 
	 * @return 应用的信息列表
	 */
	public synchronized ArrayList<DownloadTaskInfo> getDownloadApps() {
		ArrayList<DownloadTaskInfo> apps = new ArrayList<DownloadTaskInfo>();

		db = getDB(false);
		Cursor cursor = db.query("download", null, null,
				null, null, null, null);

		// Every download row is listed, since the query has no status filter.
		while (cursor.moveToNext()) {

			DownloadTaskInfo bean = new DownloadTaskInfo();
			bean.setAppId(cursor.getString(cursor
					.getColumnIndex("app_id")));
			bean.setStatus(cursor.getInt(cursor
					.getColumnIndex("download_status")));
			bean.setDownloadSize(cursor.getString(cursor
					.getColumnIndex("download_size")));
			apps.add(bean);
		}

		cursor.close();
		db.close();

		return apps;
	}

	/**
	 * 获取已安装应用的版本信息
	 * 
	 * @param appinfo
	 *            应用信息
	 * @return 应用的版本信息
	 */
	public synchronized String getInstalledAppVersion(AppInfoBean appinfo) {

		db = getDB(false);

		String installedVersion = null;
		// Reads only app_version; null means there is no installed row for the app or the row
		// holds a null version.
		Cursor cursor = db.query("installed",
				new String[] { "app_version" }, "app_id"
						+ " = ?", new String[] { appinfo.getAppId() }, null,
				null, null);

		if (cursor.moveToNext()) {

			installedVersion = cursor.getString(cursor
					.getColumnIndex("app_version"));
		}
		cursor.close();
		db.close();

		return installedVersion;
	}

	/**
	 * 获取所有副应用列表
	 * 
	 * @return 副应用列表
	 */
	public synchronized ArrayList<SubApp> getSubApps() {

		// Creates subicon when it is missing, so this read works before any insertSubApp call.
		String sql_table = "create table if not exists subicon(id integer PRIMARY KEY AUTOINCREMENT, subapp_package string, subapp_icon string)";
		ArrayList<SubApp> subApps = new ArrayList<SubApp>();

		db = getDB(false);

		// tabIsExist replaces the shared db with its own readable handle, so the execSQL, query
		// and close below act on that handle rather than the one fetched just above.
		if (tabIsExist("subicon") == false) {

			db.execSQL(sql_table);
		} else {

			Log.i("zhang", "表已经存在了");
		}
		Cursor cursor = db.query("subicon", null, null, null, null, null, null);
		while (cursor.moveToNext()) {

			SubApp bean = new SubApp();
			bean.setSubapp_package(cursor.getString(cursor
					.getColumnIndex("subapp_package")));
			String imagebyte = cursor.getString(cursor
					.getColumnIndex("subapp_icon"));
			bean.setBitmapbyte(imagebyte);
			// subapp_icon holds the Base64 text written by insertSubApp. Base64.decode throws
			// IllegalArgumentException on malformed text. BitmapFactory returns null when the
			// bytes are not a decodable image, which leaves the bean with a null bitmap but keeps
			// its Base64 string.
			byte[] byteArray = Base64.decode(imagebyte, Base64.DEFAULT);
			Bitmap bitdecode = BitmapFactory.decodeByteArray(byteArray, 0,
					byteArray.length, null);
			bean.setSubappicon(bitdecode);
			subApps.add(bean);
		}

		cursor.close();
		db.close();

		return subApps;

	}

	/**
	 * 防注入式更新apps表的应用信息记录
	 * 
	 * @param appinfo
	 *            应用信息实体
	 */
	public synchronized void insertApp(AppInfoBean appinfo) {

		// Replaces the app's row: all rows with this app id are deleted, then one new row is
		// inserted, so repeated calls do not pile up copies of the app.
		db = getDB(true);

		// 首先清除对应的应用ID信息
		db.delete("apps", "app_id" + " = ?",
				new String[] { appinfo.getAppId() });

		// 插入信息中绑定变量到占位符
		ContentValues values = new ContentValues();

		// 应用作者
		values.put("app_author", appinfo.getAuthor());

		// 应用的下载次数
		values.put("app_amount", appinfo.getAmount());

		// 应用的描述信息
		values.put("app_desc_detail", appinfo.getDetailInfo());

		// 应用的评分
		values.put("app_grade", appinfo.getGrade());
		// 手机应用的图标URL地址
		values.put("app_icon", appinfo.getIconPath().getPhone());

		// 应用ID
		values.put("app_id", appinfo.getAppId());

		// 手机应用的原始截图
		ImageSmallBigBean[] phoneImage = appinfo.getPhoneImage();
		// Each screenshot adds its path plus ';'. For instance, two images with simple paths s1
		// and s2 give "s1;s2;", and an empty array stores an empty string. Here phoneImage and
		// each entry in it must be non-null, unlike in insertApps.
		StringBuffer phoneDetail = new StringBuffer();
		StringBuffer phoneSimple = new StringBuffer();

		for (int i = 0; i < phoneImage.length; i++) {

			phoneDetail.append(phoneImage[i].getDetail() + ";");
			phoneSimple.append(phoneImage[i].getSimple() + ";");
		}

		// 手机应用的原始截图路径
		values.put("app_img_detail", phoneDetail.toString());

		// 手机应用的截图缩略图
		values.put("app_img_simple", phoneSimple.toString());

		// 应用的name
		values.put("app_name", appinfo.getName());

		// 应用的手机安装包相关信息
		PackageBean packageInfo = appinfo.getPackageInfo();

		// 手机安装包信息
		DownloadUrlBean phoneInfo = packageInfo.getPhone();
		// 车载安装包信息
		DownloadUrlBean carInfo = packageInfo.getCar();

		// 应用的安装包在server端的name
		values.put("app_package_name", phoneInfo.getPackageName());

		// 应用的安装包内存处理进程名称
		values.put("app_process_name", phoneInfo.getProcessName());

		// 应用的安装包的下载路径URL
		values.put("app_url", phoneInfo.getUrl());

		// 应用的安装包大小
		values.put("app_phone_size", phoneInfo.getSize());
		// 应用的安装包大小
		values.put("app_car_size", carInfo.getSize());
		// 应用的安装包大小
		if (phoneInfo.getSize() != null && carInfo.getSize() != null) {
			// Sizes must be decimal strings, because Long.parseLong throws NumberFormatException
			// on anything else. For example, phone "1000" and car "500" store app_size "1500".
			// With one side null the other is stored alone, and with both null app_size is not put
			// at all.
			values.put(
					"app_size",
					Long.parseLong(phoneInfo.getSize())
							+ Long.parseLong(carInfo.getSize()) + "");
		} else if (phoneInfo.getSize() == null && carInfo.getSize() != null) {
			values.put("app_size",
					Long.parseLong(carInfo.getSize()) + "");
		} else if (phoneInfo.getSize() != null && carInfo.getSize() == null) {
			values.put("app_size",
					Long.parseLong(phoneInfo.getSize()) + "");
		}

		// 应用的车载安装包在server端的name
		values.put("car_package_name", carInfo.getPackageName());

		// 应用的车载安装包内存处理进程名称
		values.put("car_process_name", carInfo.getProcessName());

		// 应用的车载安装包的下载路径URL
		values.put("car_url", carInfo.getUrl());

		// 应用信息概要
		values.put("app_summary", appinfo.getSummary());

		// 应用版本信息
		values.put("app_version", appinfo.getVersion());

		// 车载应用的图标URL地址
		values.put("car_icon", appinfo.getIconPath().getCar());
		
		
		//car端的应用原始截图
		ImageSmallBigBean[] carImage = appinfo.getCarImage();
		// Car screenshots are joined the same way into car_img_detail and car_img_simple, and
		// carImage and its entries must be non-null too.
		StringBuffer carDetail = new StringBuffer();
		StringBuffer carSimple = new StringBuffer();
		for (int i = 0; i < carImage.length; i++) {
			
			carDetail.append(carImage[i].getDetail() + ";");
			carSimple.append(carImage[i].getSimple() + ";");
		}
		
		// car应用的原始截图路径
		values.put("car_img_detail", carDetail.toString());

		// car应用的截图缩略图
		values.put("car_img_simple", carSimple.toString());

		db.insert("apps", null, values);

		db.close();
	}

	/**
	 * 防注入式更新 pushmirror 表的应用信息记录
	 * 
	 * @param mirrorAppList
	 *            推送应用列表
	 */
	public synchronized void insertAppM(ArrayList<MirrorApp> mirrorAppList) {

		db = getDB(true);
		// The whole pushmirror table is cleared first, so afterwards it holds only the entries of
		// mirrorAppList, in list order; an empty list leaves it empty.
		db.delete("pushmirror", null, null);

		AssistantCoreApi.getInstance(context);
		// Each MirrorApp becomes one row with its id, name and version.
		for (int i = 0; i < mirrorAppList.size(); i++) {

			MirrorApp mirrorApp = mirrorAppList.get(i);

			// 插入信息中绑定变量到占位符
			ContentValues values = new ContentValues();

			values.put("app_id", mirrorApp.getAppId());
			values.put("app_name", mirrorApp.getAppName());
			Log.v("luning", "insert" + mirrorApp.getAppId());
			values.put("app_version", mirrorApp.getVersion());
			db.insert("pushmirror", null, values);

		}

		db.close();
	}

	/**
	 * 插入应用及其安装包名称绑定关系
	 * 
	 * @param info
	 *            应用信息
	 */
	public synchronized void insertAppPackage(AppInfoBean info) {

		// Upserts by app id: the query below decides whether the existing row gets the new install
		// package name or a new row is inserted.
		db = getDB(true);

		ContentValues values = new ContentValues();

		// 安装包名称
		values.put("app_install_package", info.getAppPackageName());

		// 应用ID
		values.put("app_id", info.getAppId());

		// 查询是否已存在
		Cursor cursor = db.query("app_package", null,
				"app_id" + " = ?",
				new String[] { info.getAppId() }, null, null, null);

		//如果存在则更新
		if (cursor.moveToNext()) {

			db.update("app_package", values,
					"app_id" + " = ?",
					new String[] { info.getAppId() });
		} else {// 否则插入
			db.insert("app_package", null, values);
		}
		cursor.close();

		db.close();
	}

	/**
	 * 更新apps表的应用信息记录
	 * 
	 * @param appInfoBeans
	 *            应用信息实体
	 */
	public synchronized void insertApps(AppInfoBean[] appInfoBeans) {

		// Unlike insertApp, this replaces the whole catalogue: every apps row is deleted first,
		// then one row is inserted per array element.
		db = getDB(true);

		// 首先清空apps表
		db.delete("apps", null, null);

		for (int i = 0; i < appInfoBeans.length; i++) {

			AppInfoBean appinfo = appInfoBeans[i];

			// 插入信息中绑定变量到占位符
			ContentValues values = new ContentValues();

			// 应用作者
			values.put("app_author", appinfo.getAuthor());

			// 应用的下载次数
			values.put("app_amount", appinfo.getAmount());

			// 应用的描述信息
			values.put("app_desc_detail", appinfo.getDetailInfo());

			// 应用的评分
			values.put("app_grade", appinfo.getGrade());
			// 手机应用的图标URL地址
			values.put("app_icon", appinfo.getIconPath().getPhone());

			// 应用ID
			values.put("app_id", appinfo.getAppId());

			// 手机应用的原始截图
			ImageSmallBigBean[] phoneImage = appinfo.getPhoneImage();

			StringBuffer phoneDetail = new StringBuffer();
			StringBuffer phoneSimple = new StringBuffer();

			// Null screenshot arrays store an empty string, and null entries are skipped. Skipping
			// an entry drops its simple and detail paths together, so the pairs stay aligned by
			// index.
			if (phoneImage != null) {

				for (int j = 0; j < phoneImage.length; j++) {

					if (phoneImage[j] != null) {

						phoneDetail.append(phoneImage[j].getDetail() + ";");
						phoneSimple.append(phoneImage[j].getSimple() + ";");
					}
				}
			}

			// 手机应用的原始截图路径
			values.put("app_img_detail", phoneDetail.toString());

			// 手机应用的截图缩略图
			values.put("app_img_simple", phoneSimple.toString());

			// 应用的name
			values.put("app_name", appinfo.getName());

			// 应用的手机安装包相关信息
			PackageBean packageInfo = appinfo.getPackageInfo();

			// 手机安装包信息
			DownloadUrlBean phoneInfo = null;// 手机安装包信息
			DownloadUrlBean carInfo = null;// 车载安装包信息

			// 如果应用的安装包信息存在
			if (packageInfo != null) {

				// When packageInfo is null, neither the package columns nor app_size are put. When
				// packageInfo is present, both getPhone and getCar must return non-null beans.
				phoneInfo = packageInfo.getPhone();

				// 车载安装包信息
				carInfo = packageInfo.getCar();

				// 应用的安装包在server端的name
				values.put("app_package_name",
						phoneInfo.getPackageName());

				// 应用的安装包内存处理进程名称
				values.put("app_process_name",
						phoneInfo.getProcessName());

				// 应用的安装包的下载路径URL
				values.put("app_url", phoneInfo.getUrl());

				// 应用的安装包大小
				values.put("app_phone_size", phoneInfo.getSize());
				// 应用的安装包大小
				values.put("app_car_size", carInfo.getSize());
				// 应用的安装包大小
				if (phoneInfo.getSize() != null && carInfo.getSize() != null) {
					// Same size rule as insertApp: two sizes are added as longs, one size is
					// stored alone, and two nulls leave app_size unset.
					values.put(
							"app_size",
							Long.parseLong(phoneInfo.getSize())
									+ Long.parseLong(carInfo.getSize()) + "");
				} else if (phoneInfo.getSize() == null
						&& carInfo.getSize() != null) {
					values.put("app_size",
							Long.parseLong(carInfo.getSize()) + "");
				} else if (phoneInfo.getSize() != null
						&& carInfo.getSize() == null) {
					values.put("app_size",
							Long.parseLong(phoneInfo.getSize()) + "");
				}

				// 应用的车载安装包在server端的name
				values.put("car_package_name",
						carInfo.getPackageName());

				// 应用的车载安装包内存处理进程名称
				values.put("car_process_name",
						carInfo.getProcessName());

				// 应用的车载安装包的下载路径URL
				values.put("car_url", carInfo.getUrl());
			}

			// 应用信息概要
			values.put("app_summary", appinfo.getSummary());

			// 应用版本信息
			values.put("app_version", appinfo.getVersion());

			// 车载应用的图标URL地址
			values.put("car_icon", appinfo.getIconPath().getCar());

			// 车载应用的原始截图
			ImageSmallBigBean[] carImage = appinfo.getCarImage();

			StringBuffer carDetail = new StringBuffer();
			StringBuffer carSimple = new StringBuffer();

			// Car screenshots follow the same null-skipping join as the phone ones.
			if (carImage != null) {

				for (int j = 0; j < carImage.length; j++) {

					if (carImage[j] != null) {

						carDetail.append(carImage[j].getDetail() + ";");
						carSimple.append(carImage[j].getSimple() + ";");
					}

				}
			}

			// 车载应用的原始截图路径
			values.put("car_img_detail", carDetail.toString());

			// 车载应用的截图缩略图
			values.put("car_img_simple", carSimple.toString());

			db.insert("apps", null, values);
		}

		db.close();

	}

	/**
	 * 防注入式更新已安装应用的版本信息
	 * 
	 * @param app
	 *            应用信息
	 */
	public synchronized void insertInstalledApp(AppInfoBean app) {
		// Upserts the installed version for the app id; getInstalledAppVersion and
		// getCarPackageDownload later read it back.
		db = getDB(true);

		String installedVersion = null;
		Cursor count = db.query("installed", new String[] { "app_version" },
				"app_id" + " = ?", new String[] { app.getAppId() }, null, null,
				null);

		if (count.moveToNext()) {
			installedVersion = count.getString(count
					.getColumnIndex("app_version"));
		}
		count.close();

		ContentValues values = new ContentValues();
		values.put("app_id", app.getAppId());
		values.put("app_version", app.getVersion());

		// Insert or update is chosen by whether a non-null app_version was read above, not by a
		// row count.
		if (installedVersion == null) {
			db.insert("installed", null, values);
		} else {
			db.update("installed", values, "app_id" + " = ?",
					new String[] { app.getAppId() });
		}

		db.close();
	}

	/**
	 * 新增或者更新未下载完成应用的信息
	 * 
	 * @param target
	 *            应用信息
	 */
	public synchronized void insertOrUpdateDownloadApp(DownloadTaskInfo target) {
		// Upserts the download row keyed by app id with its id, downloaded size and status.
		db = getDB(true);

		ContentValues values = new ContentValues();
		values.put("app_id", target.getAppId());
		values.put("download_size", target.getDownloadSize());
		values.put("download_status", target.getStatus());

		Cursor cursor = db.query("download", null,
				"app_id" + " = ?",
				new String[] { target.getAppId() }, null, null, null);

		// Only whether a row exists is checked; its columns are not read.
		if (cursor.moveToNext()) {
			db.update("download", values, "app_id"
					+ " = ?", new String[] { target.getAppId() });
		} else {
			db.insert("download", null, values);
		}

		cursor.close();
		db.close();

	}

	/**
	 * 向subicon表写入副应用
	 * 
	 * @param subApp
	 *            副应用信息
	 */
	public synchronized void insertSubApp(SubApp subApp) {
		// Upserts by subapp_package; subapp_icon stores the Base64 string from getBitmapbyte,
		// which getSubApps decodes back into a bitmap.
		db = getDB(true);
		ContentValues values = new ContentValues();

		values.put("subapp_package", subApp.getSubapp_package());

		values.put("subapp_icon", subApp.getBitmapbyte());

		Cursor cursor = db.query("subicon", null,
				"subapp_package" + " = ?",
				new String[] { subApp.getSubapp_package() }, null, null, null);

		if (cursor.moveToNext()) {

			db.update("subicon", values, "subapp_package" + " = ?",
					new String[] { subApp.getSubapp_package() });
		} else {

			db.insert("subicon", null, values);
		}

		cursor.close();
		db.close();

	}

	/**
	 * 将下载状态不为2的所有下载记录改为暂停状态(1)
	 */
	public synchronized void setAllDownloadPause() {
		// Rows with status 2 are left as they are, and every other row is set to 1. Rows with a
		// NULL status are also left unchanged, because NULL != '2' is not true in SQL.
		ContentValues values = new ContentValues();
		values.put("download_status", 1);
		db = getDB(true);
		db.update("download", values,
				"download_status" + " != ?", new String[] { "2" });
		db.close();

		return;
	}

	/**
	 * 设置下载状态
	 * 
	 * @param target
	 *            下载应用信息
	 */
	public synchronized void setDownloadStatus(DownloadTaskInfo target) {
		// Writes only status and app id: an existing row keeps its download_size, and a newly
		// inserted row gets no download_size value.
		db = getDB(true);

		ContentValues values = new ContentValues();
		values.put("download_status", target.getStatus());
		values.put("app_id", target.getAppId());

		Cursor cursor = db.query("download", null,
				"app_id" + " = ?",
				new String[] { target.getAppId() }, null, null, null);
		if (cursor.moveToNext()) {

			db.update("download", values, "app_id"
					+ " = ?", new String[] { target.getAppId() });
		} else {
			db.insert("download", null, values);
		}

		cursor.close();

		db.close();

	}

	/**
	 * 判断表是否存在
	 * 
	 * @param tableName
	 *            表名
	 * @return 存在为true不存在为false
	 */

	public boolean tabIsExist(String tableName) {
		// Not synchronized, unlike the data methods; a null name returns false without touching
		// the database.
		boolean result = false;
		if (tableName == null) {
			return false;
		}

		try {

			// The handle obtained here is stored in the shared db field and is not closed here, so
			// the caller's later statements and close act on it.
			db = DBManager.getInstantce(context).getReadableDatabase();
			String sql = "select count(*) as c from sqlite_master where type ='table' and name = ?";
			// The trimmed name is bound as a parameter, so the count is above zero only when
			// sqlite_master lists a table with exactly that name.
			Cursor cursor = db.rawQuery(sql, new String[] { tableName.trim() });
			if (cursor.moveToNext()) {

				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}

			}
			cursor.close();

		} catch (Exception e) {
			// 查询失败时视为表不存在
		}

		// getSubApps follows a false result with a create-if-not-exists statement, so a false
		// result for a table that already exists leaves that table as it is.
		return result;
	}
}
