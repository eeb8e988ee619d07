/*
 * Keeps the app catalogue, download progress, installed versions, install-package mappings and
 * mirror list in one SQLite store opened through AssistantDbHelper. AssistantDao is a process-wide
 * singleton, and every public method except getInstance is synchronized. The data methods fetch a
 * connection with getDatabase, keep it in the static database field, and most close it before
 * returning, so no connection outlives a call. saveApps replaces the apps table wholesale, and
 * cursorToAppInfo rebuilds beans from it, splitting the ";"-joined image columns back into arrays.
 * scanInstalledApps joins files found in a storage directory with apps rows and installed
 * versions.
 */
package com.neusoft.ssp.caandroidcar.assistant.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.neusoft.ssp.chery.assistant.core.AssistantCoreApi;
import com.neusoft.ssp.caandroidca.assistant.grid.MirrorAppItem;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.DownloadUrlBean;
import com.neusoft.ssp.downloadfile.bean.IconPhoneCarBean;
import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;
import com.neusoft.ssp.downloadfile.bean.PackageBean;

import java.io.File;
import java.util.ArrayList;

public class AssistantDao
{

    // 单例实例
    private static AssistantDao instance;

    /**
     * Taken from the first getInstance call only; later callers' contexts are ignored, and this
     * one is used for every helper and storage-path lookup.
     */
    private Context context;

    /**
     * Static and reassigned by every method; all methods that touch it are synchronized.
     */
    private static SQLiteDatabase database;

    // 私有构造方法，防止实例化
    private AssistantDao(Context context)
    {
        this.context = context;
    }

    // 单例
    public static synchronized AssistantDao getInstance(Context context)
    {
        if(instance == null){
            instance = new AssistantDao(context);
        }
        return instance;
    }

