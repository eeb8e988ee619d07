/*
 * Builds the second guide page. It inflates the page layout and renders the tip with Html.fromHtml
 * so that the font tag colours part of the text.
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

public class GuideStepTwoFragment extends Fragment {

	private View rootView;
	private TextView tipText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.guide_item_two, container, false);
		tipText = (TextView) rootView.findViewById(R.id.tv_guide_2);
		tipText.setText(Html
				.fromHtml("2.其次，将安卓手机的<font color='#00b7ee'>蓝牙+USB</font>与车机连接！连接成功后，车机自动同步手机助手里预先下载的APP，点击即可使用"));
		// Wrap-content size with 20-pixel side margins, the same as the other guide pages,
		// replacing the params from the layout file.
		LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mlp.setMargins(20, 0, 20, 0);
		tipText.setLayoutParams(mlp);
		return rootView;
	}

}
