/*
 * Wraps each subclass layout in a shared frame that holds a title bar and a content area. onCreate
 * inflates the frame, looks up the title, content, back button and title text views, and wires the
 * back button to finish the screen. A subclass then calls addContentView to put its own layout
 * into the content area and run view injection. Both helpers use fields that are set in onCreate,
 * so they must run after super.onCreate.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;

/**
 * 基类Activity，所有子类都得继承ViewUtils的功能
 *
 */
public class BaseActivity extends Activity {

    private RelativeLayout titleLayout;
    private RelativeLayout contentLayout;
    private Button leftButton;
    private TextView titleView;

    protected void addContentView(int layoutResID) {
        contentLayout.addView(LayoutInflater.from(this).inflate(layoutResID,
                null));
        // Injection runs after the add, so views from the subclass layout are already in the
        // hierarchy when fields are injected.
        ViewUtils.inject(this);
    }

    protected void setTitleVisible(boolean visible) {
        if (visible) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        titleLayout = (RelativeLayout) findViewById(R.id.rltTitle);
        contentLayout = (RelativeLayout) findViewById(R.id.rltContent);
        leftButton = (Button) findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(new BaseBackClick(this));
        titleView = (TextView) findViewById(R.id.txtTitle);
    }
}
