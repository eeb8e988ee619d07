/*
 * Inflates the fragment01 layout, keeps it in rootView and returns it; the fragment holds no other
 * state.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.ssp.geelyandroid.assistant.R;

/**
 * A placeholder fragment containing a simple view.
 */
public class PlaceholderFragment extends Fragment
{

    // Data
    private View rootView;

    // ----------------------------------------Override Methods----------------------------------------//
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing the container still lets the layout's root parameters resolve.
        rootView = inflater.inflate(R.layout.fragment01, container, false);
        return rootView;
    }
    // ----------------------------------------Override Methods----------------------------------------//


}
