/*
 * Exports the device's contacts into a new private SQLite file for the address-list API. onCreate
 * registers the context and an AddressListListener with the API singleton, and onBind starts the
 * API. Each request then reaches createDatabase through AddressListHandler. createDatabase deletes
 * any earlier file and creates two tables. It fills Contact from raw contacts that are not
 * deleted, and Contact_Data from phone-number data rows, linked by raw contact id. It then closes
 * the database so the handler can read the finished file.
 */
package com.neusoft.ssp.service;

import com.neusoft.ssp.message.MessageService;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import com.neusoft.ssp.api.SSP_ADDRESSlIST_API;

public class AddressListService extends Service 
{	
	/**
	 * Opened at the start of createDatabase and closed at its end, so it is only valid during one
	 * call.
	 */
	SQLiteDatabase db;

	Uri contactsUri;
	ContentResolver contactResolver;
	Cursor contactCursor;


	ContentResolver dataResolver;
	Cursor dataCursor;
	SSP_ADDRESSlIST_API api = SSP_ADDRESSlIST_API.getInstance();

	private String pinyin = null;
	private String firstPinyin = null;
	/**
	 * Set for each stored phone row just before its insert, so a row never reuses the type of an
	 * earlier number.
	 */
	String phoneType = null;
	Handler handler = new AddressListHandler(this);
	
	/**
	 * Read by index below: 0 is the display name, 1 the raw contact id, 2 the sort key.
	 */
	private static final String[] CONTACT_COLUMNS = new String[] { 		Data.DISPLAY_NAME,
			RawContacts._ID, RawContacts.SORT_KEY_PRIMARY };
	
	/**
	 * Read by index below: 0 is the number, 1 and 2 are the type code and custom label, 3 the raw
	 * contact id.
	 */
	private static final String[] DATA_COLUMNS = new String[] { 			StructuredName.DATA1,
			Data.DATA2, Data.DATA3, Data.RAW_CONTACT_ID };

	@Override
	public void onCreate()
	{
		super.onCreate();
		MessageService.setPackageName(getPackageName());
		api.setContext(AddressListService.this);
		api.setListener(new AddressListListener(this));
				
	}
	@Override
	public IBinder onBind(Intent intent) 
	{
		api.startWork();
		// Returning null offers no binder to clients; binding only starts the API's work.
		return null;
	}
	
	public void createDatabase()
	{
		/*获取通讯录信息*/
		Log.v("ccy", "创建数据库！！！");
		// Removing the old file makes each request start empty; otherwise the create table
		// statements would fail on tables that already exist.
		if (MessageService.checkDataBase(MessageService.getDATABASE_NAME()))
		{
			Log.v("ccy", "异常22222");
			AddressListService.this
			.deleteDatabase(MessageService.getDATABASE_NAME());
		}
		Log.v("ccy", "异常33333");
		db = AddressListService.this.openOrCreateDatabase(
				MessageService.getDATABASE_NAME(),
				Context.MODE_PRIVATE, null);

		Log.v("ccy", "异常44444");
		db.execSQL("create table Contact"
				+ "( "
				+ "ID integer ," + "Name varchar(20) ," + "NameSZM varchar(20), "
				+ "Sort varchar(50), " + "GroupName varchar(20)  " + ");");
		Log.v("ccy", "异常55555");
		db.execSQL("create table Contact_Data" + "(ID integer,"
				+ "Number_Phone varchar(20)," + "Type varchar(20));");
		Log.v("ccy", "异常66666");

		// /////////通信录/////////////////////////
		contactsUri = Uri.parse("content://com.android.contacts/raw_contacts");
		Log.v("ccy", "异常77777");
		contactResolver = AddressListService.this.getContentResolver();
		contactCursor = contactResolver.query(contactsUri,
				CONTACT_COLUMNS, "deleted=?", new String[] { "0" }, null);
		Log.v("ccy", "异常88888");
		if (contactCursor != null)
		{
			 
			while (contactCursor.moveToNext())
			{
				Log.v("ccy", "异常99999");
				String name = contactCursor.getString(0); // 姓名
				Log.v("ccy", "异常10101010");
				Long contactid = contactCursor.getLong(1);
				Log.v("ccy", "异常11 11 11");
				pinyin = contactCursor.getString(2);
				Log.v("ccy", "异常12 12 12");
				firstPinyin = MessageService.kongGe(pinyin);
				Log.v("ccy", "异常13 13 13");
				// NameSZM holds ShowA of the name followed by kongGe of the sort key; GroupName
				// below gets FirstA of the sort key.
				String name1 =MessageService.ShowA(name)+ firstPinyin; // 名字+首字母
				Log.v("ccy", "异常14 14 14");
				String Fname = MessageService.FirstA(pinyin);
				Log.v("ccy", "异常15 15 15");
				//加入数据库
				String sql = "insert into Contact(ID,Name,NameSZM,Sort,GroupName) values(?,?,?,?,?);";
				// The Contact ID is the raw contact id, and Contact_Data rows carry the same id,
				// so the two tables can be joined on it.
				db.execSQL(sql, new Object[] { contactid, name, name1, pinyin, Fname });
				Log.v("ccy", "异常16 16 16 ");
			}
			contactCursor.close();
		}
		// //////电话号码///////////////////////
		contactsUri = Uri.parse("content://com.android.contacts/data");
		dataResolver = AddressListService.this.getContentResolver();
		dataCursor = dataResolver.query(contactsUri, DATA_COLUMNS,
				"mimetype=?", new String[] { Phone.CONTENT_ITEM_TYPE }, null);
		if (dataCursor != null)
		{
			while (dataCursor.moveToNext())
			{
				String number = dataCursor.getString(0); // 电话号码
				// Spaces are stripped before storing; a null number stays null and is skipped
				// below.
				String strippedNumber = number == null ? null : number.replaceAll(" ", "");
				// Null or empty numbers are skipped with continue, so they get no row and no type
				// lookup.
				if (!TextUtils.isEmpty(number))
				{
					phoneType = MessageService.changeType(dataCursor.getString(1),
							dataCursor.getString(2));
				}
				else
				{
					continue;
				}
				String sql = "insert into Contact_Data(ID,Number_Phone,Type) values(?,?,?);";

					// Column 3 is the raw contact id, which ties this number to its Contact row.
					db.execSQL(sql, new Object[] { dataCursor.getLong(3), strippedNumber, phoneType });
				
			}
			dataCursor.close();
		}

		// Closing before returning lets the handler read a complete file straight after this call.
		db.close();
		Log.v("ccy", "创建数据库完成！！！");
	}
}
