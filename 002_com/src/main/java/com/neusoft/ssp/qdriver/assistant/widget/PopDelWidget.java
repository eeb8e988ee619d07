/*
 * A wrap-content popup whose only control is a delete button that runs the caller's listener.
 * Tapping outside the popup dismisses it; pressing the button does not, unless the listener does
 * so itself.
 */
package com.neusoft.ssp.qdriver.assistant.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.neusoft.ssp.qdriver.assistant.R;

public class PopDelWidget extends PopupWindow
{

    private View   view;
    private Button popDel;

    public PopDelWidget(Context context, View.OnClickListener delListener)
    {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.wdgt_delpop, null);
        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // A non-null background, together with setOutsideTouchable, is what lets a tap outside the
        // PopupWindow dismiss it.
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.blackalpha97));
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);

        popDel = (Button)view.findViewById(R.id.popDel);
        popDel.setOnClickListener(delListener);
    }
}
