package com.neusoft.ssp.geelyandroid.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.ssp.downloadfile.server.AppStoreServer;
import com.neusoft.ssp.geelyandroid.assistant.viewpager.OperateGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The settings screens opened as the manifest joins them: feedback, search, operation guide, About. */
@RunWith(RobolectricTestRunner.class)
public class GeelyScreensTest {

    @org.junit.After
    public void resetLink() throws Exception {
        LinkReset.reset();
    }

    @Test
    public void feedbackIsCutAt140CharactersAndReachesTheStore() throws Exception {
        AppStoreServer server = new AppStoreServer();
        server.start();
        try {
            Opinion opinion = Robolectric.buildActivity(Opinion.class, intent(Opinion.class)).setup().get();
            TextView submit = opinion.findViewById(R.id.textview_opinion);
            assertTrue(!submit.isEnabled());
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 150; i++) {
                text.append((char) ('a' + i % 26));
            }
            ((EditText) opinion.findViewById(R.id.edittext_opinion)).setText(text);
            assertEquals(140, opinion.content.length());
            assertEquals("140/140", ((TextView) opinion.findViewById(R.id.textview_number)).getText().toString());

            submit.performClick();
            long end = System.currentTimeMillis() + 10000;
            while (server.records("feedback").isEmpty() || !opinion.isFinishing()) {
                assertTrue("no feedback", System.currentTimeMillis() < end);
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertTrue(server.records("feedback").get(0).toString().contains(text.substring(0, 140)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void searchSuggestionFillsTheBoxAndTheClearIconEmptiesIt() {
        Search search = Robolectric.buildActivity(Search.class, intent(Search.class)).setup().get();
        ListView list = search.findViewById(R.id.listview_search);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("考拉车载电台", search.searchInput.getText().toString());
        assertEquals(View.VISIBLE, search.clearIcon.getVisibility());

        View clear = search.findViewById(R.id.ivDeleteText);
        search.onTouch(clear, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        search.onTouch(clear, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("", search.searchInput.getText().toString());
        assertEquals(View.GONE, search.clearIcon.getVisibility());
    }

    @Test
    public void operationGuideDotsTurnThePages() {
        OperateGuideActivity guide = Robolectric.buildActivity(OperateGuideActivity.class,
                intent(OperateGuideActivity.class)).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPagero);
        assertEquals(3, pager.getAdapter().getCount());
        guide.findViewById(R.id.fragimg6).performClick();
        assertEquals(2, pager.getCurrentItem());
        // the return image shows the back arrow the pickers rest on
        assertEquals(R.drawable.btn_back_n, org.robolectric.Shadows.shadowOf(((android.widget.ImageView)
                guide.findViewById(R.id.imageview_setting_phrase_returno)).getDrawable()).getCreatedFromResId());
        guide.findViewById(R.id.imageview_setting_phrase_returno).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void mirrorAppPickerAddsTheTappedAppAndBackTakesTheChoiceAway() {
        String music = installMusicWithTheAssistantRunning();
        com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals.mirrorAppItems.clear();

        AddMirrorAppActivity picker = Robolectric.buildActivity(AddMirrorAppActivity.class,
                intent(AddMirrorAppActivity.class)).setup().get();
        android.widget.GridView grid = picker.findViewById(R.id.gridView_addmirrorapp);
        // 004's picker holds neither 001's scroll box nor botai's grid
        assertEquals(null, picker.findViewById(R.id.scrollview_mirrior));
        assertEquals(null, picker.findViewById(R.id.gridview_main));
        int position = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (music.equals(((com.neusoft.ssp.geelyandroid.assistant.adapter2.MirrorApp) grid.getAdapter().getItem(i)).getPackageName())) {
                position = i;
            }
        }
        assertTrue("the installed app is offered", position >= 0);
        grid.performItemClick(null, position, position);
        assertEquals(music, com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals.mirrorAppItems.get(0).getPackageName());
        assertEquals("添加(1)", ((TextView) picker.findViewById(R.id.textview_complete)).getText().toString());

        View back = picker.findViewById(R.id.imageview_add_mirror_app_top_lable_return);
        assertTrue(((android.widget.ImageView) back).getDrawable() != null); // its resting btn_back_n before any touch
        picker.onTouch(back, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals.mirrorAppItems.isEmpty());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void backKeyTakesAwayOnlyTheChoiceAndKeepsTheAppsAddedBefore() {
        String music = installMusicWithTheAssistantRunning();
        // an app the user added on an earlier visit
        java.util.List<com.neusoft.ssp.geelyandroid.assistant.adapter2.MirrorApp> mirrors =
                com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals.mirrorAppItems;
        mirrors.clear();
        com.neusoft.ssp.geelyandroid.assistant.adapter2.MirrorApp kept = new com.neusoft.ssp.geelyandroid.assistant.adapter2.MirrorApp();
        kept.setPackageName("com.example.maps");
        mirrors.add(kept);

        AddMirrorAppActivity picker = Robolectric.buildActivity(AddMirrorAppActivity.class,
                intent(AddMirrorAppActivity.class)).setup().get();
        android.widget.GridView grid = picker.findViewById(R.id.gridView_addmirrorapp);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (music.equals(((com.neusoft.ssp.geelyandroid.assistant.adapter2.MirrorApp) grid.getAdapter().getItem(i)).getPackageName())) {
                grid.performItemClick(null, i, i);
            }
        }
        assertEquals(2, mirrors.size());
        picker.onBackPressed();
        assertEquals(1, mirrors.size());
        assertEquals("com.example.maps", mirrors.get(0).getPackageName());
        mirrors.clear();
    }

    @Test
    public void aboutShowsTheInstalledVersionAndClosesOnReturn() {
        About about = Robolectric.buildActivity(About.class, intent(About.class)).setup().get();
        // the installed program's version (the manifest's) and the size of its apk
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.tv_about_size)).getText().toString().matches("\\d+\\.\\d\\dM"));
        assertEquals(null, about.findViewById(R.id.img_about_return)); // botai's return icon
        about.findViewById(R.id.imageview_about_return).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void usbSuccessShowsTheConnectingWordFirstAndTheSuccessTwoSecondsLater() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, com.neusoft.ssp.assis2.core.AssisService.class),
                Robolectric.setupService(com.neusoft.ssp.assis2.core.AssisService.class).onBind(new Intent("com.neusoft.ssp.geelyandroid.assistant")));
        UsbSuccessActivity success = Robolectric.buildActivity(UsbSuccessActivity.class, intent(UsbSuccessActivity.class)).create().get();
        TextView text = success.findViewById(R.id.textView);
        assertEquals(success.getString(R.string.txt_acsess), text.getText().toString());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(success.getString(R.string.txt_success), text.getText().toString());
    }

    /** Installs a launchable music app; the picker is opened while the assistant service runs, as the main screen starts it. */
    private static String installMusicWithTheAssistantRunning() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo music = new android.content.pm.PackageInfo();
        music.packageName = "com.example.music";
        music.applicationInfo = new android.content.pm.ApplicationInfo();
        music.applicationInfo.packageName = music.packageName;
        music.applicationInfo.name = "Music";
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).installPackage(music);
        android.content.pm.ResolveInfo launcher = new android.content.pm.ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = music.packageName;
        launcher.activityInfo.name = "com.example.music.Player";
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(music.packageName), launcher);
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, com.neusoft.ssp.assis2.core.AssisService.class),
                Robolectric.setupService(com.neusoft.ssp.assis2.core.AssisService.class).onBind(new Intent("com.neusoft.ssp.geelyandroid.assistant")));
        Robolectric.buildService(com.neusoft.ssp.geelyandroid.assistant.service.AssisCheryService.class).create();
        return music.packageName;
    }

    private static Intent intent(Class<?> screen) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), screen.getName());
    }
}
