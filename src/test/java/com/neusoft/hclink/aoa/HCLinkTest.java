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
import android.os.Looper;

import com.neusoft.hclink.headunit.HeadUnit;

import java.io.File;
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
        }, filter("com.neusoft.hclink.humsg", "com.neusoft.hclink.event", "HCLink.action.connected", "com.neusoft.hclink.mirror"));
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

    @Test
    public void connectsAnswersHeartbeatAndRebroadcastsHeadUnitMessagesAndTouch() throws Exception {
        final int[] result = new int[1];
        server.setConnectListener(new ResultListener() {
            @Override
            public void onSuccess() {
                result[0] = 1;
            }

            @Override
            public void onfail(String errCode) {
                result[0] = -1;
            }
        });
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
}
