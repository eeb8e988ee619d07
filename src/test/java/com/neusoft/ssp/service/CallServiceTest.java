package com.neusoft.ssp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.neusoft.ssp.api.SSP_Call_API;
import com.neusoft.ssp.bridges.CarLink;
import com.neusoft.ssp.bridges.TableProvider;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The car's call and contact requests, served by CallService and AddressListService as the link binds them. */
@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {
	private Application app;
	private CarLink car;
	private TableProvider contacts;

	@Before
	public void stores() {
		app = RuntimeEnvironment.getApplication();
		new File("/data/data/" + app.getPackageName() + "/databases").mkdirs();
		contacts = TableProvider.register("com.android.contacts",
				"create table raw_contacts(_id integer primary key, display_name text, sort_key text, deleted integer)",
				"create table data(_id integer primary key, raw_contact_id integer, mimetype text, data1 text, data2 text, data3 text)");
		car = CarLink.plugIn();
	}

	private static String str(String format, Object... values) throws Exception {
		SSPProtocol protocol = SSPProtocol.getInstance();
		Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
		getStr.setAccessible(true);
		return (String) getStr.invoke(protocol, protocol.sspDataNewBaseType(format, values));
	}

	@Test
	public void carDialsHangsUpAndReadsMissedCalls() throws Exception {
		TableProvider calls = TableProvider.register("call_log",
				"create table calls(_id integer primary key, date integer, type integer, name text, number text, numbertype integer, numberlabel text)");
		ContentValues missed = new ContentValues();
		missed.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2023-11-15 00:40:00").getTime());
		missed.put("type", 3);
		missed.put("name", "");
		missed.put("number", "10086");
		missed.put("numbertype", 2);
		calls.db().insert("calls", null, missed);
		ContentValues answered = new ContentValues(missed);
		answered.put("type", 1);
		answered.put("number", "10010");
		calls.db().insert("calls", null, answered);
		Robolectric.buildService(CallService.class, new Intent("com.neusoft.ssp.call.service.ca")).create().bind();
		shadowOf(Looper.getMainLooper()).idle();

		car.request(1, "Call", "callphone", str("s", "138-0000-1111"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13800001111", dial.getDataString());
		Object[] dialled = CarLink.values(car.await("callphone", 2000), "(ii)");
		assertEquals(0, dialled[0]);
		assertEquals(1, dialled[1]);

		car.request(2, "Call", "callphone", str("s", "1380000abcd"));
		shadowOf(Looper.getMainLooper()).idle();
		Object[] refused = CarLink.values(car.await("callphone", 2000), "(ii)");
		assertEquals(0, refused[0]);
		assertEquals(2, refused[1]);

		car.request(21, "Call", "answercall");
		shadowOf(Looper.getMainLooper()).idle();
		Object[] pickedUp = CarLink.values(car.await("answercall", 2000), "(ii)");
		assertEquals(0, pickedUp[0]);
		assertEquals(1, pickedUp[1]);

		car.request(22, "Call", "addresslist");
		shadowOf(Looper.getMainLooper()).idle();
		Object[] book = CarLink.values(car.await("addresslist", 2000), "(is)");
		assertEquals(0, book[0]);
		assertTrue(((String) book[1]).length() > 0);

		car.request(3, "Call", "hangoff");
		shadowOf(Looper.getMainLooper()).idle();
		Object[] hungUp = CarLink.values(car.await("hangoff", 2000), "(ii)");
		assertEquals(0, hungUp[0]);
		assertEquals(1, hungUp[1]);

		car.request(4, "Call", "callinglog_WJ");
		shadowOf(Looper.getMainLooper()).idle();
		Object[] log = CarLink.values(car.await("callinglog_WJ", 2000), "(iv)");
		assertEquals(0, log[0]);
		Object[] first = SSPProtocol.getInstance().sspDataIterLoop((Handle) log[1], 0, "(ssss)");
		assertEquals("2023-11-15 00:40:00", first[0]);
		assertEquals("10086", first[1]);
		assertEquals("10086", first[2]);
		assertEquals("\u624b\u673a", first[3]);
		assertEquals(null, SSPProtocol.getInstance().sspDataIterLoop((Handle) log[1], 1, "(ssss)"));
	}

	@Test
	public void callLogsAreAnsweredWithoutASpecialNumberList() throws Exception {
		Robolectric.buildService(CallService.class, new Intent("com.neusoft.ssp.call.service.ca")).create().bind();
		shadowOf(Looper.getMainLooper()).idle();
		Hashtable<String, Object> flow = new Hashtable<String, Object>();
		flow.put("funcID", "callinglog");
		flow.put("flowID", 8);
		SSP_Call_API.getInstance().replyCallLogs(flow, 0, new ArrayList<SSP_Call_API.CallLogsBean>(), null, null, null);
		assertEquals(0, CarLink.values(car.await("callinglog", 2000), "(ivvvv)")[0]);
	}

	@Test
	public void noCallIsPlacedWhileTheSimIsGoneAndTheNextGoesWhenItIsBack() throws Exception {
		TableProvider.register("sms", "create table sms(_id integer primary key, address text, body text, date integer, type text, read integer, thread_id integer, person text, status integer)");
		// the SMS service, which the assistant starts beside the call service, watches the SIM
		Robolectric.buildService(com.neusoft.ssp.message.MessageService.class, new Intent("com.neusoft.ssp.msg.service")).create().bind();
		Robolectric.buildService(CallService.class, new Intent("com.neusoft.ssp.call.service.ca")).create().bind();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));
		shadowOf(Looper.getMainLooper()).idle();

		car.request(6, "Call", "callphone", str("s", "13800001111"));
		shadowOf(Looper.getMainLooper()).idle();
		Object[] refused = CarLink.values(car.await("callphone", 2000), "(ii)");
		assertEquals(1, refused[0]);
		assertEquals(0, refused[1]);
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));
		shadowOf(Looper.getMainLooper()).idle();
		car.request(7, "Call", "callphone", str("s", "13800001111"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("tel:13800001111", shadowOf(app).getNextStartedActivity().getDataString());
	}

	/** Puts the contact 李四 in the phone's contacts, with one home phone row per number. */
	private void insertContactWithNumbers(String... numbers) {
		ContentValues raw = new ContentValues();
		raw.put("_id", 1);
		raw.put("display_name", "\u674e\u56db");
		raw.put("sort_key", "LI \u674e SI \u56db");
		raw.put("deleted", 0);
		contacts.db().insert("raw_contacts", null, raw);
		for (String number : numbers) {
			ContentValues data = new ContentValues();
			data.put("raw_contact_id", 1);
			data.put("mimetype", "vnd.android.cursor.item/phone_v2");
			data.put("data1", number);
			data.put("data2", "1");
			contacts.db().insert("data", null, data);
		}
	}

	@Test
	public void contactsAreExportedWithoutEmptyNumbers() throws Exception {
		insertContactWithNumbers("138 0000 1111", "");
		Robolectric.buildService(AddressListService.class, new Intent("com.neusoft.ssp.AddressListService")).create().bind();
		shadowOf(Looper.getMainLooper()).idle();

		// the export is written in the app's own folder, whatever other folders there are
		File own = new File("/data/data/" + app.getPackageName() + "/databases/Cont.db");
		own.delete();
		car.request(5, "Contact", "addresslist");
		shadowOf(Looper.getMainLooper()).idle();
		Object[] reply = CarLink.values(car.await("addresslist", 2000), "(is)");
		assertEquals(0, reply[0]);
		assertTrue(own.exists());
		File file = new File(app.getCacheDir(), "car-contacts.db");
		FileOutputStream out = new FileOutputStream(file);
		out.write(Base64.decode((String) reply[1], Base64.NO_WRAP));
		out.close();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select Name, NameSZM, GroupName from Contact", null);
		c.moveToFirst();
		assertEquals("\u674e\u56db/\u674e\u56dbLS/L", c.getString(0) + "/" + c.getString(1) + "/" + c.getString(2));
		c.close();
		c = db.rawQuery("select Number_Phone, Type from Contact_Data", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("13800001111/\u5bb6\u5ead", c.getString(0) + "/" + c.getString(1));
		c.close();
		db.close();
	}

	@Test
	public void carPhoneBookSkipsANumberlessPhoneRow() throws Exception {
		insertContactWithNumbers(null, "138 0000 1111");
		Robolectric.buildService(CallService.class, new Intent("com.neusoft.ssp.call.service.ca")).create().bind();
		shadowOf(Looper.getMainLooper()).idle();

		car.request(6, "Call", "addresslist");
		shadowOf(Looper.getMainLooper()).idle();
		Object[] reply = CarLink.values(car.await("addresslist", 2000), "(is)");
		assertEquals(0, reply[0]);
		File file = new File(app.getCacheDir(), "car-phone-book.db");
		FileOutputStream out = new FileOutputStream(file);
		out.write(Base64.decode((String) reply[1], Base64.NO_WRAP));
		out.close();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select Number_Phone from Contact_Data", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("13800001111", c.getString(0));
		c.close();
		db.close();
	}
}
