/*
 * Exports the phone's contacts into a fresh SQLite file and sends that file back through the
 * SSP_ADDRESSlIST_API singleton, Base64-encoded in chunks. onCreate registers a listener whose
 * contact-list callback posts message 1, carrying the request object, to mHandler. The handler
 * rebuilds the database with CreatDatabase, then reads the file in 46080-byte pieces and calls
 * replyContactList once per piece with that same object. Messages are handled one at a time on the
 * handler's thread, so each rebuild finishes before its file is read.
 */
package com.neusoft.ssp.service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.neusoft.ssp.api.SSP_ADDRESSlIST_API;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 车载周边服务
 * 
 */
public class AddressListService extends Service {

	SSP_ADDRESSlIST_API addressApi = SSP_ADDRESSlIST_API.getInstance();
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {		
			
			if (msg.what == 1) {				
				File file = new File(DATABASE_NAME);
				//两个数都是18的倍数
				byte[]b=new byte[46080];
				byte[]bb;
				String chunk;
				FileInputStream inputStream;
				try {
					// The database is rebuilt from the contacts provider before every send, so the
					// file reflects the contacts at the time of the request.
					CreatDatabase();
					inputStream = new FileInputStream(file);
					int len;
					
					while((len=inputStream.read(b, 0, 46080))!=-1){
						// A short read is copied into an array of exactly that size, so stale
						// bytes left in b from the previous read are not encoded. For example, a
						// 100000-byte file reads as 46080, 46080 and 7840 bytes and produces three
						// replies.
						if(len!=46080){
							bb=new byte[len];
							for(int i=0;i<bb.length;i++){
								bb[i]=b[i];
							}
							Log.v("xy","NO_WRAP bb:"+bb);
							chunk= Base64.encodeToString(bb, Base64.NO_WRAP);
						}else{
							Log.v("xy","NO_WRAP b:"+b);
							chunk = Base64.encodeToString(b, Base64.NO_WRAP);
						}
						
						Log.v("hcxy","contact data");
						addressApi.replyContactList(msg.obj,chunk);
					}
					inputStream.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} 
		}
	};
	/**
	 * CreatDatabase reads these columns by position (0 name, 1 id, 2 sort key), so reordering this
	 * array changes what is inserted.
	 */
	private static final String[] RAWCONTACTS_PROJECTION = { "display_name", "_id", "sort_key"};
	/**
	 * These columns are also read by position: 0 number, 1 type, 2 label, 3 raw contact ID.
	 */
	private static final String[] DATA_PROJECTION = { Phone.NUMBER, Phone.TYPE , Phone.LABEL , Phone.RAW_CONTACT_ID };
	private String pinyin = null;
	private String fpinyin = null;
	Uri uri;
	ContentResolver resolver;
	Cursor phoneCursor;
	Cursor phoneCursor0;
	ContentResolver resolver0;
	String label = null;
	/**
	 * A Contact row and its Contact_Data rows share the raw contact ID, which is what links
	 * numbers to names, because neither table declares a key.
	 */
	private static final String DATABASE_CREATE1 = "create table Contact( "
			+ "ID integer ,Name varchar(20) ,"
			+ "NameSZM varchar(20), Sort varchar(50), GroupName varchar(20)  );";
	private static final String DATABASE_CREATE2 = "create table Contact_Data("
			+ "ID integer,Number_Phone varchar(20),Type varchar(20));";
	private static final String DATABASE_NAME = "/data/data/com.neusoft.ssp.chery.assistant/databases/Cont.db";
	private static final String DATABASE_TABLE1 = "Contact";
	private static final String DATABASE_TABLE2 = "Contact_Data";
	SQLiteDatabase mSQLiteDatabase;

