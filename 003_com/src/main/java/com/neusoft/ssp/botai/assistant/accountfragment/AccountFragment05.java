/*
 * Inflates the accountfragment05 layout, reads the trimmed text of textView03 and shows it again
 * with two coloured ranges, a blue one and an orange one.
 */
package com.neusoft.ssp.botai.assistant.accountfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.ssp.botai.assistant.R;

public class AccountFragment05 extends Fragment {
	private View view;
	private TextView tv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.accountfragment05, container, false);

		tv = (TextView)view.findViewById(R.id.textView03);
		String s =tv.getText().toString().trim();
		//使用ForegroundColorSpan进行局部字体颜色变色  
		SpannableStringBuilder builder = new SpannableStringBuilder(s);  
		ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));  
		ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange));  
		// The blue range runs from the first "蓝" up to, but not including, the last "与"; in
		// "打开蓝牙与手机" that is indexes 2 to 4, which covers "蓝牙".
		builder.setSpan(redSpan, s.indexOf("蓝"), s.lastIndexOf("与"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		// The +1 makes the range include the last "或"; when the first and last "或" sit at indexes
		// 3 and 8, the orange range is 3 to 9.
		builder.setSpan(whiteSpan, s.indexOf("或"), s.lastIndexOf("或")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		tv.setText(builder);
		return view;
	}
}
