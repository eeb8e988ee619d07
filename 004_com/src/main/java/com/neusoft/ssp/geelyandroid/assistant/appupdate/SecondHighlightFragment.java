/*
 * Inflates a page and colors part of the trimmed text of textview_5 yellow, then shows the styled
 * text. The span bounds come from the positions of two characters in that text.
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

public class SecondHighlightFragment extends Fragment {

    private View rootView;
    private TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment05, container, false);
        textView = (TextView)rootView.findViewById(R.id.textview_5);
        // The indexes below come from this trimmed copy, which is also the text the builder holds,
        // so they line up.
        String to = textView.getText().toString().trim();
        SpannableStringBuilder builder = new SpannableStringBuilder(to);
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(getResources().getColor(R.color.yellow));
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(R.color.white));
        // The span runs from the first 蓝 up to, but not including, the last 与. For "蓝牙与", indexes
        // 0 and 2 color the first two characters. A missing character gives -1, and a 与 that comes
        // only before 蓝 gives a start past the end; in both cases setSpan throws.
        builder.setSpan(yellowSpan, to.indexOf("蓝"), to.lastIndexOf("与"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        return rootView;
    }
}
