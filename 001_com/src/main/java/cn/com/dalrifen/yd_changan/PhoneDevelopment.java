/*
 * Untitled activity with three close buttons that each finish it. Only one button is left visible,
 * chosen by the static Home1Activity.deviceType, so this must be set before the screen opens.
 */
package cn.com.dalrifen.yd_changan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.neusoft.ssp.caandroidcar.assistant.R;

public class PhoneDevelopment extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉bar条
        setContentView(R.layout.phonedevelopment);
        Button close1 = (Button) findViewById(R.id.crime_development1);
        Button close2 = (Button) findViewById(R.id.crime_development2);
        Button close3 = (Button) findViewById(R.id.crime_development3);
        close1.setOnClickListener(new PhoneDevelopmentCloseListener(this));
        close2.setOnClickListener(new PhoneDevelopmentHuaweiCloseListener(this));
        close3.setOnClickListener(new PhoneDevelopmentXiaomiCloseListener(this));
        // A value of 1 shows only the second button and 2 shows only the third; any other value
        // shows only the first.
        if (Home1Activity.deviceType == 1) {
            close1.setVisibility(View.GONE);
            close3.setVisibility(View.GONE);
            close2.setVisibility(View.VISIBLE);
        } else if (Home1Activity.deviceType== 2) {
            close1.setVisibility(View.GONE);
            close2.setVisibility(View.GONE);
            close3.setVisibility(View.VISIBLE);
        } else {
            close1.setVisibility(View.VISIBLE);
            close2.setVisibility(View.GONE);
            close3.setVisibility(View.GONE);
        }
    }
}
