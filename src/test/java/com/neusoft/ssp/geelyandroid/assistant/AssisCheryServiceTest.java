package com.neusoft.ssp.geelyandroid.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.assis2.SspAssisManager;
import com.neusoft.ssp.assis2.core.AssisService;
import com.neusoft.ssp.assis2.core.UsbStatusListener;
import com.neusoft.ssp.geelyandroid.assistant.service.AssisCheryService;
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

/** The assistant service as the app starts it, answering the car over the Wi-Fi link. */
@RunWith(RobolectricTestRunner.class)
public class AssisCheryServiceTest {

    private Socket car;

    @After
    public void closeCar() throws Exception {
        if (car != null) {
            car.close();
        }
        LinkReset.reset();
    }

    @Test
    public void carAsksForTheAppListAndGetsTheAssistantLast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        linkCar(app);

        car.getOutputStream().write(DataParser.createData(7, "GEELY_ASSISTANT", "ASSISTANT-01").getBytes(StandardCharsets.UTF_8));
        DataParser reply = receive("ASSISTANT-01");
        assertEquals(7, reply.getFlowID());
        SSPProtocol protocol = SSPProtocol.getInstance();
        Object[] list = protocol.sspDataGetBaseType(protocol.sspTrans(reply.getData()[0]), "(iiv)");
        assertEquals(0, list[0]);
        int count = (Integer) list[1];
        assertTrue(count >= 1);
        // the assistant itself comes last, as type 2 with the car package the phone hands over
        Object[] last = protocol.sspDataIterLoop((Handle) list[2], count - 1, "(sisss)");
        assertEquals(2, last[1]);
        assertEquals("GeelyCarAssistant.apk", last[3]);

        // an app taken off the phone is reported to the car by the package receiver
        new AssisCheryService.AppStateReceiver().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:com.example.music")));
        Object[] removed = protocol.sspDataGetBaseType(protocol.sspTrans(receive("ASSISTANT-06").getData()[0]), "(isisss)");
        assertEquals("com.example.music", removed[1]);

