package com.neusoft.ssp.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.bridges.CarLink;
import com.neusoft.ssp.bridges.TableProvider;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

/** The car's SMS requests, served by MessageService as the link binds it. */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {
	private CarLink car;
	private TableProvider contacts;
	private TableProvider sms;
	private Application app;

	@Before
	public void bindService() {
		app = RuntimeEnvironment.getApplication();
		// the service keeps Cont.db where the phone keeps the app's databases
		new File("/data/data/" + app.getPackageName() + "/databases").mkdirs();
		contacts = TableProvider.register("com.android.contacts",
				"create table raw_contacts(_id integer primary key, display_name text, sort_key text, deleted integer)",
				"create table data(_id integer primary key, raw_contact_id integer, mimetype text, data1 text, data2 text, data3 text)",
				"create table phone_lookup(_id integer, number text, display_name text, type integer, label text)");
		sms = TableProvider.register("sms",
				"create table sms(_id integer primary key, address text, body text, date integer, type text, read integer, thread_id integer, person text, status integer)");
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		car = CarLink.plugIn();
		Robolectric.buildService(MessageService.class, new Intent("com.neusoft.ssp.msg.service")).create().bind();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String list(String format, String content, String... numbers) throws Exception {
		SSPProtocol protocol = SSPProtocol.getInstance();
		Handle array = protocol.sspDataNewArrayType();
		for (String number : numbers) {
			protocol.dataAddArrayType(array, protocol.sspDataNewBaseType("s", number));
		}
		Handle handle = protocol.sspDataNewBaseType(format, array, content);
		Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
		getStr.setAccessible(true);
		return (String) getStr.invoke(protocol, handle);
	}

	private void contact(long id, String name, String number) {
		ContentValues raw = new ContentValues();
		raw.put("_id", id);
		raw.put("display_name", name);
		raw.put("sort_key", name);
		raw.put("deleted", 0);
		contacts.db().insert("raw_contacts", null, raw);
		ContentValues data = new ContentValues();
		data.put("raw_contact_id", id);
		data.put("mimetype", "vnd.android.cursor.item/phone_v2");
		data.put("data1", number);
		data.put("data2", "2");
		contacts.db().insert("data", null, data);
	}

	@Test
	public void contactListGoesToTheCarAsADatabaseInPinyinOrder() throws Exception {
		contact(1, "\u738b\u4e94", "139 0000 2222");
		contact(2, "\u674e\u56db", "138-0000-1111");
		contact(3, "anna", "10086");

		car.request(5, "sms", "msg_addresslist");
		Object[] reply = CarLink.values(car.await("msg_addresslist", 10000), "(is)");
		assertEquals(0, reply[0]);
		SQLiteDatabase db = carDb((String) reply[1], "car-Cont.db");
		Cursor c = db.rawQuery("select Name, NameSZM, GroupName from Contact order by Sort", null);
		String rows = "";
		while (c.moveToNext()) {
			rows += c.getString(0) + "/" + c.getString(1) + "/" + c.getString(2) + " ";
		}
		c.close();
		assertEquals("anna/ANNAanna/A \u674e\u56db/\u674e\u56dbLS/L \u738b\u4e94/\u738b\u4e94WW/W ", rows);
		c = db.rawQuery("select Number_Phone, Type from Contact_Data where ID = 2", null);
		c.moveToFirst();
		assertEquals("13800001111", c.getString(0));
		assertEquals("\u624b\u673a", c.getString(1));
		c.close();
		db.close();
	}

	@Test
	public void aContactWithoutANameIsLeftOutAndTheOthersReachTheCar() throws Exception {
		contact(1, null, "10010");
		contact(2, "anna", "10086");

		car.request(5, "sms", "msg_addresslist");
		Object[] reply = CarLink.values(car.await("msg_addresslist", 10000), "(is)");
		assertEquals(0, reply[0]);
		SQLiteDatabase db = carDb((String) reply[1], "car-Cont.db");
		Cursor c = db.rawQuery("select Name from Contact", null);
		String rows = "";
		while (c.moveToNext()) {
			rows += c.getString(0) + " ";
		}
		c.close();
		db.close();
		assertEquals("anna ", rows);
	}

	/** The database the car got, as a Base64 file. */
	private SQLiteDatabase carDb(String base64, String name) throws Exception {
		File file = new File(app.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(Base64.decode(base64, Base64.NO_WRAP));
		out.close();
		return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	@Test
	public void recentMessagesGoToTheCarAsADatabaseNewestFirst() throws Exception {
		String[][] messages = { { "10086", "first", "2024-03-01 08:00", "1" }, { "10010", "third", "2024-03-02 00:40", "2" },
				{ "10086", "second", "2024-03-01 09:30", "1" } };
		for (String[] m : messages) {
			ContentValues row = new ContentValues();
			row.put("address", m[0]);
			row.put("body", m[1]);
			row.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(m[2]).getTime());
			row.put("type", m[3]);
			row.put("read", 1);
			sms.db().insert("sms", null, row);
		}

		car.request(11, "sms", "msgdbreq");
		Object[] reply = CarLink.values(car.await("msgdbrsp", 10000), "(is)");
		assertEquals(0, reply[0]);
		SQLiteDatabase db = carDb((String) reply[1], "car-Msg.db");
		Cursor c = db.rawQuery("select ID, Number, Content, Time, Type from Message", null);
		String rows = "";
		while (c.moveToNext()) {
			rows += c.getInt(0) + "/" + c.getString(1) + "/" + c.getString(2) + "/" + c.getString(3) + "/" + c.getString(4) + " ";
		}
		c.close();
		db.close();
		assertEquals("2/10010/third/2024-03-02 00:40/2 3/10086/second/2024-03-01 09:30/1 1/10086/first/2024-03-01 08:00/1 ", rows);
	}

	@Test
	public void messageIsSentAndItsStatusReported() throws Exception {
		car.request(6, "sms", "C-10-01", list("(vs)", "hello", "10086", "1008a"));
		shadowOf(Looper.getMainLooper()).idle();

		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10086", sent.getDestinationAddress());
		assertEquals("hello", sent.getText());

		SSPProtocol protocol = SSPProtocol.getInstance();
		Handle results = (Handle) CarLink.values(car.await("S-10-02", 2000), "(vi)")[0];
		Object[] first = protocol.sspDataIterLoop(results, 0, "(sssiis)");
		assertEquals("10086", first[0]);
		assertEquals(1, first[4]);
		// a number with a letter in it is refused, not sent
		Object[] second = protocol.sspDataIterLoop(results, 1, "(sssiis)");
		assertEquals("1008a", second[0]);
		assertEquals("-1", second[2]);
		assertEquals(1, second[3]);

		sent.getSentIntent().send(app, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		Object[] status = CarLink.values(car.await("S-10-05", 2000), "(is)");
		assertEquals(0, status[0]);
		assertEquals("10086_1", status[1]);
	}

	@Test
	public void messageOfTwoFullPartsGoesOutInTwo() throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < 136; i++) {
			body.append((char) ('a' + i % 26));
		}
		car.request(7, "sms", "C-10-01", list("(vs)", body.toString(), "10086"));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(body.substring(68), shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		Handle results = (Handle) CarLink.values(car.await("S-10-02", 2000), "(vi)")[0];
		assertEquals(1, SSPProtocol.getInstance().sspDataIterLoop(results, 0, "(sssiis)")[4]);
	}

	@Test
	public void failedMessageIsResentAndMarkedFailedAgainWhenSendingFails() throws Exception {
		ContentValues row = new ContentValues();
		row.put("_id", 7);
		row.put("address", "10086");
		row.put("type", "5");
		sms.db().insert("sms", null, row);

		car.request(8, "sms", "C-10-03", list("(vs)", "again", "10086_7"));
		shadowOf(Looper.getMainLooper()).idle();
		Object[] result = CarLink.values(car.await("S-10-04", 2000), "(vi)");
		Object[] entry = SSPProtocol.getInstance().sspDataIterLoop((Handle) result[0], 0, "(sii)");
		assertEquals("7", entry[0]);
		assertEquals(0, entry[1]);
		assertEquals(1, entry[2]);
		assertEquals("4", type(7));

		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("again", sent.getText());
		sent.getSentIntent().send(app, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, CarLink.values(car.await("S-10-05", 2000), "(is)")[0]);
		assertEquals("5", type(7));
	}

	@Test
	public void noMessageGoesOutWhileTheSimIsGoneAndTheNextGoesWhenItIsBack() throws Exception {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));
		shadowOf(Looper.getMainLooper()).idle();

		car.request(9, "sms", "C-10-01", list("(vs)", "hello", "10086"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		assertEquals(1, CarLink.values(car.await("S-10-05", 2000), "(is)")[0]);
		Handle results = (Handle) CarLink.values(car.await("S-10-02", 2000), "(vi)")[0];
		Object[] refused = SSPProtocol.getInstance().sspDataIterLoop(results, 0, "(sssiis)");
		assertEquals(1, refused[3]);
		assertEquals(0, refused[4]);

		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));
		shadowOf(Looper.getMainLooper()).idle();
		car.request(10, "sms", "C-10-01", list("(vs)", "again", "10086"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("again", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}

	private String type(int id) {
		Cursor c = sms.db().rawQuery("select type from sms where _id = " + id, null);
		c.moveToFirst();
		String type = c.getString(0);
		c.close();
		return type;
	}

	@Test
	public void receivedMessageIsForwardedToTheCar() throws Exception {
		// SMS-DELIVER from 10086, GSM 7-bit "hello"
		byte[] pdu = hex("00040581" + "0180F6" + "0000" + "62101021000000" + "05" + "E8329BFD06");
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		intent.putExtra("pdus", new Object[] { pdu });
		intent.putExtra("format", "3gpp");
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertFalse(receivers.isEmpty());
		for (ResolveInfo info : receivers) {
			((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(app, intent);
		}
		Object[] forwarded = CarLink.values(car.await("S-10-06", 5000), "(ssss)");
		assertEquals("10086_0", forwarded[0]);
		assertEquals("10086", forwarded[1]);
		assertEquals("hello", forwarded[2]);
		assertNotNull(forwarded[3]);
	}

	@Test
	public void aMessageAfterOneThatCameBeforeAnyListenerIsDelivered() throws Exception {
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("format", "3gpp")
				.putExtra("pdus", new Object[] { hex("00040581" + "0180F6" + "0000" + "62101021000000" + "05" + "E8329BFD06") });
		SMSBroadcastReceiver receiver = new SMSBroadcastReceiver();
		receiver.setOnReceivedMessageListener(null);
		receiver.onReceive(app, intent);
		List<String> got = new ArrayList<String>();
		receiver.setOnReceivedMessageListener((id, phone, body, time) -> got.add(id + " " + body));
		receiver.onReceive(app, intent);
		assertEquals("[10086_0 hello]", got.toString());
	}

	private static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
