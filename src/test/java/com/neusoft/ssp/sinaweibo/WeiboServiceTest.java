package com.neusoft.ssp.sinaweibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.aidl.ITaskCallback;
import com.neusoft.ssp.aidl.MyAIDL;
import com.neusoft.ssp.api.SSP_WEIBO_API;
import com.neusoft.ssp.api.TimeFormatUtil;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;
import com.sina.weibo.sdk.WeiboApiHost;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The car asks Weibo through the bridge that the connected screen binds. */
@RunWith(RobolectricTestRunner.class)
public class WeiboServiceTest {

	/** The assistant's link: the service registers on it and sends its replies to the car through it. */
	static class Link extends MyAIDL.Stub {
		ITaskCallback car;
		final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

		public void register(String packageName_appID, ITaskCallback cb) {
			car = cb;
		}

		public void send(String msg) {
			sent.add(msg);
		}
	}

	Link link = new Link();
	WeiboApiHost host = new WeiboApiHost(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
	int flow;

	@Before
	public void setUp() throws Exception {
		host.addUser("1001", "Lin", "Dalian", "drives a lot");
		host.addUser("1002", "Mei", "Qingdao", "sea photos");
		host.addUser("1003", "Kai", "Dalian", "");
		host.follow("1001", "1002");
		host.follow("1001", "1003");
		host.follow("1003", "1001");
		host.addStatus("51", "1002", "Rain on the coast road, @Lin", null);
		host.addStatus("52", "1002", "Harbour at night", null);
		host.addStatus("53", "1003", "Same here", "51");
		WeiboService.apiHost = host.start();
		SsoHandler.account = "1001";

		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.neusoft.ssp.aidl.service").setPackage(pkg), new ComponentName(pkg, "Link"), link);
		SSP_WEIBO_API.getInstance().stopWork();
		// the connected screen binds the service and hands it itself
		Intent bind = new Intent(RuntimeEnvironment.getApplication(), WeiboService.class);
		WeiboService service = Robolectric.buildService(WeiboService.class, bind).create().get();
		WeiboBinder binder = (WeiboBinder) service.onBind(bind);
		binder.getService().bindActivity(Robolectric.buildActivity(Activity.class).setup().get());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(link.car != null);
	}

	@After
	public void tearDown() {
		host.stop();
		SsoHandler.account = null;
	}

	Object[] ask(String funcId, String param, String format) throws Exception {
		link.sent.clear();
		link.car.notifyRequest(param == null ? DataParser.createData(++flow, "WeiBo", funcId)
				: DataParser.createData(++flow, "WeiBo", funcId, param));
		for (int i = 0; i < 200; i++) {
			for (String msg : new ArrayList<String>(link.sent)) {
				DataParser reply = new DataParser();
				assertTrue(msg, reply.parse(msg.getBytes("UTF-8")));
				if (funcId.equals(reply.getLogicID())) {
					return SSPProtocol.getInstance().sspDataGetBaseType(
							SSPProtocol.getInstance().sspTrans(reply.getData()[0]), format);
				}
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		throw new AssertionError("no " + funcId + " in " + link.sent);
	}

	/** A request's data as the car writes it: the values in the protocol's text for format. */
	static String data(String format, Object... values) throws Exception {
		java.lang.reflect.Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
		getStr.setAccessible(true);
		return (String) getStr.invoke(SSPProtocol.getInstance(), SSPProtocol.getInstance().sspDataNewBaseType(format, values));
	}

	Object[] item(Object[] reply, int handleAt, int index, String format) {
		return SSPProtocol.getInstance().sspDataIterLoop((Handle) reply[handleAt], index, format);
	}

	@Test
	public void signInThenFriendsTimelineFavouritesAndImagesComeFromTheApi() throws Exception {
		Object[] signedIn = ask("authorize", null, "(is)");
		assertEquals(0, signedIn[0]);
		assertEquals("1001", signedIn[1]);

		Object[] friends = ask("friends", data("(sii)", "1001", 0, 20), "(iiiiv)");
		assertEquals("Mei", item(friends, 4, 0, "(ssssssiiiisi)")[1]);
		assertEquals("Kai", item(friends, 4, 1, "(ssssssiiiisi)")[1]);

		Object[] timeline = ask("user_timeline", data("(sssi)", "1002", "", "", 10), "(issiv)");
		assertEquals(0, timeline[0]);
		assertEquals("52", item(timeline, 4, 0, "(sssss)")[1]);

		assertEquals(0, ask("favorites", data("s", "51"), "i")[0]);
		assertEquals(Collections.singletonList("51"), host.favoritesOf("1001"));
		Object[] favourites = ask("favorites_statuses", data("(ii)", 1, 20), "(iiiv)");
		assertEquals(0, favourites[0]);
		assertEquals("51", item(favourites, 3, 0, "(sssss)")[1]);
		assertEquals(0, ask("destroy_favorites", data("s", "51"), "i")[0]);
		assertTrue(host.favoritesOf("1001").isEmpty());
		// a favourite that is not there any more
		assertEquals(1, ask("destroy_favorites", data("s", "51"), "i")[0]);
		host.addStatus("54", "1001", "Parked", null);
		assertEquals(0, ask("destroy_statuses", data("s", "54"), "i")[0]);
		assertFalse(host.hasStatus("54"));

		Object[] image = ask("user_image", data("(ss)", WeiboService.apiHost.replace("/2", "/img/user1002.png"), "1002"), "(isss)");
		assertEquals(0, image[0]);
		assertEquals("user1002.png", image[2]);
		assertFalse(((String) image[3]).isEmpty());
	}

	/** A status of yesterday evening, 4 to 24 hours old, reads as of yesterday; a date the API does not write reads as none. */
	@Test
	public void statusTimesReadYesterdayAndAnOddDateNone() {
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 24);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		long now = System.currentTimeMillis();
		long hour = 60 * 60 * 1000L;
		// between now and tonight's midnight, a day back: yesterday, 14 to 24 hours ago
		Date posted = new Date(now - 24 * hour + Math.min(20 * hour, midnight.getTimeInMillis() - now) / 2);
		String created = new SimpleDateFormat("E MMM dd HH:mm:ss z yyyy", Locale.US).format(posted);
		assertEquals("昨天" + new SimpleDateFormat("HH:mm").format(posted), TimeFormatUtil.getInterval(created));
		assertEquals("", TimeFormatUtil.getInterval("2011-05-31 17:46"));
	}

	/** A status 24 to 48 hours old that was posted two calendar days ago reads as of the day before yesterday. */
	@Test
	public void statusOfTwoCalendarDaysAgoReadsTheDayBeforeYesterday() {
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 24);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		long now = System.currentTimeMillis();
		long hour = 60 * 60 * 1000L;
		// two days back, between then and that day's midnight: 24 to 48 hours ago
		Date posted = new Date(now - 48 * hour + (midnight.getTimeInMillis() - now) / 2);
		String created = new SimpleDateFormat("E MMM dd HH:mm:ss z yyyy", Locale.US).format(posted);
		assertEquals("前天" + new SimpleDateFormat("HH:mm").format(posted), TimeFormatUtil.getInterval(created));
	}

	/** Before the sign-in the API refuses the token: the car still hears back, with the failure status and nobody in the list. */
	@Test
	public void refusedFriendsAndFollowersAnswerAnEmptyList() throws Exception {
		Object[] friends = ask("friends", data("(sii)", "1001", 0, 20), "(iiiiv)");
		assertEquals(1, friends[0]);
		assertNull(item(friends, 4, 0, "(ssssssiiiisi)"));
		Object[] followers = ask("followers", data("(sii)", "1001", 0, 20), "(iiiiv)");
		assertEquals(1, followers[0]);
		assertNull(item(followers, 4, 0, "(ssssssiiiisi)"));
	}
}
