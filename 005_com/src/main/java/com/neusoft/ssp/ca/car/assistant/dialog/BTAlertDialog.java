/*
 * Shows a centered alert dialog sized in dp whose confirm button hands its click to a listener
 * supplied at construction. The constructor sets the content view and stores the size and
 * listener. When the dialog is first shown, onCreate scales the window to pixels by screen density
 * and wires the button to this dialog, whose onClick passes the view on.
 */
package com.neusoft.ssp.ca.car.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.neusoft.ssp.ca.car.assistant.R;

public class BTAlertDialog extends Dialog implements OnClickListener {
    private Context context;
    private int width;
    private int height;
    private Button ll_confirm;
    
    private BTAlertDialogListener listener = null; 

    public interface BTAlertDialogListener {
        void onClick(View v);
    }

    public BTAlertDialog(Context context, int layoutResID, int theme, BTAlertDialogListener listener) {
        super(context, theme);
        this.setContentView(layoutResID);
        this.context = context;
        // Both sizes are in dp; for example, at density 1.5 onCreate turns 302 into 453 pixels and
        // 162 into 243.
        this.width = 302;
        this.height = 162;
        this.listener = listener;
    }

    /**
     * 
     * 获取需要的dp 这里我们获取160dpi 表示1,320表示2
     * */
    private float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onClick(View v) {
        // Expects a non-null listener from the constructor; the clicked button is passed through
        // as is.
        listener.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        LayoutParams lp = window.getAttributes();
        float den = getDensity(context);
        // The cast truncates toward zero, so a fractional pixel size such as 453.9 becomes 453.
        lp.width = (int) (width * den);
        lp.height = (int) (height * den);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Works because the constructor already set the layout, which must hold a Button with id
        // ll_confirm.
        ll_confirm = (Button) findViewById(R.id.ll_confirm);
        ll_confirm.setOnClickListener(this);
    }
}
