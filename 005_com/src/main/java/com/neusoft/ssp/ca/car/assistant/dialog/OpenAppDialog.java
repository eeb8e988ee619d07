/*
 * Shows a centered dialog sized in dp whose text can be switched to a launch-failure message
 * through a static method. The constructor sets the layout and size. onCreate scales the window by
 * screen density and saves the text view in a static field, which updateText then writes to. There
 * are no buttons or listeners, so other code must close the dialog.
 */
package com.neusoft.ssp.ca.car.assistant.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.neusoft.ssp.ca.car.assistant.R;

public class OpenAppDialog extends Dialog {
    private Context context;
    private int width;
    private int height;
    /**
     * Shared by all instances and set only in onCreate, so it points at the view of the most
     * recently created dialog.
     */
    private static TextView tv_text;

    public OpenAppDialog(Context context, int layoutResID, int theme) {
        super(context, theme);
        this.setContentView(layoutResID);
        this.context = context;
        this.width = 302;
        this.height = 162;
    }

    /**
     * 
     * 获取需要的dp 这里我们获取160dpi 表示1,320表示2
     * */
    private float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
    
    /**
     * Precondition: an instance must have run onCreate; the text it sets is fixed.
     */
    public static void updateText(){
        tv_text.setText("应用启动失败,请稍后再试！");
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        LayoutParams lp = window.getAttributes();
        float den = getDensity(context);
        // Example: with density 2, 302 by 162 dp becomes a 604 by 324 pixel window.
        lp.width = (int) (width * den);
        lp.height = (int) (height * den);
        lp.gravity = Gravity.CENTER;
        tv_text = (TextView) findViewById(R.id.tv_text);
        window.setAttributes(lp);
    }
}
