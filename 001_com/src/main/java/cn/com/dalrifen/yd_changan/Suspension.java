/*
 * Untitled, partly transparent activity that keeps the screen on and shows one of two layouts,
 * chosen from Build.MODEL. Tapping either layout finishes the activity.
 */
package cn.com.dalrifen.yd_changan;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.neusoft.ssp.caandroidcar.assistant.R;

public class Suspension extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉bar条
        setContentView(R.layout.suspension);

        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // The assignment replaces any flags already in the attributes, leaving only
        // keep-screen-on; alpha 0.8 makes the whole window 80% opaque.
        lp.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        lp.alpha = 0.8f;
        win.setAttributes(lp);

        // When neither group of model tests matches, both layouts keep the visibility set in the
        // layout file.
        LinearLayout linearHuawei = (LinearLayout) findViewById(R.id.crime_huawei);
        LinearLayout linearXiaomi = (LinearLayout) findViewById(R.id.crime_xiaomi);
        final String model = android.os.Build.MODEL;
        // The first group is tested first, so a model that matches both groups takes this branch.
        // For example, "MI 5" matches nothing here but contains "MI", so the second layout is
        // shown.
        if (model.contains("HUAWEI") || model.equals("Che1-CL10") || model.equals("H60-L01")
                || model.equals("ATH-UL00") || model.equals("EVA-TL00")) {
            linearHuawei.setVisibility(View.VISIBLE);
            linearXiaomi.setVisibility(View.INVISIBLE);
        } else if (model.contains("HM") || model.contains("XM") || model.contains("MI") ||
                model.contains("Mi") || model.equals("Redmi Note 2")) {
            //小米机型
            linearXiaomi.setVisibility(View.VISIBLE);
            linearHuawei.setVisibility(View.INVISIBLE);
        }

        // Listeners are attached to both layouts whichever branch ran, so tapping whichever layout
        // is visible finishes the activity.
        linearHuawei.setOnClickListener(new SuspensionHuaweiCloseListener(this));
        linearXiaomi.setOnClickListener(new SuspensionXiaomiCloseListener(this));

    }
}