    // 获取数据库连接
    public synchronized SQLiteDatabase getDatabase(boolean iswrite)
    {
        // Cleared first so that a failed readable open returns null rather than a connection an
        // earlier call already closed.
        database = null;
        // The write path is not wrapped, so an exception from getWritableDatabase reaches the
        // caller.
        if(iswrite) database = AssistantDbHelper.getInstance(context).getWritableDatabase();
        else
        {
            // A read failure is printed and swallowed, leaving null; getAllApps is the only caller
            // here that checks for it.
            try
            {
                database = AssistantDbHelper.getInstance(context).getReadableDatabase();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return database;
    }

    /**
     * 保存下载信息
     * 
     * @param downloadApp
     */
    public synchronized void saveDownloadRecord(DownloadApp downloadApp)
    {
        database = this.getDatabase(true);
        ContentValues contentValues = new ContentValues();
        contentValues.put("app_id", downloadApp.getAppId());
        contentValues.put("download_size", downloadApp.getDownloadSize());
        contentValues.put("download_status", downloadApp.getStatus());

        // Upsert keyed by app_id. The table has no unique constraint, so there is one row per app
        // only while rows are written through this method; for example, a second save for app "x"
        // updates its size and status in place.
        Cursor cursor = database.query("download", null, "app_id = ?", new String[]
        { downloadApp.getAppId() }, null, null, null);

        if(cursor.moveToNext())
        { // 存在，更新
            database.update("download", contentValues, "app_id = ?", new String[]
            { downloadApp.getAppId() });
        }else{ // 不存在，插入
            database.insert("download", null, contentValues);
        }
        cursor.close();
        database.close();
    }

    /**
     * 保存应用包名信息
     * 
     * @param app
     */
    public synchronized void saveAppPackage(AppInfoBean app)
    {
        database = this.getDatabase(true);
        ContentValues contentValues = new ContentValues();
        contentValues.put("app_install_package", app.getAppPackageName());
        contentValues.put("app_id", app.getAppId());

        // Same upsert as saveDownloadRecord, mapping one app_id to the package name it installs
        // under.
        Cursor cursor = database.query("app_package", null, "app_id = ?", new String[]
        { app.getAppId() }, null, null, null);

        if(cursor.moveToNext())
        { // 存在，更新
            database.update("app_package", contentValues, "app_id = ?", new String[]
            { app.getAppId() });
        }else{ // 不存在，插入
            database.insert("app_package", null, contentValues);
        }
        cursor.close();
        database.close();
    }

    /**
     * 保存推屏列表
     * 
     * @param pushs
     */
    public synchronized void replacePushMirror(ArrayList<MirrorAppItem> pushs)
    {
        // Deletes all rows first, so an exception mid-loop leaves a partial list.
        database = getDatabase(true);
        database.delete("pushmirror", null, null);
        AssistantCoreApi.getInstance(context);
        for (int i = 0; i < pushs.size(); i++)
        {
        	MirrorAppItem appItem = pushs.get(i);
            ContentValues contentValues = new ContentValues();
            // The item's package name goes into app_id and its title into app_version;
            // cursorToAppItem reads them back by the same mapping.
            contentValues.put("app_id", appItem.getPackageName());
            contentValues.put("app_name", appItem.getName());
            Log.v("assistant_log", "insert:"+appItem.getPackageName());
            Log.v("assistant_log", "insert:"+appItem.getName());
            contentValues.put("app_version", appItem.getTitle());
            database.insert("pushmirror", null, contentValues);
        }
        database.close();
    }

    /**
     * 保存应用的安装版本
     * 
     * @param appInfo
     */
    public synchronized void saveInstalledVersion(AppInfoBean appInfo)
    {
        database = this.getDatabase(true);
        Cursor cursor = database.query("installed", new String[] {
            "app_version"
        }, "app_id = ?", new String[] {
            appInfo.getAppId()
        }, null, null, null);
        String version = null;
        // Existence is judged by a non-null app_version, so a matching row whose version is null
        // is treated as missing and the insert branch runs.
        if (cursor.moveToNext()) {
            version = cursor.getString(cursor.getColumnIndex("app_version"));
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("app_id", appInfo.getAppId());
        contentValues.put("app_version", appInfo.getVersion());
        if (version == null) { // 不存在，插入
            database.insert("installed", null, contentValues);
        } else { // 存在，更新
            database.update("installed", contentValues, "app_id = ?", new String[] {
                appInfo.getAppId()
            });
        }
        database.close();
    }

    /**
     * 保存、更新数据
     * 
     * @param apps
     */
    public synchronized void saveApps(AppInfoBean[] apps)
    {
        database = this.getDatabase(true);
        // The whole table is cleared, so after this call the apps rows are exactly the entries
        // passed in.
        database.delete("apps", null, null);
        for (int i = 0; i < apps.length; i++)
        {
            AppInfoBean appInfo = apps[i];

            ContentValues contentValues = new ContentValues();
            contentValues.put("app_author", appInfo.getAuthor());
            contentValues.put("app_amount", appInfo.getAmount());
            contentValues.put("app_desc_detail", appInfo.getDetailInfo());
            contentValues.put("app_grade", appInfo.getGrade());
            // getIconPath is dereferenced without a check, so every entry must carry an icon path.
            contentValues.put("app_icon", appInfo.getIconPath().getPhone());
            contentValues.put("app_id", appInfo.getAppId());

            ImageSmallBigBean[] phoneImages = appInfo.getPhoneImage();
            // Each non-null image appends its value plus ";", leaving a trailing separator: images
            // "a" and "b" give "a;b;", which split(";") reads back as two values. With no images
            // the column becomes "".
            StringBuffer details = new StringBuffer();
            StringBuffer simples = new StringBuffer();
            // 多个图片存放时用“;”隔开
            if (phoneImages != null) {
                for (int j = 0; j < phoneImages.length; j++)
                {
                    if (phoneImages[j] != null) {
                        details.append(phoneImages[j].getDetail() + ";");
                        simples.append(phoneImages[j].getSimple() + ";");
                    }
                }
            }
            contentValues.put("app_img_detail", details.toString());
            contentValues.put("app_img_simple", simples.toString());
            contentValues.put("app_name", appInfo.getName());
            // 打包
            PackageBean pkg = appInfo.getPackageInfo();
            // Without package info, the package, url and size columns stay NULL; cursorToAppInfo
            // still builds phone and car beans, with null fields.
            if(pkg!=null){
                DownloadUrlBean phone_durl = pkg.getPhone();
                DownloadUrlBean car_durl = pkg.getCar();
    
                // Both the phone and car beans are dereferenced, so package info must contain
                // both.
                contentValues.put("app_package_name", phone_durl.getPackageName());
                contentValues.put("app_process_name", phone_durl.getProcessName());
                contentValues.put("app_url", phone_durl.getUrl());
                contentValues.put("app_phone_size", phone_durl.getSize());
                contentValues.put("app_car_size", car_durl.getSize());
                // 总大小为手机和车机包大小之和
                if (phone_durl.getSize()!=null && car_durl.getSize()!=null) {
                    contentValues.put("app_size", Long.parseLong(phone_durl.getSize()) + Long.parseLong(car_durl.getSize()) + "");
                } else {
                    if (phone_durl.getSize()==null && car_durl.getSize()!=null) {
                        contentValues.put("app_size", Long.parseLong(car_durl.getSize()) + "");
                    }
                    if (phone_durl.getSize()!=null && car_durl.getSize()==null) {
                        contentValues.put("app_size", Long.parseLong(phone_durl.getSize()) + "");
                    }
                }
                contentValues.put("car_package_name", car_durl.getPackageName());
                contentValues.put("car_process_name", car_durl.getProcessName());
                contentValues.put("car_url", car_durl.getUrl());
            }
            
            contentValues.put("app_summary", appInfo.getSummary());
            contentValues.put("app_version", appInfo.getVersion());
            contentValues.put("car_icon", appInfo.getIconPath().getCar());
            // 若有多个图片用“;”隔开
            ImageSmallBigBean[] carImages = appInfo.getCarImage();
            details = new StringBuffer();
            simples = new StringBuffer();
            if (carImages != null) {
                for (int j = 0; j < carImages.length; j++)
                {
                    if (carImages[j] != null) {
                        details.append(carImages[j].getDetail() + ";");
                        simples.append(carImages[j].getSimple() + ";");
                    }
                }
            }
            contentValues.put("car_img_detail", details.toString());
            contentValues.put("car_img_simple", simples.toString());
            
            database.insert("apps", null, contentValues);
        }
        
        database.close();
    }

    /**
     * 重置下载状态，状态不为2的全部置为1
     */
    public synchronized void resetDownloadStatus()
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("download_status", Integer.valueOf(1));
        database = this.getDatabase(true);
        // Every row whose status is not 2 becomes 1; statuses 0, 2 and 3 end as 1, 2 and 1.
        database.update("download", contentValues, "download_status != ?", new String[] {
            "2"
        });
        database.close();
    }

    /**
     * 删除下载列表中的已下载信息
     * 
     * @param appInfo
     */
    public synchronized void deleteDownloadRecord(DownloadApp appInfo)
    {
        database = this.getDatabase(true);
        database.delete("download", "app_id = ?", new String[]
        { appInfo.getAppId() });
        database.close();
    }

    /**
     * 删除已安装版本信息
     * @param appInfo
     */
    public synchronized void deleteInstalled(AppInfoBean appInfo)
    {
        database = this.getDatabase(true);
        ContentValues contentValues = new ContentValues();
        contentValues.put("app_id", appInfo.getAppId());
        contentValues.put("app_version", appInfo.getVersion());
        // Only app_id selects the row to delete; the values built above play no part in it.
        database.delete("installed", "app_id = ?", new String[]
                { appInfo.getAppId() });
        database.close();
    }
    
    /**
     * 获取全部下载列表，所有状态
     * 
     * @return
     */
    public synchronized ArrayList<DownloadApp> getAllDownloadRecords()
    {
        ArrayList<DownloadApp> list = new ArrayList<DownloadApp>();
        database = this.getDatabase(false);
        // With no order clause, rows come back in SQLite's table order.
        Cursor cursor = database.query("download", null, null, null, null, null, null);
        while (cursor.moveToNext())
        {
            DownloadApp downloadApp = new DownloadApp();
            downloadApp.setAppId(cursor.getString(cursor.getColumnIndex("app_id")));
            downloadApp.setStatus(cursor.getInt(cursor.getColumnIndex("download_status")));
            downloadApp.setDownloadSize(cursor.getString(cursor.getColumnIndex("download_size")));
            list.add(downloadApp);
        }
        cursor.close();
        database.close();

        return list;
    }

    /**
     * 获取已安装的数据记录
     * 
     * @param app
     * @return
     */
    public synchronized String getInstallPackage(AppInfoBean app)
    {
        database = this.getDatabase(true);
        // Returns the first mapping for the app_id, or null when none exists.
        Cursor cursor = database.query("app_package", null, "app_id = ?", new String[] { app.getAppId() }, null,
                null, null);

        String install_package = null;

        if (cursor.moveToNext()) {
            install_package = cursor.getString(cursor.getColumnIndex("app_install_package"));
        }
        cursor.close();
        database.close();
        return install_package;
    }

    /**
     * 获取手机下载的应用安装版本
     * 
     * @param appInfo
     * @return
     */
    public synchronized String getInstalledVersion(AppInfoBean appInfo)
    {
        database = this.getDatabase(false);
        Cursor cursor = database.query("installed", new String[] {
            "app_version"
        }, "app_id = ?", new String[]
        { appInfo.getAppId() }, null, null, null);
        String version = null;
        // Null means no installed row; scanInstalledApps relies on this to keep the catalogue
        // version.
        if (cursor.moveToNext()) {
            version = cursor.getString(cursor.getColumnIndex("app_version"));
        }
        database.close();
        return version;
    }

    // 把Cursor转换成应用实体
    private AppInfoBean cursorToAppInfo(Cursor cursor)
    {
        Log.v("assistant_log", "Dao setAppInfoByCursor...start");
        Log.v("assistant_log", "Dao setAppInfoByCursor...start" + cursor.getString(cursor.getColumnIndex("app_name")));
        AppInfoBean appInfo = new AppInfoBean();

        IconPhoneCarBean pc = new IconPhoneCarBean();
        pc.setPhone(cursor.getString(cursor.getColumnIndex("app_icon")));
        pc.setCar(cursor.getString(cursor.getColumnIndex("car_icon")));
        appInfo.setIconPath(pc);

        appInfo.setAuthor(cursor.getString(cursor.getColumnIndex("app_author")));

        appInfo.setDetailInfo(cursor.getString(cursor.getColumnIndex("app_desc_detail")));

        appInfo.setGrade(cursor.getString(cursor.getColumnIndex("app_grade")));

        appInfo.setAppId(cursor.getString(cursor.getColumnIndex("app_id")));

        appInfo.setAmount(cursor.getString(cursor.getColumnIndex("app_amount")));


        
        String simpleUrls = cursor.getString(cursor.getColumnIndex("app_img_simple"));
        String detailUrls = cursor.getString(cursor.getColumnIndex("app_img_detail"));

        ImageSmallBigBean imgs[] = null;
        // split drops trailing empty strings, so "a;b;" yields two beans. An empty column ""
        // splits to one empty string, so an app saved with no images reads back one bean with
        // empty simple and detail.
        if(simpleUrls!=null){
            String[] simple = simpleUrls.split(";");
            // A shorter detail list leaves the missing details empty.
            String[] detail = detailUrls.split(";");
            imgs = new ImageSmallBigBean[simple.length];
            for(int i = 0;i<simple.length;i++){
                imgs[i] = new ImageSmallBigBean();
                imgs[i].setSimple(simple[i]);
                imgs[i].setDetail(i < detail.length ? detail[i] : "");
            }
        }
        appInfo.setPhoneImage(imgs);

        appInfo.setName(cursor.getString(cursor.getColumnIndex("app_name")));

        PackageBean packageBean = new PackageBean();
        appInfo.setPackageInfo(packageBean);

        DownloadUrlBean phoneDb = new DownloadUrlBean();
        phoneDb.setPackageName(cursor.getString(cursor.getColumnIndex("app_package_name")));
        phoneDb.setSize(cursor.getString(cursor.getColumnIndex("app_phone_size")));
        phoneDb.setProcessName(cursor.getString(cursor.getColumnIndex("app_process_name")));
        // The total size is set on the bean itself, not on the phone download bean that holds
        // app_phone_size.
        appInfo.setSize(cursor.getString(cursor.getColumnIndex("app_size")));
        phoneDb.setUrl(cursor.getString(cursor.getColumnIndex("app_url")));
        packageBean.setPhone(phoneDb);

        appInfo.setSummary(cursor.getString(cursor.getColumnIndex("app_summary")));

        appInfo.setVersion(cursor.getString(cursor.getColumnIndex("app_version")));
        // 车机
        DownloadUrlBean carDb = new DownloadUrlBean();
        carDb.setPackageName(cursor.getString(cursor.getColumnIndex("car_package_name")));
        carDb.setProcessName(cursor.getString(cursor.getColumnIndex("car_process_name")));
        carDb.setUrl(cursor.getString(cursor.getColumnIndex("car_url")));
        carDb.setSize(cursor.getString(cursor.getColumnIndex("app_car_size")));
        packageBean.setCar(carDb);

        // The local names are crossed: simpleCar holds car_img_detail and detailCar holds
        // car_img_simple. The arrays below swap them back, so setSimple still receives the simple
        // values and setDetail the detail ones.
        String simpleCar = cursor.getString(cursor.getColumnIndex("car_img_detail"));
        String detailCar = cursor.getString(cursor.getColumnIndex("car_img_simple"));
        ImageSmallBigBean carimages[] = null;
        if(detailCar !=null ){
            String[] simplecar = detailCar.split(";");
            String[] detailcar = simpleCar.split(";");
            carimages = new ImageSmallBigBean[simplecar.length];

            for(int i = 0;i<simplecar.length;i++){
                carimages[i] = new ImageSmallBigBean();
                carimages[i].setSimple(simplecar[i]);
                carimages[i].setDetail(i < detailcar.length ? detailcar[i] : "");
            }
        }

        appInfo.setCarImage(carimages);

        Log.v("assistant_log", "Dao setAppInfoByCursor...end");
        return appInfo;
    }
    /**
     * 通过APPID获取应用
     * 
     * @param appId
     * @return
     */
    public synchronized AppInfoBean getAppById(String appId)
    {
        database = this.getDatabase(false);
        // Takes the first row with this app_id, or null when there is none.
        Cursor cursor = database.query("apps", null, "app_id = ?", new String[]
        { appId }, null, null, null);
        AppInfoBean app = null;
        if (cursor.moveToNext()) {
            app = cursorToAppInfo(cursor);
        }
        cursor.close();
        database.close();
        return app;
    }

    // 把Cursor转换成推屏实体
    private MirrorAppItem cursorToAppItem(Cursor cursor)
    {
    	MirrorAppItem appInfo = new MirrorAppItem();
        appInfo.setPackageName(cursor.getString(cursor.getColumnIndex("app_id")));
        appInfo.setName(cursor.getString(cursor.getColumnIndex("app_name")));
        appInfo.setTitle(cursor.getString(cursor.getColumnIndex("app_version")));
        return appInfo;
    }
    
    /**
     * 通过安装包名获取APP
     * 
     * @param install_package
     * @return
     */
    public synchronized AppInfoBean getAppByInstallPackage(String install_package)
    {
        database = this.getDatabase(false);
        // Two lookups on the same connection: install package to app_id through app_package, then
        // app_id to the full apps row.
        Cursor cursor = database.query("app_package", null, "app_install_package = ?", new String[]
        { install_package }, null, null, null);
        // Without a mapping, the second query uses this empty app_id, so the result is null unless
        // an apps row has that id.
        String app_id = "";
        if (cursor.moveToNext()) {
            app_id = cursor.getString(cursor.getColumnIndex("app_id"));
        }
        cursor.close();

        cursor = database.query("apps", null, "app_id = ?", new String[]
        { app_id }, null, null, null);
        AppInfoBean app = null;
        if (cursor.moveToNext()) {
            app = cursorToAppInfo(cursor);
        }
        cursor.close();
        database.close();
        return app;
    }

    /**
     * 通过APPID获取下载信息
     * 
     * @param app_id
     * @return
     */
    public synchronized DownloadApp getDownloadRecord(final String app_id)
    {
        database = this.getDatabase(false);
        Cursor cursor = database.query("download", null, "app_id = ?", new String[]
        { app_id }, null, null, null);
        DownloadApp downloadApp = null;
        // Null when the app has no download row; otherwise the stored status and size as saved by
        // saveDownloadRecord.
        if (cursor.moveToNext()) {
            downloadApp = new DownloadApp();
            downloadApp.setAppId(cursor.getString(cursor.getColumnIndex("app_id")));
            downloadApp.setStatus(cursor.getInt(cursor.getColumnIndex("download_status")));
            downloadApp.setDownloadSize(cursor.getString(cursor.getColumnIndex("download_size")));
        }
        cursor.close();
        database.close();
        return downloadApp;
    }

    /**
     * 查询手机下已安装的apps
     * 
     * @return
     */
    public synchronized ArrayList<AppInfoBean> scanInstalledApps()
    {
        // Each file name in the directory from getLinkCarDir is treated as a car package name and
        // matched against apps.car_package_name; files with no match are skipped.
        StoragePaths sp = StoragePaths.getInstance(context);
        String dir = sp.getLinkCarDir();
        File files[] = sp.listFiles( new File(dir));
        ArrayList<AppInfoBean> list = new ArrayList<AppInfoBean>();

        for (File file : files)
        {
            // The nested calls are synchronized on the same instance, which Java allows to
            // re-enter, and each opens and closes its own connection.
            AppInfoBean app = getAppByCarPackage(file.getName());
            if(app!=null){
                // The locally recorded installed version overrides the catalogue one; a catalogue
                // version of 2.0 with 1.5 installed returns 1.5.
                String version = getInstalledVersion(app);
                if(version!=null){
                    app.setVersion(version);
                }
                // 添加文件大小
                app.getPackageInfo().getCar().setSize(file.length()+"");
                list.add(app);
            }
        }
        return list;

    }

    /**
     * 通过车机包名获取应用
     */
    public synchronized AppInfoBean getAppByCarPackage(String car_package_name)
    {
        database = this.getDatabase(false);
        // Returns the first apps row with this car package, or null.
        Cursor cursor = database.query("apps", null, "car_package_name = ?", new String[]
        { car_package_name }, null, null, null);
        AppInfoBean app = null;
        if (cursor.moveToNext()) {
            app = cursorToAppInfo(cursor);
        }
        cursor.close();

        database.close();
        return app;
    }

    /**
     * 通过应用名获取该应用的基础信息
     * @param appName
     * @return
     */
    public synchronized AppInfoBean getAppByName(String appName)
    {
        database = this.getDatabase(false);
        // Matches the exact stored name and returns the first row, or null.
        Cursor cursor = database.query("apps", null, "app_name = ?", new String[]
        { appName }, null, null, null);
        AppInfoBean app = null;
        if (cursor.moveToNext()) {
            app = cursorToAppInfo(cursor);
        }
        cursor.close();

        database.close();
        return app;
    }
    /**
     * 查找所有应用，为列表展示用
     * 
     * @return
     */
    public synchronized ArrayList<AppInfoBean> getAllApps()
    {
        ArrayList<AppInfoBean> list = new ArrayList<AppInfoBean>();

        database = this.getDatabase(false);
        // When the readable open failed, an empty list is returned instead of throwing.
        if (database != null) {
            Cursor cursor = database.query("apps", null, null, null, null, null, null);
            while (cursor.moveToNext())
            {
                list.add(cursorToAppInfo(cursor));
            }
            cursor.close();
            database.close();
            return list;
        } else {
            return list;
        }
    }
    
    /**
     * 查找所有的推屏记录
     * 
     * @return
     */
    public synchronized ArrayList<MirrorAppItem> getAllPushMirrors()
    {
        // Has no null check on the database, unlike getAllApps.
        ArrayList<MirrorAppItem> list = new ArrayList<MirrorAppItem>();

        database = this.getDatabase(false);
            Cursor cursor = database.query("pushmirror", null, null, null, null, null, null);
            while (cursor.moveToNext())
            {
                // Rows come back in table order, which is the insertion order used by
                // replacePushMirror.
                list.add(cursorToAppItem(cursor));
            }
            cursor.close();
            database.close();
        return list;
    }
}
