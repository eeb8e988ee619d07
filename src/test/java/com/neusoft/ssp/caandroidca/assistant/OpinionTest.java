package com.neusoft.ssp.caandroidca.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.downloadfile.server.AppStoreServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The feedback screen: its empty-text and length rules, and the text reaching the server. */
@RunWith(RobolectricTestRunner.class)
public class OpinionTest {

	private AppStoreServer store;

	@Before
	public void setUp() throws Exception {
		store = new AppStoreServer();
		store.start();
	}

	@After
	public void tearDown() {
		store.stop();
	}

	@Test
	public void feedbackIsSentOnlyWithTextAndCutAtFourHundredCharacters() throws Exception {
		Opinion opinion = Robolectric.buildActivity(Opinion.class).setup().get();
		EditText field = (EditText) opinion.findViewById(R.id.edittext_opinion);
		TextView send = (TextView) opinion.findViewById(R.id.textview_opinion);
		TextView count = (TextView) opinion.findViewById(R.id.textview_number);
		// no id for a text, and none of botai's feedback views beside these
		assertEquals("[]", start.Launchers.idTexts(opinion.getWindow().getDecorView()).toString());
		assertEquals(null, opinion.findViewById(R.id.et_opinion));

		assertFalse(send.isEnabled());
		send.performClick();
		assertTrue(store.records("feedback").isEmpty());

		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 401; i++) {
			longText.append('字');
		}
		field.setText(longText);
		assertEquals(400, field.getText().length());
		assertEquals("400/400", count.getText().toString());
		assertEquals("您输入的字数已超过最大限制了！", ShadowToast.getTextOfLatestToast());

		field.setText("连接后车机黑屏");
		assertTrue(send.isEnabled());
		send.performClick();
		for (int i = 0; i < 100 && !opinion.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		List<JSONObject> sent = store.records("feedback");
		assertEquals(1, sent.size());
		assertEquals("连接后车机黑屏", sent.get(0).getString("adviceContent"));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(opinion.isFinishing());
	}
}
