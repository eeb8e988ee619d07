package com.talvadex.slideview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.IconPhoneCarBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The slide-to-delete row: a drag past three quarters of the delete area opens it, less closes. */
@RunWith(RobolectricTestRunner.class)
public class SlideViewTest {

	private final List<Integer> states = new ArrayList<Integer>();

	private SlideView row() {
		SlideView row = new SlideView(RuntimeEnvironment.getApplication());
		TextView content = new TextView(RuntimeEnvironment.getApplication());
		content.setText("Weather");
		row.addContentView(content);
		row.setSlideListener(new SlideStateListener() {
			public void onSlideStateChanged(View view, int state) {
				states.add(state);
			}
		});
		row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
		row.layout(0, 0, 480, 80);
		return row;
	}

	private static void drag(SlideView row, int fromX, int toX) {
		long t = SystemClock.uptimeMillis();
		row.handleTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 40, 0));
		row.handleTouch(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 40, 0));
		row.handleTouch(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, 40, 0));
		row.handleTouch(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 40, 0));
	}

	@Test
	public void longDragOpensTheDeleteAreaShortDragCloses() {
		float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
		int menu = Math.round(120 * density);

		SlideView open = row();
		drag(open, 400, 400 - menu);
		assertEquals(menu, open.getScrollX());
		assertEquals("[1, 2]", states.toString());

		states.clear();
		SlideView closed = row();
		drag(closed, 400, 400 - menu / 2);
		assertEquals(menu / 2, closed.getScrollX());
		assertEquals("[1, 0]", states.toString());
	}

	@Test
	public void theAppListAdapterCountsAndBindsItsApps() {
		AppInfoBean app = new AppInfoBean();
		app.setAppId("3107");
		app.setName("Radio");
		app.setSize("2048");
		app.setIconPath(new IconPhoneCarBean());
		app.getIconPath().setPhone("");
		AppListAdapter adapter = new AppListAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(app));
		assertEquals(1, adapter.getCount());
		assertTrue(adapter.getView(0, null, null) instanceof SlideView);
	}
}
