/*
 * Builds the first guide page. It inflates the page layout, sets the tip text through
 * Html.fromHtml, then gives the text wrap-content size with side margins.
 */
package com.neusoft.ssp.caandroidca.assistant.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.ssp.caandroidcar.assistant.R;

public class GuideStepOneFragment extends Fragment {

	private View rootView;
	private TextView tipText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.guide_item_one, container, false);
		tipText = (TextView) rootView.findViewById(R.id.tv_guide_1);
		tipText.setText(Html.fromHtml("1.首先，在手机端下载您喜欢的APP！"));
		LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels: 20 on the left and right, none above or below. These new params
		// replace any set for the text in the layout file.
		mlp.setMargins(20, 0, 20, 0);
		tipText.setLayoutParams(mlp);
		return rootView;
	}

}
