/*
 * Inflates a page with one button and turns a click on it into a GuideGoListener.onGuideGo call
 * through GuideGoClickListener.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.viewpager.GuideViewPagersActivity;

public class GuideGoFragment extends Fragment {

    private View rootView;
    private Button goButton;
    GuideGoListener listener;
    private void bindListeners () {
        // The listener is read from the static GuideViewPagersActivity.pageHelper once, at view
        // creation. It must be set before this page is created, and a later change to pageHelper
        // is not picked up.
        listener = GuideViewPagersActivity.pageHelper;
        goButton.setOnClickListener(new GuideGoClickListener(this));
    }

    private void findViews() {
        goButton = (Button) rootView.findViewById(R.id.btn_go);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment03, container, false);
        findViews();
        // bindListeners uses goButton, so findViews must come first.
        bindListeners();
        return rootView;
    }
}
