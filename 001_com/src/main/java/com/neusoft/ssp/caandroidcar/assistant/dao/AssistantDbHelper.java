/*
 * Creates and opens the SQLite file "ca_assistant_2.db" at schema version 1 for AssistantDao,
 * which reaches it only through getInstance. onCreate builds five tables if they are absent, and
 * only runs when the file is new. onUpgrade is empty, so raising the version would leave existing
 * tables as they are.
 */
package com.neusoft.ssp.caandroidcar.assistant.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AssistantDbHelper extends SQLiteOpenHelper
{

    public AssistantDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    private static AssistantDbHelper instance;

    /**
     * The first Context passed wins; the return type is the base class, which is all AssistantDao
     * needs to open connections.
     */
    public static synchronized SQLiteOpenHelper getInstance(Context context)
    {
        if(instance == null){
            instance = new AssistantDbHelper(context);
        }
        return instance;
    }

    private AssistantDbHelper(Context context)
    {
        super(context, "ca_assistant_2.db", null, 1);
        // This assigns instance to a second helper built by the public constructor, but
        // getInstance then overwrites it with the object under construction, and that outer object
        // is what callers get.
        instance = new AssistantDbHelper(context, "ca_assistant_2.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Column names here must match the keys written by saveApps and read by cursorToAppInfo; a
        // mismatch makes getColumnIndex return -1.
        db.execSQL(
        		"create table if not exists apps(id integer PRIMARY KEY AUTOINCREMENT, app_id string, app_icon string, app_name string, app_img_detail string, app_img_simple string, app_summary string,app_desc_detail string,app_grade string,app_size string,app_version TEXT,app_package_name string,app_process_name string,app_url string,app_author string,app_install_package string,car_icon string,car_img_detail string,car_img_simple string, app_amount string,app_phone_size string,app_car_size string,car_package_name string,car_process_name string,car_url string)");
        // None of these tables has a unique constraint on app_id; the one-row-per-app rule holds
        // only through the DAO's query-then-update logic.
        db.execSQL("create table if not exists app_package(id integer PRIMARY KEY AUTOINCREMENT, app_id string, app_install_package string)");
        db.execSQL("create table if not exists download(id integer PRIMARY KEY AUTOINCREMENT, app_id string, download_size string, download_status integer)");
        db.execSQL("create table if not exists installed(id integer PRIMARY KEY AUTOINCREMENT, app_id string, app_version TEXT)");
        db.execSQL("create table if not exists pushmirror(id integer PRIMARY KEY AUTOINCREMENT, app_id string, app_name string, app_version TEXT) ");

    }

    /**
     * Empty, so a device that already has the file keeps its schema; table changes reach only
     * installs where onCreate runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

}
