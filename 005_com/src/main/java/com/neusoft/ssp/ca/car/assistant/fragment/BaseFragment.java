/*
 * Base fragment that inflates a shared frame and lets subclasses add their own layout into its
 * content container. Subclasses must call super.onCreateView before addContentView, because
 * rltBaseContent is set only there.
 */
package com.neusoft.ssp.ca.car.assistant.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.neusoft.ssp.ca.car.assistant.R;

@SuppressLint("NewApi")
public class BaseFragment extends Fragment{ 
	private RelativeLayout rltBaseContent;
	//fragment view
	private View view;
	//添加内容视图
	protected void addContentView(int layoutId){
		// Because the parent is null, the root layout attributes of the added layout are not
		// applied.
		rltBaseContent.addView(LayoutInflater.from(getActivity()).inflate(layoutId, null));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_base, null);
		rltBaseContent = (RelativeLayout)view.findViewById(R.id.rlt_base_content);
		return view;
	}
}