	public void CreatDatabase() {
		Log.v("ccy", "创建数据库！！！");
		// Any existing file is deleted first, so the CREATE TABLE statements below don't fail on
		// tables that already exist and no rows from an earlier export remain.
		if (CommonLib.checkDataBase(DATABASE_NAME)) {
			Log.v("ccy", "异常22222");
			this.deleteDatabase(DATABASE_NAME);
		}
		Log.v("ccy", "异常33333");	
		mSQLiteDatabase = this.openOrCreateDatabase(DATABASE_NAME,
				this.MODE_PRIVATE, null);
		Log.v("ccy", "异常44444");
		mSQLiteDatabase.execSQL(DATABASE_CREATE1);
		Log.v("ccy", "异常55555");
		mSQLiteDatabase.execSQL(DATABASE_CREATE2);
		Log.v("ccy", "异常66666");
		uri = Uri.parse("content://com.android.contacts/raw_contacts");
		Log.v("ccy", "异常77777");
		resolver = this.getContentResolver();
		// Only raw contacts that are not flagged as deleted are exported.
		phoneCursor = resolver.query(uri, RAWCONTACTS_PROJECTION,
				RawContacts.DELETED + "=?", new String[] { "0" }, null);
		Log.v("ccy", "异常88888");
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				Log.v("ccy", "异常99999");
				String name = phoneCursor.getString(0);
				Log.v("ccy", "异常10101010   name ==" + name);
				Long contactid = phoneCursor.getLong(1);
				Log.v("ccy", "异常11 11 11   contactid =="+ contactid);
				pinyin = phoneCursor.getString(2);
				String namepy;
				Log.v("ccy", "异常12 12 12   pinyin =="+ pinyin);
				fpinyin = CommonLib.kongGe(pinyin);
				Log.v("ccy", "异常13 13 13   fpinyin =="+ fpinyin);
				// NameSZM is stored as CommonLib.ShowA of the name followed by CommonLib.kongGe of
				// the sort key, and GroupName as CommonLib.FirstA of the sort key.
				namepy = CommonLib.ShowA(name) + fpinyin;
				Log.v("ccy", "异常14 14 14   name1 =="+ namepy);
				String Fname = CommonLib.FirstA(pinyin);
				Log.v("ccy", "异常15 15 15   Fname =="+ Fname);
				String insertSql1 = "insert into Contact(ID,Name,NameSZM,Sort,GroupName) values(?,?,?,?,?);";
				mSQLiteDatabase.execSQL(insertSql1, new Object[] { contactid,
						String.valueOf(name), namepy, String.valueOf(pinyin),
						String.valueOf(Fname) });
				Log.v("ccy", "异常16 16 16 ");

			}
			phoneCursor.close();
		}
		uri = Uri.parse("content://com.android.contacts/data");
		resolver0 = this.getContentResolver();
		// Only data rows with the phone MIME type are selected, so each row holds one phone
		// number.
		phoneCursor0 = resolver0.query(uri, DATA_PROJECTION,
				Data.MIMETYPE + "=?",
				new String[] { "vnd.android.cursor.item/phone_v2" }, null);
		if (phoneCursor0 != null) {

			while (phoneCursor0.moveToNext()) {
				String phone = phoneCursor0.getString(0);
				// phone may be null, so it is only dereferenced when present; such rows are skipped
				// below.
				String a = phone == null ? null : phone.replaceAll(" ", "");
				if (!TextUtils.isEmpty(phone)) {
					label = CommonLib.changeType(phoneCursor0.getString(1),phoneCursor0.getString(2));
					long rawcontactids = phoneCursor0.getLong(3);

					String insertSql2 = "insert into Contact_Data(ID,Number_Phone,Type) values(?,?,?);";
					// Numbers are stored with spaces removed, and the type text comes from
					// CommonLib.changeType applied to the type and label columns.
					mSQLiteDatabase.execSQL(insertSql2, new Object[] {
							rawcontactids, a, String.valueOf(label) });
				}

			}
			phoneCursor0.close();

		}

		// The database is closed before the handler opens the file for reading, so every insert is
		// already written to the file.
		mSQLiteDatabase.close();
		Log.v("ccy", "创建数据库完成！！！");
	}


	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so binding clients get no interface; binding only starts the API's work.
		addressApi.startWork();
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		addressApi.setContext(this);
		// License results are ignored. A contact-list request only hands its request object to
		// mHandler, so the export runs on the handler's thread and not inside the callback.
		addressApi.setListener(new SSP_ADDRESSlIST_API.InternalListener() {
			
			@Override
			public void onCallLicenseResult(int resultCode) {

			}
			
			@Override
			public void onCallGetContactList(Object obj, String arg) {
				mHandler.sendMessage(mHandler.obtainMessage(1, obj));
				
			}
		});

	}


}
