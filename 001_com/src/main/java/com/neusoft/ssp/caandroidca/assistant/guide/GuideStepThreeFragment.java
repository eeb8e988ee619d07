/*
 * Builds the third guide page from the guide_item_four layout. It sets an HTML tip in which a font
 * tag colours one word, hides the layout's end button, and gives the text wrap-content size with
 * side margins.
 */
package com.neusoft.ssp.caandroidca.assistant.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.ssp.caandroidcar.assistant.R;

public class GuideStepThreeFragment extends Fragment {

	private View rootView;
	private TextView tipText;
	private Button endButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.guide_item_four, container, false);
		tipText = (TextView) rootView.findViewById(R.id.tv_guide_3);
		tipText.setText(Html.fromHtml("3.使用过程中如遇到问题，请随时点击手机端右上角<font color='#00b7ee'>帮助</font>按钮，进行详细查看。"));
		endButton = (Button) rootView.findViewById(R.id.btn_guide_end);
		// GONE also frees the button's space, so this page shows only the tip.
		endButton.setVisibility(View.GONE);
		LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 20 pixels on the left and right and none above or below, replacing the params from the
		// layout file.
		mlp.setMargins(20, 0, 20, 0);
		tipText.setLayoutParams(mlp);
		return rootView;
	}

}
