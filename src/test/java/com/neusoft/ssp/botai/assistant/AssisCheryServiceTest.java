package com.neusoft.ssp.botai.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.api.SSP_ASSISTANT_GEELY_API;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.core.AssisService;
import com.neusoft.ssp.assis2.core.LinkListener;
import com.neusoft.ssp.botai.assistant.service.AppStateReceiver;
import com.neusoft.ssp.botai.assistant.service.AssisCheryService;
import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;
import com.neusoft.ssp.downloadfile.server.AppStoreServer;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * The assistant service as the app starts it, answering the car over the Wi-Fi link after the
 * splash has read the app lists.
 */
@RunWith(RobolectricTestRunner.class)
public class AssisCheryServiceTest {

    private Socket car;
    private AssisApi link;

    @After
    public void closeCar() throws Exception {
        if (car != null) {
            car.close();
        }
        if (link != null) {
            link.disconnectDevice();
        }
        // the next test's process starts with the car API unbound
        SSP_ASSISTANT_GEELY_API.getInstance().stopWork();
    }

    @Test
    public void beforeThePlatformReportOnlyLocalMusicGoesToTheCar() throws Exception {
        linkTheCar();
        car.getOutputStream().write(DataParser.createData(7, "GEELY_ASSISTANT", "ASSISTANT-01").getBytes(StandardCharsets.UTF_8));
        DataParser reply = receive("ASSISTANT-01");
        assertEquals(7, reply.getFlowID());
        SSPProtocol protocol = SSPProtocol.getInstance();
        Object[] list = protocol.sspDataGetBaseType(protocol.sspTrans(reply.getData()[0]), "(iiv)");
        assertEquals(0, list[0]);
        int count = (Integer) list[1];
        // of the installed apps only local music, then the car assistant and the phone mirror
        assertEquals(3, count);
        Object[] music = protocol.sspDataIterLoop((Handle) list[2], 0, "(sisss)");
        assertEquals("com.neusoft.ssp.localmusiccar", music[0]);
        assertEquals("SSPLocalMusicCar.apk", music[3]);
        Object[] assistant = protocol.sspDataIterLoop((Handle) list[2], 1, "(sisss)");
        assertEquals(2, assistant[1]);
        assertEquals("TEO_CarAssistant.apk", assistant[3]);
        assertEquals(3, protocol.sspDataIterLoop((Handle) list[2], 2, "(sisss)")[1]);
    }

