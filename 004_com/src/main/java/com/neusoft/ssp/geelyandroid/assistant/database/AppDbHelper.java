/*
 * Opens the assistant's local SQLite database through one shared SQLiteOpenHelper at schema
 * version 1. getInstance creates the helper lazily under the class lock and returns the same
 * object to every later caller, so only the first caller's Context is kept. SQLiteOpenHelper calls
 * onCreate when the file is first made; it builds six tables, each keyed by an autoincrement id
 * and tied to an app by app_id or, for subicon, by a subapp package. onUpgrade is empty, so
 * raising the version alone changes no existing table.
 */
package com.neusoft.ssp.geelyandroid.assistant.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库表操作的代理类，使创造者无法直接创建这个类的实例。
 * <p>
 * 数据库表的创建和升级都是在这个类中进行的。
 * <p>
 */
public class AppDbHelper extends SQLiteOpenHelper {

    private static AppDbHelper instance;

    private AppDbHelper(Context context) {
        // The file name, the default cursor factory (null) and schema version 1 are all fixed
        // here.
        super(context, "geely_assistant_new.db", null, 1);
    }

    public static synchronized SQLiteOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppDbHelper(context);
        }
        return instance;
    }

    /**
     * Every statement uses "if not exists", so rerunning it against a file that already holds a
     * table leaves that table and its rows alone. Columns declared as string get SQLite's NUMERIC
     * affinity, while app_version is TEXT, so number-like values in string columns may be stored
     * as numbers.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // app表，包含手机app与对应车机app的信息
        db.execSQL(
                "create table if not exists apps" +
                "(id integer PRIMARY KEY AUTOINCREMENT, " +
                "app_id string, " +
                "app_icon string, " +
                "app_name string, " +
                "app_img_detail string, " +
                "app_img_simple string, " +
                "app_summary string," +
                "app_desc_detail string," +
                "app_grade string," +
                "app_size string," +
                "app_version TEXT," +
                "app_package_name string," +
                "app_process_name string," +
                "app_url string," +
                "app_author string," +
                "app_install_package string," +
                "car_icon string," +
                "car_img_detail string," +
                "car_img_simple string, " +
                "app_amount string," +
                "app_phone_size string," +
                "app_car_size string," +
                "car_package_name string," +
                "car_process_name string," +
                "car_url string)");

        // app包名的存储
        db.execSQL(
                "create table if not exists app_package" +
                "(id integer PRIMARY KEY AUTOINCREMENT, " +
                "app_id string, " +
                "app_install_package string)");
        // 后台下载
        db.execSQL(
                "create table if not exists download" +
                "(id integer PRIMARY KEY AUTOINCREMENT, " +
                "app_id string, " +
                "download_size string, " +
                "download_status integer)");
        // 已安装的app
        db.execSQL(
                "create table if not exists installed" +
                "(id integer PRIMARY KEY AUTOINCREMENT, " +
                "app_id string, " +
                "app_version TEXT)");
        // 镜像
        db.execSQL(
                "create table if not exists pushmirror" +
                        "(id integer PRIMARY KEY AUTOINCREMENT, " +
                        "app_id string, " +
                        "app_name string, " +
                        "app_version TEXT) ");
        // 子app的图标
        db.execSQL(
                "create table if not exists subicon" +
                "(id integer PRIMARY KEY AUTOINCREMENT, " +
                "subapp_package string, " +
                "subapp_icon string)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
