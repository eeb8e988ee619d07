package com.neusoft.ssp.caandroidca.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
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

/** The settings' small screens: quick-reply phrases, the operation guide, About, search, the internet page. */
@RunWith(RobolectricTestRunner.class)
public class PhraseAndGuideTest {

	@Test
	public void editedPhraseReplacesTheListedOneAndAnEmptyOneFallsBackToThePlaceholder() {
		SetPhrase phrases = Robolectric.buildActivity(SetPhrase.class).setup().get();
		ListView list = (ListView) phrases.findViewById(R.id.listview_setting_phrase);
		assertNotNull(((android.widget.ImageView) phrases.findViewById(R.id.imageview_setting_phrase_return)).getDrawable());
		list.performItemClick(null, 3, 3);

		ShadowActivity.IntentForResult request = shadowOf(phrases).getNextStartedActivityForResult();
		assertEquals(EditPhrase.class.getName(), request.intent.getComponent().getClassName());
		EditPhrase edit = Robolectric.buildActivity(EditPhrase.class, request.intent).setup().get();
		EditText field = (EditText) edit.findViewById(R.id.edittext_edit_phrase);
		// not the second field of the qdriver edit screen, which nothing starts
		assertTrue(!edit.findViewById(R.id.edt_content).isShown());
		assertEquals("请设置", field.getHint().toString());
		field.setText("  马上到  ");
		View ok = edit.findViewById(R.id.imageview_edit_phrase_ok);
		assertEquals("确定", ((TextView) ((android.view.ViewGroup) ok.getParent()).getChildAt(1)).getText().toString());
		ok.performClick();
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

	@Test
	public void aboutClosesOnItsReturnButton() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		assertEquals(about, About.getActivity());
		assertNotNull(((android.widget.ImageView) about.findViewById(R.id.imageview_about_return)).getDrawable());
		about.findViewById(R.id.imageview_about_return).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void searchSuggestionFillsTheBoxAndTheClearIconEmptiesIt() {
		Search search = Robolectric.buildActivity(Search.class).setup().get();
		ListView list = (ListView) search.findViewById(R.id.listview_search);
		list.performItemClick(null, 2, 2);
		assertEquals("虾米音乐", search.searchEdit.getText().toString());
		assertEquals(View.VISIBLE, search.clearView.getVisibility());
		assertNotNull(search.clearView.getDrawable());
		search.onTouch(search.clearView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		search.onTouch(search.clearView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals("", search.searchEdit.getText().toString());
		assertEquals(View.GONE, search.clearView.getVisibility());
		search.findViewById(R.id.textview_search_cancel).performClick();
		assertTrue(search.isFinishing());
	}

	@Test
	public void internetPageShowsItsLayout() {
		InternetActivity page = Robolectric.buildActivity(InternetActivity.class).setup().get();
		assertNotNull(page.findViewById(R.id.textView));
	}

	private static String text(ListView list, int position) {
		TextView row = (TextView) list.getAdapter().getView(position, null, list)
				.findViewById(R.id.textview_setting_phrase_context);
		return row.getText().toString();
	}
}
