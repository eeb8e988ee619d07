package com.neusoft.ssp.downloadfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.neusoft.ssp.download.http.HttpGetJson;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;
import com.neusoft.ssp.download.http.HttpUrl;
import com.neusoft.ssp.downloadfile.bean.AliAppStart;
import com.neusoft.ssp.downloadfile.bean.AliGpsInfo;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;
import com.neusoft.ssp.downloadfile.bean.GpsInfo;
import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;
import com.neusoft.ssp.downloadfile.bean.WhetherActivationTemp;
import com.neusoft.ssp.downloadfile.server.AppStoreServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import android.widget.TextView;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The app-store calls as the assistant screens make them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadApiTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private AppStoreServer server;
	private DownLoadApi api;
	private final Answers answers = new Answers();

	@Before
	public void setUp() throws Exception {
		server = new AppStoreServer();
		server.start();
		api = new DownLoadApi("Geely", "NL3-16");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void appListArrivesAsTextThenAsBean() {
		api.requestAppList(answers);
		waitFor(2);
		assertTrue(answers.texts.get(0).contains("\"status\":\"200\""));
		AppInfoBean[] apps = answers.beans.get(0).getResult();
		assertEquals(6, apps.length);
		assertEquals("3001", apps[3].getAppId());
		assertTrue(apps[3].getPackageInfo().getPhone().getUrl().startsWith(server.getBaseUrl()));
	}

	@Test
	public void downloaderScreenShowsTheAppList() {
		MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		screen.findViewById(R.id.getList).performClick();
		TextView shown = (TextView) screen.findViewById(R.id.downData);
		long end = System.currentTimeMillis() + 10000;
		while (!shown.getText().toString().startsWith("status:200")
				&& System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
		}
		String text = shown.getText().toString();
		assertTrue(text, text.startsWith("status:200  result len:6"));
		assertTrue(text, text.contains("appName:Weather"));
	}

	@Test
	public void versionCheckGivesTheDownloadsAndTheApkDownloads() throws Exception {
		final List<NewVersionInfoBean> versions = new ArrayList<NewVersionInfoBean>();
		api.requestAppVersion(new AppVersionListener() {
			public void onGetVersion(NewVersionInfoBean bean) {
				versions.add(bean);
			}

			public void onFailure(String errorCode) {
				answers.failures.add(errorCode);
			}
		}, "3001");
		waitFor(versions, 1);
		NewVersionInfoBean version = versions.get(0);
		assertEquals("1.2.0", version.getVersionCode());

		final List<File> files = new ArrayList<File>();
		String target = new File(folder.getRoot(), "weather.apk").getPath();
		new HttpUtils().download(version.getPhoneAppUrl(), target, true, true,
				new RequestCallBack<File>() {
					public void onSuccess(ResponseInfo<File> responseInfo) {
						files.add(responseInfo.result);
					}

					public void onFailure(HttpException error, String msg) {
						answers.failures.add(msg);
					}
				});
		waitFor(files, 1);
		assertEquals(String.valueOf(files.get(0).length()), version.getPhonePackSize());
		assertEquals("com.cn.dormeza.ssp.weather 1.2.0\n",
				new String(Files.readAllBytes(files.get(0).toPath()), "UTF-8"));
	}

	@Test
	public void versionOfAnUnknownAppFails() {
		api.requestAppVersion(new AppVersionListener() {
			public void onGetVersion(NewVersionInfoBean bean) {
				answers.texts.add(String.valueOf(bean));
			}

			public void onFailure(String errorCode) {
				answers.failures.add(errorCode);
			}
		}, "9999");
		waitFor(answers.failures, 1);
		assertEquals("500", answers.failures.get(0));
		assertTrue(answers.texts.isEmpty());
	}

	@Test
	public void downloadCountFeedbackAndGpsReachTheServer() throws Exception {
		api.sendNetDownLoadCnt("3002", answers);
		api.userAdviceUp("13800000000", "error", "screen stays black", "", "Assistant", "android",
				"NL3", answers);
		GpsInfo gps = new GpsInfo();
		gps.setG_jd("121.5");
		gps.setG_wd("31.2");
		api.gpsInfoUp("android", gps, answers);
		waitFor(6);
		assertEquals(3, answers.beans.size());
		assertEquals(1, server.getDownloadCount("3002"));
		assertEquals("screen stays black",
				server.records("feedback").get(0).getString("adviceContent"));
		assertEquals(1, server.records("gps").size());
	}

	@Test
	public void keyIsIssuedOncePerPackage() {
		api.getKey(RuntimeEnvironment.getApplication(), answers);
		waitFor(2);
		api.getKey(RuntimeEnvironment.getApplication(), answers);
		waitFor(4);
		assertTrue(answers.texts.get(0).contains("\"key\""));
		assertEquals(answers.texts.get(0), answers.texts.get(1));
	}

	@Test
	public void appAndLinkStatisticsGoOverTheTcpLink() throws Exception {
		AliAppStart start = new AliAppStart();
		start.setAppId("3001");
		start.setIMEI("860000000000001");
		api.appStart(start, answers);
		AliGpsInfo gps = new AliGpsInfo();
		gps.setIMEI("860000000000001");
		gps.setLatitude("31.2");
		api.gpsUpload(gps, answers);
		waitFor(2);
		assertEquals(2, answers.texts.size());
		assertEquals("3001", server.records("301").get(0).getString("AppId"));
		assertEquals("31.2", server.records("300").get(0).getString("Latitude"));
	}

	@Test
	public void disableValueIsFalseUntilTheServerDisables() {
		api.getDisableValue("Geely", "NL3-16", answers);
		waitFor(1);
		server.setDisabled(true);
		api.getDisableValue(answers);
		waitFor(2);
		assertEquals("false", answers.texts.get(0));
		assertEquals("true", answers.texts.get(1));
	}

	@Test
	public void activationIsRefused() throws Exception {
		final List<String> refused = new ArrayList<String>();
		WhetherActivationTemp temp = new WhetherActivationTemp();
		temp.setIMEI("860000000000001");
		temp.setActivationCode("ABCD-EFGH");
		api.WhetherActivation(temp, new RefListener() {
			public void onSuccess(String json) {
				answers.texts.add(json);
			}

			public void onFailure(String errorCode) {
				refused.add(errorCode);
			}

			public void onException(String message) {
				refused.add(message);
			}
		});
		waitFor(refused, 1);
		assertTrue(answers.texts.isEmpty());
	}

	@Test
	public void serverDownGivesFailures() {
		server.stop();
		api.requestAppList(answers);
		api.getDisableValue(answers);
		api.appStart(new AliAppStart(), answers);
		waitFor(3);
		assertTrue(answers.failures.contains("500"));
		assertTrue(answers.failures.contains("与服务器连接失败!"));
		assertTrue(answers.texts.isEmpty());
	}

	@Test
	public void jsonGetTellsItsBackCallTheReplyOrTheServerError() throws Exception {
		HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		site.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = "{}".getBytes("UTF-8");
				exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/down") ? 500 : 200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		site.start();
		String base = "http://127.0.0.1:" + site.getAddress().getPort();
		HttpGetJsonBackCall backCall = new HttpGetJsonBackCall() {
			public void onSuccessMessage(String url, com.lidroid.xutils.http.RequestParams params, String result) {
				answers.onSuccess(url + " " + result);
			}

			public void onFailureMessage(String url, com.lidroid.xutils.http.RequestParams params) {
				answers.onFailure(url);
			}
		};
		try {
			new HttpGetJson().getJsonData(base + "/down", null, backCall);
			new HttpGetJson().getJsonData(base + "/list", null, backCall);
			waitFor(2);
		} finally {
			site.stop(0);
		}
		assertEquals(base + "/down", answers.failures.get(0));
		assertEquals(base + "/list {}", answers.texts.get(0));
	}

	@Test
	public void badJsonIsTextThenFailure() throws Exception {
		HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		bad.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = "<html>maintenance</html>".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		bad.start();
		try {
			HttpUrl.server = "http://127.0.0.1:" + bad.getAddress().getPort();
			HttpUrl.setURL();
			api.requestAppList(answers);
			waitFor(2);
		} finally {
			bad.stop(0);
		}
		assertEquals("<html>maintenance</html>", answers.texts.get(0));
		assertEquals("500", answers.failures.get(0));
		assertTrue(answers.beans.isEmpty());
	}

	private void waitFor(int count) {
		waitFor(answers.all, count);
	}

	private static void waitFor(List<?> list, int count) {
		long end = System.currentTimeMillis() + 10000;
		while (list.size() < count && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		ShadowLooper.idleMainLooper();
		assertTrue("answers: " + list, list.size() >= count);
	}

	/** The app client whose download folder is the given folder of the test. */
	private com.neusoft.ssp.assis2.ClientAPI_ unzipper(File out) throws Exception {
		com.neusoft.ssp.assis2.ClientAPI_ client = new com.neusoft.ssp.assis2.ClientAPI_("127.0.0.1", 1, RuntimeEnvironment.getApplication());
		java.lang.reflect.Field path = com.neusoft.ssp.assis2.ClientAPI_.class.getDeclaredField("downLoadFilePath");
		path.setAccessible(true);
		path.set(client, out.getPath() + File.separator);
		return client;
	}

	/** A zip in the test folder that holds one entry whose text is its own name. */
	private File zipOf(String name, String entry) throws Exception {
		File zip = folder.newFile(name);
		try (java.util.zip.ZipOutputStream zos = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
			zos.putNextEntry(new java.util.zip.ZipEntry(entry));
			zos.write(entry.getBytes("UTF-8"));
		}
		return zip;
	}

	@Test
	public void theNamedArchiveIsUnzippedAndRemoved() throws Exception {
		File out = folder.newFolder("apps");
		File zip = zipOf("3001.zip", "car/app.txt");
		assertEquals(0, unzipper(out).upZipFile(zip.getPath()));
		assertEquals("car/app.txt", new String(Files.readAllBytes(new File(out, "car/app.txt").toPath()), "UTF-8"));
		assertTrue(!zip.exists());
	}

	@Test
	public void aFileAtTheArchivesRootIsUnzippedIntoTheFolder() throws Exception {
		File out = folder.newFolder("apps");
		assertEquals(0, unzipper(out).upZipFile(zipOf("3002.zip", "app.txt").getPath()));
		assertEquals("app.txt", new String(Files.readAllBytes(new File(out, "app.txt").toPath()), "UTF-8"));
	}

	private static class Answers implements DownLoadListener {
		final List<Object> all = new ArrayList<Object>();
		final List<String> texts = new ArrayList<String>();
		final List<FirstJsonBean> beans = new ArrayList<FirstJsonBean>();
		final List<String> failures = new ArrayList<String>();

		public synchronized void onSuccess(String json) {
			texts.add(json);
			all.add(json);
		}

		public synchronized void onSuccess(FirstJsonBean bean) {
			beans.add(bean);
			all.add(bean);
		}

		public synchronized void onFailure(String error) {
			failures.add(error);
			all.add(error);
		}
	}
}