        // the car opens a phone app for mirroring, then closes it: the phone goes back home
        install("com.example.map");
        car.getOutputStream().write(DataParser.createData(8, "GEELY_ASSISTANT", "ASSISTANT-08",
                value("s", "com.example.map")).getBytes(StandardCharsets.UTF_8));
        Intent opened = nextStarted(app);
        assertEquals("com.example.map", opened.getComponent().getPackageName());
        car.getOutputStream().write(DataParser.createData(9, "GEELY_ASSISTANT", "ASSISTANT-09").getBytes(StandardCharsets.UTF_8));
        assertTrue(nextStarted(app).hasCategory(Intent.CATEGORY_HOME));
    }

    /** The service as the app starts it, and the car on the Wi-Fi link the main screen opens. */
    private void linkCar(Application app) throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class),
                Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.geelyandroid.assistant")));
        Robolectric.buildService(AssisCheryService.class, new Intent(app, AssisCheryService.class)).create().startCommand(0, 1);

        // the link as the main screen opens it, on a free port
        SspAssisManager manager = SspAssisManager.getInstance(app, "com.neusoft.ssp.geelyandroid.assistant");
        shadowOf(Looper.getMainLooper()).idle();
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        manager.setCallbackAndPort(new UsbStatusListener() {
            public void onClosed() {
            }

            public void onFailed() {
            }

            public void onOpened() {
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
        car.setSoTimeout(200);
    }

    @Test
    public void carAsksForIconsAndAddressesAndExits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        linkCar(app);
        install("com.example.map");
        android.graphics.Bitmap icon = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        shadowOf(app.getPackageManager()).setUnbadgedApplicationIcon("com.example.map",
                new android.graphics.drawable.BitmapDrawable(app.getResources(), icon));
        // its launcher entry, as the phone's app list finds it
        ComponentName launcher = new ComponentName("com.example.map", "com.example.map.Launcher");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        android.content.IntentFilter main = new android.content.IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        SSPProtocol protocol = SSPProtocol.getInstance();

        // a phone app's icon goes to the car as PNG data, flagged as present
        car.getOutputStream().write(DataParser.createData(11, "GEELY_ASSISTANT", "ASSISTANT-05",
                value("s", "com.example.map")).getBytes(StandardCharsets.UTF_8));
        DataParser reply = receive("ASSISTANT-05");
        assertEquals(11, reply.getFlowID());
        Object[] answer = protocol.sspDataGetBaseType(protocol.sspTrans(reply.getData()[0]), "(isis)");
        assertEquals("com.example.map", answer[1]);
        assertEquals(1, answer[2]);
        byte[] png = android.util.Base64.decode((String) answer[3], android.util.Base64.DEFAULT);
        assertTrue(android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length) != null);

        // the phone's Bluetooth address is answered at once
        android.provider.Settings.Secure.putString(app.getContentResolver(), "bluetooth_address", "00:11:22:AA:BB:CC");
        car.getOutputStream().write(DataParser.createData(12, "GEELY_ASSISTANT", "BTADDRESS").getBytes(StandardCharsets.UTF_8));
        reply = receive("BTADDRESS");
        assertEquals(12, reply.getFlowID());
        assertEquals("00:11:22:AA:BB:CC", protocol.sspDataGetBaseType(protocol.sspTrans(reply.getData()[0]), "s")[0]);

        // a car package of the link folder goes to the car whole, with its length and name
        java.io.File dir = new java.io.File(com.neusoft.ssp.geelyandroid.assistant.download.StorageManager.getInstance(app).getCarLinkDir());
        dir.mkdirs();
        java.nio.file.Files.write(new java.io.File(dir, "SSPLocalMusicCar.apk").toPath(), "car music".getBytes(StandardCharsets.UTF_8));
        car.getOutputStream().write(DataParser.createData(14, "GEELY_ASSISTANT", "ASSISTANT-04",
                value("(ss)", "com.neusoft.ssp.localmusiccar", "")).getBytes(StandardCharsets.UTF_8));
        reply = receive("ASSISTANT-04");
        assertEquals(14, reply.getFlowID());
        Object[] file = protocol.sspDataGetBaseType(protocol.sspTrans(reply.getData()[0]), "(isiiss)");
        assertEquals(0, file[0]);
        assertEquals(9, file[2]);
        assertEquals("SSPLocalMusicCar.apk", file[4]);
        assertEquals("car music", new String(android.util.Base64.decode((String) file[5], android.util.Base64.DEFAULT), StandardCharsets.UTF_8));

        // the car leaves: a download that was running is let go
        com.neusoft.ssp.geelyandroid.assistant.data.DownloadConfig.isDownloading = true;
        car.getOutputStream().write(DataParser.createData(13, "GEELY_ASSISTANT", "ASSISTANT-EXIT").getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < 100 && com.neusoft.ssp.geelyandroid.assistant.data.DownloadConfig.isDownloading; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(!com.neusoft.ssp.geelyandroid.assistant.data.DownloadConfig.isDownloading);
    }

    private static Intent nextStarted(Application app) throws Exception {
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(50);
        }
        return started;
    }

    /** An app on the phone with a launcher entry. */
    private static void install(String packageName) {
        Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        android.content.pm.ResolveInfo launcher = new android.content.pm.ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Launcher";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        // the launcher entries, as the service looks them up
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /** A value in its text form, as the car builds it. */
    private static String value(String format, Object... args) throws Exception {
        SSPProtocol protocol = SSPProtocol.getInstance();
        java.lang.reflect.Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
        getStr.setAccessible(true);
        return (String) getStr.invoke(protocol, protocol.sspDataNewBaseType(format, args));
    }

    @Test
    public void usbAccessoryEntryStartsTheServiceAndOnTheLinksSuccessOpensTheUsbSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class),
                Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.geelyandroid.assistant")));
        MainActivity.currentActivity = null;

        Intent attached = new Intent(android.hardware.usb.UsbManager.ACTION_USB_ACCESSORY_ATTACHED)
                .setClassName(app, USBAccessoryActivity.class.getName());
        USBAccessoryActivity entry = Robolectric.buildActivity(USBAccessoryActivity.class, attached).setup().get();
        boolean serviceStarted = false;
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            serviceStarted |= started.getComponent() != null
                    && AssisCheryService.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue("the assistant service is started", serviceStarted);

        // the link manager hands the entry the link service once the accessory is open ...
        com.neusoft.hclink.aoa.ScmanagerServer link = Robolectric.buildService(com.neusoft.hclink.aoa.ScmanagerServer.class).create().get();
        SspAssisManager.getListener().onServerReady(link);
        assertEquals(link, entry.scmanagerServer);
        // ... and the link service reports the head unit to the listener the entry handed it
        java.lang.reflect.Field listener = com.neusoft.hclink.aoa.ScmanagerServer.class.getDeclaredField("connectListener");
        listener.setAccessible(true);
        ((com.neusoft.hclink.aoa.ResultListener) listener.get(null)).onSuccess();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(UsbWelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("yes", next.getStringExtra("is_from_accesory"));
        link.stopLink();
    }

    @Test
    public void usbAccessoryEntryUnbindsTheMessageAndCalendarServicesWhenDestroyed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssisService.class),
                Robolectric.setupService(AssisService.class).onBind(new Intent("com.neusoft.ssp.geelyandroid.assistant")));
        Intent attached = new Intent(android.hardware.usb.UsbManager.ACTION_USB_ACCESSORY_ATTACHED)
                .setClassName(app, USBAccessoryActivity.class.getName());
        Robolectric.buildActivity(USBAccessoryActivity.class, attached).setup().destroy();
        for (android.content.ServiceConnection bound : shadowOf(app).getBoundServiceConnections()) {
            assertFalse(bound.getClass().getName(), bound.getClass().getSimpleName().startsWith("UsbAccessoryService"));
        }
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
