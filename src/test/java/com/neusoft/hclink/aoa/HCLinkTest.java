package com.neusoft.hclink.aoa;

import static com.neusoft.hclink.headunit.HeadUnit.control;
import static com.neusoft.hclink.headunit.HeadUnit.getInt;
import static com.neusoft.hclink.headunit.HeadUnit.header;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.neusoft.hclink.capture.CaptureServer;
import com.neusoft.hclink.headunit.HeadUnit;
import com.neusoft.hclink.screencontrol.HorizontalScreenService;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The link service as the assistant screens' USB entry joins it: bound, given the accessory
 * streams (here the head-unit stand-in's pipes) and started; the head unit's frames go in and the
 * broadcasts and replies come back.
 */
@RunWith(RobolectricTestRunner.class)
public class HCLinkTest {

    private Application app;
    private HeadUnit headUnit;
    private ScmanagerServer server;
    private final List<Intent> broadcasts = new CopyOnWriteArrayList<Intent>();

    @Before
    public void bind() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The controller is a process-wide singleton; each test gets a fresh process.
        Field instance = LandscapeController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field appContext = LandscapeController.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, null);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter("com.neusoft.hclink.humsg", "com.neusoft.hclink.event", "HCLink.action.connected", "com.neusoft.hclink.mirror",
                "HCLink.action.disconnected"));
        headUnit = new HeadUnit(Files.createTempDirectory("hu").toFile());
        ScmanagerServer service = Robolectric.buildService(ScmanagerServer.class).create().get();
        server = ((ServerBinder) service.onBind(new Intent(app, ScmanagerServer.class))).getServer();
        server.attachContext(app);
        server.setInputStream(headUnit.phoneInput());
        server.setOutputStream(headUnit.phoneOutput());
        server.flushLink();
    }

    @After
    public void unbind() {
        server.stopLink();
        headUnit.close();
    }

    private static IntentFilter filter(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        return filter;
    }

    private Intent awaitBroadcast(String action) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : broadcasts) {
                if (action.equals(intent.getAction())) {
                    return intent;
                }
            }
            Thread.sleep(30);
        }
        return null;
    }

    /** Writes the given value into result[0] on success, -1 on failure. */
    private static ResultListener resultTo(final int[] result, final int success) {
        return new ResultListener() {
            @Override
            public void onSuccess() {
                result[0] = success;
            }

            @Override
            public void onfail(String errCode) {
                result[0] = -1;
            }
        };
    }

    @Test
    public void connectsAnswersHeartbeatAndRebroadcastsHeadUnitMessagesAndTouch() throws Exception {
        final int[] result = new int[1];
        server.setConnectListener(resultTo(result, 1));
        // The phone reports its app state until the head unit sends its version.
        assertNotNull(headUnit.receive(0, 1, 3000));
        headUnit.send(control(1, 3, 0));
        byte[] version = headUnit.receive(0, 3, 3000);
        assertEquals(android.os.Build.VERSION.SDK_INT, getInt(version, 192));
        for (int i = 0; i < 100 && result[0] == 0; i++) {
            Thread.sleep(30);
        }
        assertEquals(1, result[0]);

        headUnit.send(control(1, 10, 1));
        byte[] heartbeat = headUnit.receive(0, 10, 3000);
        assertEquals(1, getInt(heartbeat, 72));
        assertEquals(1, getInt(heartbeat, 192));

        headUnit.send(header(3, 1, 5, 5), "hello".getBytes("US-ASCII"));
        Intent message = awaitBroadcast("com.neusoft.hclink.humsg");
        assertEquals(5, message.getIntExtra("com.neusoft.hclink.humsg.datasize", 0));
        assertArrayEquals("hello".getBytes("US-ASCII"), message.getByteArrayExtra("com.neusoft.hclink.humsg.databuffer"));

        headUnit.send(header(9, 0, 0, 120, (340 << 16) | 1));
        Intent touch = awaitBroadcast("com.neusoft.hclink.event");
        assertArrayEquals(new short[] {120, 340, 1}, touch.getShortArrayExtra("com.neusoft.hclink.event.touch"));
    }

    @Test
    public void aConnectListenerSetAgainIsTheOneTold() throws Exception {
        final int[] result = new int[1];
        server.setConnectListener(resultTo(result, -2));
        // a second connect of the same link sets its listener again
        server.setConnectListener(resultTo(result, 1));
        assertNotNull(headUnit.receive(0, 1, 3000));
        headUnit.send(control(1, 3, 0));
        assertNotNull(headUnit.receive(0, 3, 3000));
        for (int i = 0; i < 100 && result[0] == 0; i++) {
            Thread.sleep(30);
        }
        assertEquals(1, result[0]);
    }

    @Test
    public void sendsAppMessagesOneAtATimeWithinTheSizeLimits() throws Exception {
        byte[] data = "to the car".getBytes("US-ASCII");
        assertEquals(data.length, server.sendAppMsg(data, data.length));
        byte[] frame = headUnit.receive(3, -1, 3000);
        assertEquals(512 + data.length, frame.length);
        assertEquals("to the car", new String(frame, 512, data.length, "US-ASCII"));
        // Busy until the head unit acknowledges.
        assertEquals(-3, server.sendAppMsg(data, data.length));
        headUnit.send(header(3, 2, 0, 0, 0));
        int sent = -3;
        for (int i = 0; i < 100 && sent == -3; i++) {
            Thread.sleep(30);
            sent = server.sendAppMsg(data, data.length);
        }
        assertEquals(data.length, sent);
        assertEquals(-2, server.sendAppMsg(new byte[512 * 1024 + 1], 1));
        assertEquals(-2, server.sendAppData(new byte[512 * 1024 + 1], 1));
    }

    /** Connects as the USB screens do: a listener, then the head unit's version. */
    private void connect() throws Exception {
        final boolean[] connected = new boolean[1];
        server.setConnectListener(new ResultListener() {
            @Override
            public void onSuccess() {
                connected[0] = true;
            }

            @Override
            public void onfail(String errCode) {
            }
        });
        headUnit.send(control(1, 3, 0));
        for (int i = 0; i < 100 && !connected[0]; i++) {
            Thread.sleep(30);
        }
        assertTrue(connected[0]);
    }

    @Test
    public void uploadsFirmwareInChunksThenItsMd5() throws Exception {
        FileOutputStream info = app.openFileOutput("upgrade_package_info", Context.MODE_PRIVATE);
        info.write("{\"md\":\"9e107d9d372bb6826bd81d3542a419d6\"}".getBytes("US-ASCII"));
        info.close();
        File firmware = File.createTempFile("firmware", ".bin");
        byte[] image = new byte[70000];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) i;
        }
        Files.write(firmware.toPath(), image);
        final List<Integer> progress = new CopyOnWriteArrayList<Integer>();
        final List<Integer> states = new CopyOnWriteArrayList<Integer>();
        server.upgrade(firmware.getAbsolutePath(), new ConnectionHandle() {
            @Override
            public void onModeChanged(int mode) {
                progress.add(mode);
            }

            @Override
            public void onStateChanged(int state) {
                states.add(state);
            }
        });
        byte[] request = headUnit.receive(0, 13, 3000);
        assertEquals(2, getInt(request, 28));
        headUnit.send(control(2, 13, 1));
        byte[] first = headUnit.receive(5, -1, 3000);
        assertEquals(1, getInt(first, 28));
        assertEquals(65536, getInt(first, 64));
        // The next chunk waits for the head unit to report it ready.
        assertNull(headUnit.receive(5, -1, 300));
        headUnit.send(header(5, 2, 0, 0, 0));
        byte[] second = headUnit.receive(5, -1, 3000);
        assertEquals(70000 - 65536, getInt(second, 64));
        assertEquals(image[69999], second[second.length - 1]);
        headUnit.send(header(5, 2, 0, 0, 0));
        byte[] md5 = headUnit.receive(5, -1, 3000);
        assertEquals(3, getInt(md5, 28));
        assertEquals("9e107d9d372bb6826bd81d3542a419d6", new String(md5, 512, md5.length - 512, "US-ASCII"));
        for (int i = 0; i < 100 && states.isEmpty(); i++) {
            Thread.sleep(30);
        }
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertEquals(1, (int) states.get(0));
    }

    @Test
    public void landscapeRequestForcesLandscapeUntilReleased() throws Exception {
        connect();
        headUnit.send(control(1, 5, 1));
        assertEquals(1, getInt(headUnit.receive(0, 5, 3000), 192));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("Landscape", start.getStringExtra("orientation"));
        // Android 5+ starts a service only by an intent naming its package; the manifest joins it.
        assertEquals(app.getPackageName(), start.getPackage());
        assertEquals(HorizontalScreenService.class.getName(),
                app.getPackageManager().resolveService(start, 0).serviceInfo.name);

        ServiceController<HorizontalScreenService> controller =
                Robolectric.buildService(HorizontalScreenService.class, start).create().startCommand(0, 1);
        ShadowWindowManagerImpl windowManager =
                Shadow.extract(controller.get().getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windowManager.getViews();
        assertEquals(1, views.size());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ((WindowManager.LayoutParams) views.get(0).getLayoutParams()).screenOrientation);
        controller.destroy();
        assertTrue(windowManager.getViews().isEmpty());
    }

    @Test
    public void screenStateAndConnectionQueriesReachTheirReceivers() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        byte[] lock = headUnit.receive(0, 4, 3000);
        assertEquals(2, getInt(lock, 28));
        assertEquals(1, getInt(lock, 72));

        app.sendBroadcast(new Intent("HCLink.action.request.connection.state").putExtra("package", "com.sogou.map.android.sogounav"));
        assertNotNull(awaitBroadcast("HCLink.action.connected"));
    }

    @Test
    public void sessionStartAndPlayMirrorCapturedFramesToTheHeadUnit() throws Exception {
        CaptureServer capture = new CaptureServer();
        try {
            // started inside the try: a port taken part way still has the bound ones closed
            capture.start();
            connect();
            headUnit.send(header(1, 1, 0, 800, 480));
            assertNotNull(awaitBroadcast("HCLink.action.connected"));
            for (int i = 0; i < 100 && LandscapeController.getInstance(app).isReady() != 1; i++) {
                Thread.sleep(30);
            }
            headUnit.send(control(1, 12, 1));
            byte[] frame = headUnit.receive(1, -1, 5000);
            assertNotNull(frame);
            assertTrue(frame.length > 512);
            assertEquals(1, awaitBroadcast("com.neusoft.hclink.mirror").getIntExtra("com.neusoft.hclink.humsg.mirrorstatus", -1));
        } finally {
            capture.stop();
        }
    }

    @Test
    public void dropsFramesWithoutMagicOrWithSizesBeyondTheFrame() throws Exception {
        byte[] bad = control(1, 10, 1);
        bad[0] = 'X';
        headUnit.send(bad);
        assertNull(headUnit.receive(0, 10, 300));
        // A payload size beyond the block is refused, and the link reads on.
        headUnit.send(header(3, 1, 0, 10));
        headUnit.send(control(1, 10, 1));
        assertNotNull(headUnit.receive(0, 10, 3000));
        assertNull(awaitBroadcast("com.neusoft.hclink.humsg"));
    }

    @Test
    public void whileMirroringMessagesAreCappedAt32kAndPaced() throws Exception {
        headUnit.send(control(1, 12, 1));
        for (int i = 0; i < 100 && LandscapeController.getInstance(app).getDpi() != 1; i++) {
            Thread.sleep(30);
        }
        assertEquals(-2, server.sendAppMsg(new byte[32 * 1024 + 1], 1));
        byte[] data = new byte[32 * 1024];
        long start = System.currentTimeMillis();
        assertEquals(data.length, server.sendAppData(data, data.length));
        assertEquals(data.length, server.sendAppData(data, data.length));
        assertTrue(System.currentTimeMillis() - start >= 200);
    }

    @Test
    public void appFilterPauseSendsTheForbiddenFrameUntilContinued() throws Exception {
        headUnit.send(control(1, 12, 1));
        for (int i = 0; i < 100 && LandscapeController.getInstance(app).getDpi() != 1; i++) {
            Thread.sleep(30);
        }
        app.sendBroadcast(new Intent("com.neusoft.hclink.appfilter").putExtra("com.neusoft.hclink.appfilter", 1));
        shadowOf(Looper.getMainLooper()).idle();
        // The 80x48 asset as RGB-565 behind a 512-byte header, its digest bytes 32..63.
        byte[] forbidden = awaitForbiddenFrame(3000);
        assertNotNull(forbidden);
        assertEquals(512 + 80 * 48 * 2, getInt(forbidden, 8));
        assertEquals(80 * 48 * 2 + 512, forbidden.length);
        app.sendBroadcast(new Intent("com.neusoft.hclink.appfilter").putExtra("com.neusoft.hclink.appfilter", 2));
        shadowOf(Looper.getMainLooper()).idle();
        while (headUnit.receive(300) != null) {
            // frames sent before the header thread saw the stop
        }
        assertNull(awaitForbiddenFrame(300));
    }

    private byte[] awaitForbiddenFrame(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            byte[] frame = headUnit.receive(1, -1, end - System.currentTimeMillis());
            if (frame != null && frame[32] == 32 && frame[63] == 63) {
                return frame;
            }
        }
        return null;
    }

    @Test
    public void keepsTheVehicleAndLicenceBlock() throws Exception {
        byte[] block = new byte[308];
        System.arraycopy("GEELY".getBytes("US-ASCII"), 0, block, 0, 5);
        System.arraycopy("NL3".getBytes("US-ASCII"), 0, block, 64, 3);
        System.arraycopy("LIC-0001".getBytes("US-ASCII"), 0, block, 260, 8);
        headUnit.send(header(4, 0, block.length, block.length), block);
        headUnit.send(control(1, 10, 1));
        assertNotNull(headUnit.receive(0, 10, 3000));
        SharedPreferences vehicle = app.getSharedPreferences("hclink_vehicle", Context.MODE_PRIVATE);
        assertEquals("GEELY", vehicle.getString("vehicleFactoryName", null));
        assertEquals("NL3", vehicle.getString("vehicleType", null));
        assertEquals("LIC-0001", vehicle.getString("license", null));
    }

    @Test
    public void startsTheAppTheHeadUnitNamesAndFollowsItsDriveModePacing() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.music");
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.example.music";
        info.activityInfo.name = "com.example.music.Player";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
        byte[] start = control(1, 14, "com.example.music".length());
        System.arraycopy("com.example.music".getBytes("US-ASCII"), 0, start, 76, "com.example.music".length());
        headUnit.send(start);
        // Drive mode 1 at 50 fps, under the 67 aimed at: the capture waits a millisecond longer.
        byte[] driveMode = header(0, 1, 0, 0, 7, 1, 0, 0, 50);
        headUnit.send(driveMode);
        headUnit.send(control(1, 10, 1));
        assertNotNull(headUnit.receive(0, 10, 3000));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.music.Player", started.getComponent().getClassName());
        assertEquals(11, server.linkManager.readDelay);
    }

    @Test
    public void accessoryLinkOpensTheAttachedAccessory() throws Exception {
        android.hardware.usb.UsbAccessory accessory = attachHeadUnit();
        final List<String> events = new CopyOnWriteArrayList<String>();
        final List<Object> streams = new CopyOnWriteArrayList<Object>();
        final AccessoryLink link = new AccessoryLink(app);
        assertEquals(0, link.connect(new AccessoryLinkListener() {
            @Override
            public void onConnected() {
                events.add("connected");
                // taken at once: the shared timed-out flag of the other tests' links may close it soon after
                streams.add(link.getInputStream());
                streams.add(link.getOutputStream());
            }

            @Override
            public void onConnectFailed() {
                events.add("failed");
            }

            @Override
            public void onDisconnected() {
                events.add("disconnected");
            }
        }));
        assertEquals("connected", events.get(0));
        assertNotNull(streams.get(0));
        assertNotNull(streams.get(1));

        // Detach of another accessory is ignored; of this one closes the link and says so.
        app.sendBroadcast(new Intent(android.hardware.usb.UsbManager.ACTION_USB_ACCESSORY_DETACHED).putExtra(
                android.hardware.usb.UsbManager.EXTRA_ACCESSORY,
                new android.hardware.usb.UsbAccessory("Other", "Device", "", "1.0", "", "0002")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        app.sendBroadcast(new Intent(android.hardware.usb.UsbManager.ACTION_USB_ACCESSORY_DETACHED)
                .putExtra(android.hardware.usb.UsbManager.EXTRA_ACCESSORY, accessory));
        assertNotNull(awaitBroadcast("HCLink.action.disconnected"));
        assertEquals("disconnected", events.get(1));
        assertNull(link.getInputStream());
    }

    @Test
    public void accessoryLinkWatchersEndOnDisconnect() throws Exception {
        attachHeadUnit();
        final List<String> events = new CopyOnWriteArrayList<String>();
        AccessoryLink link = new AccessoryLink(app);
        assertEquals(0, link.connect(new AccessoryLinkListener() {
            @Override
            public void onConnected() {
                events.add("connected");
            }

            @Override
            public void onConnectFailed() {
                events.add("failed");
            }

            @Override
            public void onDisconnected() {
                events.add("disconnected");
            }
        }));
        link.disconnect();
        // USB debugging turned off after the link was closed is no longer watched.
        android.provider.Settings.Secure.putInt(app.getContentResolver(), android.provider.Settings.Secure.ADB_ENABLED, 0);
        Thread.sleep(500);
        assertEquals(java.util.Arrays.asList("connected"), events);
    }

    @Test
    public void monitorStoppedBeforeTheCaptureServerIsUpStopsRetrying() throws Exception {
        LinkMonitor monitor = new LinkMonitor();
        // as startMonitor runs it
        Thread connecting = new Thread(monitor.connectThread);
        connecting.start();
        Thread.sleep(100);
        monitor.stopMonitor();
        connecting.join(1000);
        assertTrue(!connecting.isAlive());
    }

    /** The head unit's accessory attached and allowed, with USB debugging on. */
    private android.hardware.usb.UsbAccessory attachHeadUnit() {
        android.hardware.usb.UsbManager usb = (android.hardware.usb.UsbManager) app.getSystemService(Context.USB_SERVICE);
        android.hardware.usb.UsbAccessory accessory =
                new android.hardware.usb.UsbAccessory("Neusoft", "HeadUnit", "", "1.0", "", "0001");
        shadowOf(usb).setAttachedUsbAccessory(accessory);
        shadowOf(usb).grantPermission(accessory);
        android.provider.Settings.Secure.putInt(app.getContentResolver(), android.provider.Settings.Secure.ADB_ENABLED, 1);
        return accessory;
    }
}
