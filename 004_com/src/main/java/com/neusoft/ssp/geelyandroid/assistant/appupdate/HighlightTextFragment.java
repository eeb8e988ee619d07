/*
 * Inflates a page and builds a yellow span over part of the text its layout puts into textview_2.
 * The span bounds come from the positions of two characters in that text.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.ssp.geelyandroid.assistant.R;

public class HighlightTextFragment extends Fragment {

    private View rootView;
    private TextView textView;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment02, container, false);
        textView = (TextView) rootView.findViewById(R.id.textview_2);
        /** 设置指定文字高亮及颜色 **/
        String to = textView.getText().toString().trim();
        // trim changes the string the indexes below are taken from, so the span positions refer to
        // the trimmed text.
        SpannableStringBuilder builder = new SpannableStringBuilder(to);
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(getResources().getColor(R.color.yellow));
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(R.color.white));
        // The span starts at the first 蓝 and ends just before the last 与. For example, in
        // "ab蓝cd与e" indexOf gives 2 and lastIndexOf gives 5, coloring characters 2 to 4. If either
        // character is missing, an index of -1 makes setSpan throw.
        builder.setSpan(yellowSpan, to.indexOf("蓝"), to.lastIndexOf("与"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setText(to);
        return rootView;
    }
}