    /**
     * The splash reads the store's app lists, the assistant service starts, and the car joins the
     * Wi-Fi link as the main screen opens it.
     */
    private Application linkTheCar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // each test is a fresh process for the app: the link starts unmade
        java.lang.reflect.Field instance = AssisApi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class),
                Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.botai.assistant")));
        AppStoreServer store = new AppStoreServer();
        store.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, WelcomeActivity.class.getName());
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        for (int i = 0; i < 500 && shadowOf(splash).getNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        store.stop();
        Robolectric.buildService(AssisCheryService.class, new Intent(app, AssisCheryService.class)).create().startCommand(0, 1);

        // the Wi-Fi link as the main screen opens it, on a free port
        link = AssisApi.getInstance(app, "com.neusoft.ssp.botai.assistant");
        shadowOf(Looper.getMainLooper()).idle();
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        final boolean[] linked = new boolean[1];
        link.connectDevice(new LinkListener() {
            public void connectFailed() {
            }

            public void connectSuccess() {
                linked[0] = true;
            }

            public void disConnect() {
            }

            public void refreshList(java.util.List<java.util.HashMap<String, Object>> list) {
            }
        }, port);
        for (int i = 0; car == null; i++) {
            try {
                car = new Socket("127.0.0.1", port);
            } catch (java.net.ConnectException e) {
                assertTrue(i < 50);
                Thread.sleep(100);
            }
        }
        for (int i = 0; !linked[0]; i++) {
            assertTrue("the phone takes the car's link", i < 250);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        car.setSoTimeout(200);

        return app;
    }

    @Test
    public void aRemovedAppIsReportedToTheCar() throws Exception {
        Application app = linkTheCar();
        // the manifest's package receiver, as the system hands it the removal
        new AppStateReceiver().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.cn.dormeza.ssp.weather")));
        DataParser report = receive("ASSISTANT-06");
        SSPProtocol protocol = SSPProtocol.getInstance();
        Object[] item = protocol.sspDataGetBaseType(protocol.sspTrans(report.getData()[0]), "(isisss)");
        assertEquals(0, item[0]);
        assertEquals("com.cn.dormeza.ssp.weather", item[1]);
    }

    @Test
    public void theCarsPlatformIconFileOpenAndCloseRequestsAreAnswered() throws Exception {
        Application app = linkTheCar();
        SSPProtocol protocol = SSPProtocol.getInstance();
        // the platform report: the phone answers init ok, and the app list names the FE57 car assistant
        send(1, "platform", protocol.sspDataNewBaseType("(sss)", "FE57", "HU-01", ""));
        receive("phoneinitok");
        send(2, "ASSISTANT-01", protocol.sspDataNewBaseType("s", "FE57"));
        Object[] list = protocol.sspDataGetBaseType(protocol.sspTrans(receive("ASSISTANT-01").getData()[0]), "(iiv)");
        Handle items = (Handle) list[2];
        assertEquals("FE7SCarAssistant.apk", protocol.sspDataIterLoop(items, (Integer) list[1] - 2, "(sisss)")[3]);

        // the icon of an installed phone app
        send(3, "ASSISTANT-05", protocol.sspDataNewBaseType("s", app.getPackageName()));
        DataParser icon = receive("ASSISTANT-05");
        assertEquals(3, icon.getFlowID());
        Object[] iconReply = protocol.sspDataGetBaseType(protocol.sspTrans(icon.getData()[0]), "(isis)");
        assertEquals(0, iconReply[0]);
        assertEquals(app.getPackageName(), iconReply[1]);

        // the local music package, read from the link folder
        File music = new File(FileCacheUtil.getInstance(app).getLinkCarPathName(), "SSPLocalMusicCar.apk");
        music.getParentFile().mkdirs();
        Files.write(music.toPath(), "local music for the car".getBytes(StandardCharsets.UTF_8));
        send(4, "ASSISTANT-04", protocol.sspDataNewBaseType("(ss)", "com.neusoft.ssp.localmusiccar", ""));
        Object[] file = protocol.sspDataGetBaseType(protocol.sspTrans(receive("ASSISTANT-04").getData()[0]), "(isiiss)");
        assertEquals(0, file[0]);
        assertEquals((int) music.length(), file[2]);
        assertEquals("SSPLocalMusicCar.apk", file[4]);
        assertEquals("local music for the car",
                new String(android.util.Base64.decode((String) file[5], 0), StandardCharsets.UTF_8));

        // open: the app comes to the front, and once it is seen on top the car hears it opened
        android.app.ActivityManager.RunningAppProcessInfo top = new android.app.ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), new String[] { app.getPackageName() });
        top.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        top.getClass().getDeclaredField("processState").setInt(top, 2);
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(top));
        send(5, "ASSISTANT-08", protocol.sspDataNewBaseType("s", app.getPackageName()));
        DataParser opened = receive("ASSISTANT-08");
        assertEquals(5, opened.getFlowID());
        assertEquals(0, protocol.sspDataGetBaseType(protocol.sspTrans(opened.getData()[0]), "i")[0]);
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // close: the phone goes back to the home screen
        send(6, "ASSISTANT-09", null);
        Intent home = null;
        for (int i = 0; home == null && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            home = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    /** A request from the car, its data written as the protocol writes it. */
    private void send(int flow, String funcID, Handle data) throws Exception {
        String[] fields = new String[0];
        if (data != null) {
            java.lang.reflect.Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
            getStr.setAccessible(true);
            fields = new String[] { (String) getStr.invoke(SSPProtocol.getInstance(), data) };
        }
        car.getOutputStream().write(DataParser.createData(flow, "GEELY_ASSISTANT", funcID, fields).getBytes(StandardCharsets.UTF_8));
    }

    private DataParser receive(String funcID) throws Exception {
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        InputStream in = car.getInputStream();
        byte[] chunk = new byte[4096];
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String text = new String(pending.toByteArray(), StandardCharsets.UTF_8);
            int head = text.indexOf("A6A6");
            if (head >= 0 && text.length() >= head + 14) {
                byte[] bytes = text.substring(head).getBytes(StandardCharsets.UTF_8);
                int length = Integer.parseInt(text.substring(head + 6, head + 14), 16);
                if (bytes.length >= length) {
                    byte[] frame = new byte[length];
                    System.arraycopy(bytes, 0, frame, 0, length);
                    pending.reset();
                    pending.write(bytes, length, bytes.length - length);
                    DataParser parser = new DataParser();
                    assertTrue(parser.parse(frame));
                    if (funcID.equals(parser.getLogicID())) {
                        return parser;
                    }
                    continue;
                }
            }
            try {
                int n = in.read(chunk);
                if (n < 0) {
                    break;
                }
                pending.write(chunk, 0, n);
            } catch (SocketTimeoutException e) {
                // nothing yet
            }
        }
        throw new AssertionError("no " + funcID + " frame from the phone");
    }
}
