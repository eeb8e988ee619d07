package com.neusoft.ssp.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Base64;

import com.neusoft.ssp.bridges.CarLink;
import com.neusoft.ssp.bridges.TableProvider;
import com.neusoft.ssp.protocol.SSPProtocol;
import com.neusoft.ssp.protocol.Handle;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The car asks CalendarService, as the link binds it, for the events of a year. */
@RunWith(RobolectricTestRunner.class)
public class CalendarServiceTest {

	private static long at(String time) throws Exception {
		return new SimpleDateFormat("yyyyMMddHHmm").parse(time).getTime();
	}

	private static void event(TableProvider calendar, String title, String start, String end, String rrule, String duration, int allDay) throws Exception {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("description", "");
		values.put("dtstart", at(start));
		values.put("dtend", end == null ? 0 : at(end));
		values.put("allDay", allDay);
		values.put("rrule", rrule);
		values.put("duration", duration);
		values.put("deleted", 0);
		calendar.db().insert("events", null, values);
	}

	@Test
	public void eventsOfTheAskedYearGoToTheCarWithRecurrencesExpanded() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new File("/data/data/" + app.getPackageName() + "/databases").mkdirs();
		TableProvider calendar = TableProvider.register("com.android.calendar",
				"create table events(_id integer primary key, title text, description text, dtstart integer, dtend integer, allDay integer, eventLocation text, rrule text, duration text, deleted integer)");
		event(calendar, "Dentist", "202603101000", "202603101100", null, null, 0);
		event(calendar, "Gym", "202601051830", null, "FREQ=WEEKLY;COUNT=3;BYDAY=MO", "PT1H", 0);
		event(calendar, "Birthday", "202504200000", null, "FREQ=YEARLY", "P1D", 1);
		event(calendar, "Last year", "202503101000", "202503101100", null, null, 0);
		CarLink car = CarLink.plugIn();
		SQLiteDatabase db = carCalendar(app, car);
		Cursor c = db.rawQuery("select Title, Start, End from event order by Start", null);
		String rows = "";
		while (c.moveToNext()) {
			rows += c.getString(0) + " " + c.getString(1) + "-" + c.getString(2) + "; ";
		}
		c.close();
		db.close();
		assertEquals("Gym 202601051830-202601051930; Gym 202601121830-202601121930; Gym 202601191830-202601191930; "
				+ "Dentist 202603101000-202603101100; Birthday 202604200000-202604210000; ", rows);
	}

	@Test
	public void aMonthlyEventEndsInTheMonthOfItsUntilDate() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new File("/data/data/" + app.getPackageName() + "/databases").mkdirs();
		TableProvider calendar = TableProvider.register("com.android.calendar",
				"create table events(_id integer primary key, title text, description text, dtstart integer, dtend integer, allDay integer, eventLocation text, rrule text, duration text, deleted integer)");
		event(calendar, "Rent", "202601050900", null, "FREQ=MONTHLY;BYMONTHDAY=5;UNTIL=20260320", "PT1H", 0);
		CarLink car = CarLink.plugIn();
		SQLiteDatabase db = carCalendar(app, car);
		Cursor c = db.rawQuery("select Title, Start from event order by Start", null);
		String rows = "";
		while (c.moveToNext()) {
			rows += c.getString(0) + " " + c.getString(1) + "; ";
		}
		c.close();
		db.close();
		assertEquals("Rent 202601050900; Rent 202602050900; Rent 202603050900; ", rows);
	}

	/** The car asks for 2026's events; the database it gets back, opened. */
	private static SQLiteDatabase carCalendar(Application app, CarLink car) throws Exception {
		Robolectric.buildService(CalendarService.class, new Intent("com.neusoft.ssp.CalendarService")).create().bind();
		shadowOf(Looper.getMainLooper()).idle();

		SSPProtocol protocol = SSPProtocol.getInstance();
		Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
		getStr.setAccessible(true);
		car.request(3, "Calendar", "CalendarSyncEventSearch", (String) getStr.invoke(protocol, protocol.sspDataNewBaseType("s", "2026")));
		shadowOf(Looper.getMainLooper()).idle();

		String db64 = (String) CarLink.values(car.await("CalendarSyncEventSearch", 2000), "s")[0];
		File file = new File(app.getCacheDir(), "car-Calendar.db");
		FileOutputStream out = new FileOutputStream(file);
		out.write(Base64.decode(db64, Base64.NO_WRAP));
		out.close();
		return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}
}
