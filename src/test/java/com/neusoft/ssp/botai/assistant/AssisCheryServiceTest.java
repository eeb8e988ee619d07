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
