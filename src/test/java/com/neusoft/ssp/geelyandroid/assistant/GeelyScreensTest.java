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

/** The settings screens opened as the manifest joins them: feedback, search, operation guide. */
@RunWith(RobolectricTestRunner.class)
public class GeelyScreensTest {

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
        guide.findViewById(R.id.imageview_setting_phrase_returno).performClick();
        assertTrue(guide.isFinishing());
    }

    private static Intent intent(Class<?> screen) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), screen.getName());
    }
}
