package com.neusoft.ssp.xiami.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.aidl.ITaskCallback;
import com.neusoft.ssp.aidl.MyAIDL;
import com.neusoft.ssp.api.SSP_XIAMI_API;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;
import com.selvanix.player.PlayMode;
import com.selvanix.sdk.MusicHost;
import com.selvanix.sdk.XiamiSDK;
import com.selvanix.sdk.entities.LocalSong;
import com.selvanix.sdk.entities.OnlineSong;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/** The car asks the music service over the link, as the assistant screens bind it. */
@RunWith(RobolectricTestRunner.class)
public class XiaMiServiceTest {

	/** The assistant's link: the service registers on it and sends its replies to the car through it. */
	static class Link extends MyAIDL.Stub {
		final Map<String, ITaskCallback> cars = new HashMap<String, ITaskCallback>();
		final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

		public void register(String packageName_appID, ITaskCallback cb) {
			cars.put(packageName_appID.substring(packageName_appID.indexOf(',') + 1), cb);
		}

		public void send(String msg) {
			sent.add(msg);
		}
	}

	Link link = new Link();
	MusicHost host = new MusicHost();
	XiaMiService service;
	int flow;

	@Before
	public void setUp() throws Exception {
		host.start(RuntimeEnvironment.getApplication());
		for (int id = 1001; id <= 1008; id++) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(XiamiSDK.host + "/song/" + id + ".mp3"),
					new ShadowMediaPlayer.MediaInfo(180000, 10));
		}
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.neusoft.ssp.aidl.service").setPackage(pkg), new ComponentName(pkg, "Link"), link);
		// the music API is one for the process: an earlier test may have bound it
		SSP_XIAMI_API.getInstance().stopWork();
		XiamiApi.getInstance().stopWork();
		// 004's main screen binds the music service by its action
		Intent bind = new Intent("com.neusoft.ssp.xiami.sdk.XiaMiService.geely").setPackage(pkg);
		ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveService(bind, 0);
		assertEquals(XiaMiService.class.getName(), found.serviceInfo.name);
		service = Robolectric.buildService(XiaMiService.class, bind).create().bind().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(link.cars.get("XIAMI"));
		assertNotNull(link.cars.get("XIAMIMUSIC"));
	}

	@After
	public void tearDown() throws Exception {
		// the controller's threads end
		send("XIAMIMUSIC", "xiamiexit", null);
		Thread.sleep(50);
		host.stop();
	}

	void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Thread.sleep(20);
	}

	/** A request's data as the car writes it: the values in the protocol's text for format. */
	static String data(String format, Object... values) throws Exception {
		java.lang.reflect.Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
		getStr.setAccessible(true);
		return (String) getStr.invoke(SSPProtocol.getInstance(), SSPProtocol.getInstance().sspDataNewBaseType(format, values));
	}

	/** Sends one car request. */
	void send(String funcId, String param) throws Exception {
		send("XIAMI", funcId, param);
	}

	void send(String appId, String funcId, String param) throws Exception {
		link.sent.clear();
		link.cars.get(appId).notifyRequest(param == null ? DataParser.createData(++flow, appId, funcId)
				: DataParser.createData(++flow, appId, funcId, param));
	}

	/** Waits for the message funcId from the service and returns its values. */
	Object[] await(String funcId, String format) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (String msg : new ArrayList<String>(link.sent)) {
				DataParser reply = new DataParser();
				assertTrue(msg, reply.parse(msg.getBytes("UTF-8")));
				if (funcId.equals(reply.getLogicID())) {
					if (reply.getData().length == 0) {
						return new Object[0];
					}
					return SSPProtocol.getInstance().sspDataGetBaseType(
							SSPProtocol.getInstance().sspTrans(reply.getData()[0]), format);
				}
			}
			idle();
		}
		throw new AssertionError("no " + funcId + " in " + link.sent);
	}

	Object[] ask(String funcId, String param, String format) throws Exception {
		send(funcId, param);
		return await(funcId, format);
	}

	/** Lets the player take up what the service asked of it. */
	void settle() throws Exception {
		for (int i = 0; i < 10; i++) {
			idle();
		}
	}

	long current() {
		return service.player.getCurrentSong() == null ? -1 : service.player.getCurrentSong().getSongId();
	}

	@Test
	public void listsComeFromTheCatalogueAndTheChosenSongPlaysAndIsReported() throws Exception {
		Object[] recommend = ask("recommendlist", null, "(iiv)");
		assertEquals(0, recommend[0]);
		assertEquals(4, recommend[1]);
		assertEquals("Low Tide", SSPProtocol.getInstance().sspDataIterLoop((Handle) recommend[2], 2, "(isss)")[1]);

		Object[] album = ask("albumsonglist", data("i", 102), "(iiiv)");
		assertEquals(0, album[0]);
		assertEquals(102, album[1]);
		assertEquals(3, album[2]);

		Object[] radios = ask("radiolist", data("i", 1), "(iiiv)");
		assertEquals(0, radios[0]);
		assertEquals(2, radios[2]);

		// song 1004 of the recommend list, at its place there
		send("playsong", data("(iiiii)", 1004, 1, 0, 0, 2));
		Object[] info = await("songinfo", "(iiiisss)");
		assertEquals("Low Tide", info[4]);
		assertEquals(180000, info[3]);
		assertEquals(1004, current());
		assertTrue(service.player.isPlaying());

		// its cover, from the music host
		Object[] cover = ask("getnetimage", data("(is)", 7, info[6]), "(iis)");
		assertEquals(0, cover[0]);
		assertEquals(7, cover[1]);
		assertTrue(((String) cover[2]).length() > 0);

		Object[] paused = ask("playpause", data("i", 1), "(ii)");
		assertEquals(1, paused[0]);
		assertFalse(service.player.isPlaying());

		send("next", null);
		settle();
		assertEquals(1007, current());
		assertTrue(service.player.isPlaying());
	}

	/** A kept chart of fewer than four songs still goes into the chart list, the missing songs blank. */
	@Test
	public void shortKeptChartStillListsTheCharts() throws Exception {
		OnlineSong song = new OnlineSong();
		song.setSongName("Low Tide");
		song.setArtistName("Harbour");
		service.rankSongs.put(AppInfo.getRankType(0).rankType, Collections.singletonList(song));
		Object[] classes = ask("rankclasslist", null, "(iiv)");
		Object[] first = SSPProtocol.getInstance().sspDataIterLoop((Handle) classes[2], 0, "(isssss)");
		assertEquals("Low Tide-Harbour", first[2]);
		assertEquals("", first[3]);
	}

	@Test
	public void playModeCodesNextWrapsAndUnknownIdsChangeNothing() throws Exception {
		// the codes 0, 1, 2 are the list loop, shuffle and single loop, both ways
		String[] modes = { "0", "1", "2" };
		PlayMode[] expected = { PlayMode.LOOP_LIST, PlayMode.SHUFFLE, PlayMode.LOOP_SINGLE };
		for (int i = 0; i < modes.length; i++) {
			send("mode", data("i", Integer.parseInt(modes[i])));
			settle();
			assertEquals(expected[i], service.player.getPlayMode());
			assertEquals(i, ask("getplaymode", null, "(ii)")[1]);
		}
		send("mode", data("i", 0));

		// the last song of album 102; next goes round to its first
		send("playsong", data("(iiiii)", 1008, 4, 0, 102, 2));
		await("songinfo", "(iiiisss)");
		assertEquals(1008, current());
		send("next", null);
		settle();
		assertEquals(1004, current());
		send("pre", null);
		settle();
		assertEquals(1008, current());

		// an album that is not there: no list, the song goes on
		Object[] none = ask("albumsonglist", data("i", 777), "(iiiv)");
		assertEquals(1, none[0]);
		assertEquals(0, none[2]);
		send("playsong", data("(iiiii)", 9999, 4, 0, 777, 0));
		settle();
		assertEquals(1008, current());
		assertTrue(service.player.isPlaying());
	}

	/** The phone's media store, holding the song files a test made. */
	public static class Media extends ContentProvider {
		static final List<Object[]> rows = new ArrayList<Object[]>();
		static final String[] COLUMNS = { "_id", "_data", "title", "album", "artist", "is_music", "mime_type", "title_key" };

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(COLUMNS);
			for (Object[] row : rows) {
				if (args == null || args[0].equals(row[1])) {
					cursor.addRow(row);
				}
			}
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void localSongsComeFromTheMediaStoreAndPlayAndExitPauses() throws Exception {
		Media.rows.clear();
		String[] titles = { "Harbour Walk", "Rain Window" };
		String[] paths = new String[2];
		for (int i = 0; i < 2; i++) {
			File song = File.createTempFile("song" + i, ".mp3");
			song.deleteOnExit();
			paths[i] = song.getPath();
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(paths[i]), new ShadowMediaPlayer.MediaInfo(120000, 10));
			Media.rows.add(new Object[] { 40 + i, paths[i], titles[i], "Home", "Me", "1", "audio/mpeg", titles[i] });
		}
		// a voice memo is no song
		Media.rows.add(new Object[] { 50, "/sdcard/memo.m4a", "Memo", "", "", "1", "audio/mp4", "Memo" });
		Robolectric.setupContentProvider(Media.class, "media");

		Object[] local = ask("locallist", null, "(iiv)");
		assertEquals(0, local[0]);
		assertEquals(2, local[1]);
		assertEquals(paths[1], SSPProtocol.getInstance().sspDataIterLoop((Handle) local[2], 1, "(isss)")[3]);

		send("playlocalsong", data("(si)", paths[1], 1));
		Object[] info = await("songinfo", "(iiiisss)");
		assertEquals(1, info[0]);
		assertEquals("Rain Window", info[4]);
		assertEquals(paths[1], ((LocalSong) service.player.getCurrentSong()).getListenFile());
		assertTrue(service.player.isPlaying());

		// the car's app closes: the phone pauses and says so
		send("exit", null);
		Object[] paused = await("phoneplpa", "(ii)");
		assertEquals(1, paused[0]);
		assertFalse(service.player.isPlaying());
	}

	@Test
	public void theXiamimusicRequestsOfTheCaScreensPlayThroughTheController() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		send("XIAMIMUSIC", "xiamiwakeup", null);
		await("xiamiwakeup", null);

		// the recommended songs ("2")
		send("XIAMIMUSIC", "songlist", data("(ss)", "2", ""));
		Object[] list = await("songlist", "(iisv)");
		assertEquals(0, list[0]);
		assertEquals(4, list[1]);
		assertEquals("First Frost", SSPProtocol.getInstance().sspDataIterLoop((Handle) list[3], 1, "(sssss)")[1]);

		send("XIAMIMUSIC", "playsong", data("(iisss)", 2, 1, "", "0", "1001"));
		Object[] info = await("songinfo", "(iiiisssss)");
		assertEquals("1001", info[4]);
		assertEquals("First Frost", info[5]);

		send("XIAMIMUSIC", "playpause", data("i", 1));
		assertEquals(1, await("playpause", "(ii)")[0]);

		send("XIAMIMUSIC", "next", null);
		assertEquals("Low Tide", await("songinfo", "(iiiisssss)")[5]);
	}
}
