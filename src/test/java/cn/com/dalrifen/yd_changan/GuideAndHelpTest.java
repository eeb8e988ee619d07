package cn.com.dalrifen.yd_changan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.com.dalrifen.yd_changan.a.ConnectStepsFragment;

import com.neusoft.ssp.caandroidcar.assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

/** The first-start guide, the setup steps it leads to, a help topic, the permission and floating-window hints. */
@RunWith(RobolectricTestRunner.class)
public class GuideAndHelpTest {

	@Test
	public void guideLeadsToTheSetupStepsWhichOpenTheDeveloperSettingsAndTheHelp() {
		GuideViewActivity guide = Robolectric.buildActivity(GuideViewActivity.class).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
		guide.findViewById(R.id.next_step_btn).performClick();
		guide.findViewById(R.id.next_step_btn).performClick();
		assertEquals(2, pages.getCurrentItem());
		pages.findViewById(R.id.btn_guide_end).performClick();
		Intent home = shadowOf(guide).getNextStartedActivity();
		assertEquals(Home1Activity.class.getName(), home.getComponent().getClassName());
		assertTrue(guide.isFinishing());

		Home1Activity setup = Robolectric.buildActivity(Home1Activity.class, home).setup().get();
		assertEquals("[]", start.Launchers.idTexts(setup.getWindow().getDecorView()).toString());
		setup.findViewById(R.id.home_one_btn).performClick();
		// the step's guide over the system developer settings (the latest start comes first)
		ShadowActivity.IntentForResult step = shadowOf(setup).getNextStartedActivityForResult();
		assertEquals(PhoneDevelopment.class.getName(), step.intent.getComponent().getClassName());
		assertEquals("[]", start.Launchers.idTexts(Robolectric.buildActivity(PhoneDevelopment.class, step.intent)
				.setup().get().getWindow().getDecorView()).toString());
		ShadowActivity.IntentForResult settings = shadowOf(setup).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, settings.intent.getAction());
		assertEquals(1, settings.requestCode);

		setup.findViewById(R.id.next_step_btn).performClick();
		Intent helpIntent = shadowOf(setup).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), helpIntent.getComponent().getClassName());
		MainActivity help = Robolectric.buildActivity(MainActivity.class, helpIntent).setup().get();
		// none of the store demo's or the car side's buttons, whose screens nothing starts
		assertTrue(!help.findViewById(R.id.getList).isShown() && !help.findViewById(R.id.buttonConnect).isShown());
		// the row reads the title of the topic it opens
		android.view.ViewGroup row = (android.view.ViewGroup) help.findViewById(R.id.contentstep_btn);
		assertEquals("车机手机连接步骤", ((TextView) row.getChildAt(0)).getText().toString());
		row.performClick();
		Intent topic = shadowOf(help).getNextStartedActivityForResult().intent;
		assertEquals(4, topic.getIntExtra("help-key", 0));
		// 返回 shows whole in the window's title, and a tap on it there closes the help
		View back = help.findViewById(R.id.title_left_button);
		android.graphics.Rect shown = new android.graphics.Rect();
		assertTrue(back.getGlobalVisibleRect(shown) && shown.height() == back.getHeight());
		start.Launchers.tap(back);
		assertTrue(help.isFinishing());

		HelpsActivity steps = Robolectric.buildActivity(HelpsActivity.class, topic).setup().get();
		assertEquals("车机手机连接步骤", steps.getTitle().toString());
		assertTrue(steps.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ConnectStepsFragment);
	}

	@Test
	public void eachSetupStepIsAButtonHoldingItsWordAndAXiaomiPhoneHasNoFifthStep() {
		ShadowBuild.setModel("MI 6");
		Home1Activity setup = Robolectric.buildActivity(Home1Activity.class).setup().get();
		int[][] steps = { { R.id.home_one_btn, R.id.home_one_tv }, { R.id.home_two_btn, R.id.home_two_tv },
				{ R.id.home_three_btn, R.id.home_three_tv }, { R.id.home_four_btn, R.id.home_four_tv } };
		for (int[] step : steps) {
			View button = setup.findViewById(step[0]);
			TextView word = (TextView) setup.findViewById(step[1]);
			assertEquals(button, word.getParent());
			assertTrue(word.getText().length() > 0 && button.isShown() && button.getHeight() > 0 && button.isClickable());
		}
		// the fifth step is only for other phones (deviceType 3)
		assertEquals(View.GONE, setup.findViewById(R.id.home_five_btn).getVisibility());
	}

	@Test
	public void onAHuaweiPhoneThePermissionAndLandscapeStepsOpenTheSystemPagesUnderTheirHints() {
		ShadowBuild.setModel("HUAWEI P9");
		Home1Activity setup = Robolectric.buildActivity(Home1Activity.class).setup().get();
		setup.findViewById(R.id.home_two_btn).performClick();
		ShadowActivity.IntentForResult permissions = shadowOf(setup).getNextStartedActivityForResult();
		assertEquals("com.huawei.permissionmanager.ui.MainActivity", permissions.intent.getComponent().getClassName());
		assertEquals(2, permissions.requestCode);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent hint = shadowOf(setup).getNextStartedActivity();
		assertEquals(AppPermission.class.getName(), hint.getComponent().getClassName());
		AppPermission permission = Robolectric.buildActivity(AppPermission.class, hint).setup().get();
		assertEquals(View.VISIBLE, permission.findViewById(R.id.crime_permissiontwo).getVisibility());
		assertEquals(View.GONE, permission.findViewById(R.id.crime_permissionone).getVisibility());
		permission.findViewById(R.id.crime_permissiontwo).performClick();
		assertTrue(permission.isFinishing());
		shadowOf(setup).receiveResult(permissions.intent, 0, null);
		assertTrue(setup.findViewById(R.id.home_four_btn).isEnabled());

		setup.findViewById(R.id.home_four_btn).performClick();
		assertEquals("com.huawei.notificationmanager.ui.NotificationManagmentActivity",
				shadowOf(setup).getNextStartedActivityForResult().intent.getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		Intent window = shadowOf(setup).getNextStartedActivity();
		assertEquals(Suspension.class.getName(), window.getComponent().getClassName());
		Suspension floating = Robolectric.buildActivity(Suspension.class, window).setup().get();
		assertEquals(View.VISIBLE, floating.findViewById(R.id.crime_huawei).getVisibility());
		assertEquals(View.INVISIBLE, floating.findViewById(R.id.crime_xiaomi).getVisibility());
		floating.findViewById(R.id.crime_huawei).performClick();
		assertTrue(floating.isFinishing());
	}
}
