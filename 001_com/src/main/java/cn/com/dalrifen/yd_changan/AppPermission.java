/*
 * Shows one of three permission-help panels, picked by the static Home1Activity.deviceType, and
 * hides the other two; each panel gets its own close listener built from this activity.
 */
package cn.com.dalrifen.yd_changan;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.neusoft.ssp.caandroidcar.assistant.R;

public class AppPermission extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.apppermission);

		LinearLayout permission_one = (LinearLayout) findViewById(R.id.crime_permissionone);
		LinearLayout permission_two = (LinearLayout) findViewById(R.id.crime_permissiontwo);
		LinearLayout permission_three = (LinearLayout) findViewById(R.id.crime_permissionthree);

		String model = Build.MODEL;

		// Type 1 shows only the second panel and type 2 only the third; any other value falls back
		// to the first.
		if (Home1Activity.deviceType == 1) {

			permission_one.setVisibility(View.GONE);
			permission_three.setVisibility(View.GONE);
			permission_two.setVisibility(View.VISIBLE);

		} else if (Home1Activity.deviceType == 2) {
			permission_one.setVisibility(View.GONE);
			permission_two.setVisibility(View.GONE);
			permission_three.setVisibility(View.VISIBLE);

		} else {
			permission_one.setVisibility(View.VISIBLE);
			permission_two.setVisibility(View.GONE);
			permission_three.setVisibility(View.GONE);
		}

		// Listeners are attached to all three panels, including the hidden ones, so clicks reach
		// whichever panel is visible.
		permission_one.setOnClickListener(new AppPermissionCloseListener(this));
		permission_two.setOnClickListener(new AppPermissionHuaweiCloseListener(this));
		permission_three.setOnClickListener(new AppPermissionXiaomiCloseListener(this));

	}

}
