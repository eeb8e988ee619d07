/*
 * Shows the app list held in Constants.phoneList in a single ListView. onCreateView builds the
 * base view, adds the fragment_pre_install layout, stores the host activity and finds the list.
 * initView then binds the shared list through a PreInstallAdp.
 */
package com.neusoft.ssp.ca.car.assistant.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.ssp.ca.car.assistant.R;
import com.neusoft.ssp.ca.car.assistant.adp.PreInstallAdp;
import com.neusoft.ssp.ca.car.assistant.entity.Constants;
import com.neusoft.sspmain.AssistantApi;

import java.util.ArrayList;
import java.util.List;

public class PreInstallFragment extends BaseFragment {
    private View view;
    private ListView lViPreInstall;
    PreInstallAdp preInstallAdp = null;
    List appInfoList = new ArrayList();
    List list;
    private Activity activity;
    private Context context;
    TextView preAppName;
    AssistantApi assApi ;
    
    

    private void initView() {
        list = new ArrayList();
        // The adapter is set only when the shared list is non-null and has at least one entry;
        // otherwise the ListView gets no adapter and list stays a new empty ArrayList.
        if(Constants.phoneList!= null && Constants.phoneList.size()>0){
            list = Constants.phoneList;
            preInstallAdp = new PreInstallAdp(activity, list);
            lViPreInstall.setAdapter(preInstallAdp);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        addContentView(R.layout.fragment_pre_install);
        // activity must be stored before initView, which hands it to the adapter.
        activity = getActivity();
        lViPreInstall = (ListView) view.findViewById(R.id.lViPreInstall);
        initView();
        return view;
    }
}
