/*
 * Inflates a single layout and returns it as the fragment's view. There is no data, state or
 * listener behind it.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.ssp.geelyandroid.assistant.R;

public class IntroFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager or container attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment04, container, false);
        return rootView;
    }
}
