package com.neusoft.ssp.caandroidca.assistant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.ssp.caandroidca.assistant.viewpager.OperateGuideActivity;
import com.neusoft.ssp.caandroidcar.assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Quick-reply phrases edited in their own screen, and the operation guide's page dots. */
@RunWith(RobolectricTestRunner.class)
public class PhraseAndGuideTest {

	@Test
	public void editedPhraseReplacesTheListedOneAndAnEmptyOneFallsBackToThePlaceholder() {
		SetPhrase phrases = Robolectric.buildActivity(SetPhrase.class).setup().get();
		ListView list = (ListView) phrases.findViewById(R.id.listview_setting_phrase);
		list.performItemClick(null, 3, 3);

		ShadowActivity.IntentForResult request = shadowOf(phrases).getNextStartedActivityForResult();
		assertEquals(EditPhrase.class.getName(), request.intent.getComponent().getClassName());
		EditPhrase edit = Robolectric.buildActivity(EditPhrase.class, request.intent).setup().get();
		EditText field = (EditText) edit.findViewById(R.id.edittext_edit_phrase);
		assertEquals("请设置", field.getHint().toString());
		field.setText("  马上到  ");
		edit.findViewById(R.id.imageview_edit_phrase_ok).performClick();
		Intent answer = shadowOf(edit).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		shadowOf(phrases).receiveResult(request.intent, Activity.RESULT_OK, answer);
		assertEquals("马上到", text(list, 3));

		shadowOf(phrases).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("str", ""));
		assertEquals("请设置", text(list, 3));
	}

	@Test
	public void tappingAGuideDotTurnsToItsPage() {
		OperateGuideActivity guide = Robolectric.buildActivity(OperateGuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPagero);
		assertEquals(3, pager.getAdapter().getCount());
		guide.findViewById(R.id.fragimg6).performClick();
		assertEquals(2, pager.getCurrentItem());
	}

	private static String text(ListView list, int position) {
		TextView row = (TextView) list.getAdapter().getView(position, null, list)
				.findViewById(R.id.textview_setting_phrase_context);
		return row.getText().toString();
	}
}
