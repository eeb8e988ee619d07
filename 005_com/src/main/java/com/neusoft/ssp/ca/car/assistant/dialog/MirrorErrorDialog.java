/*
 * Shows a centered error dialog sized in dp, with a text line other code can rewrite and a confirm
 * button whose click goes to a listener given at construction. onCreate scales the window by
 * screen density, looks up the text view and the button, and wires the button to this dialog.
 * updateText reaches the text through a static field, so it works without a dialog reference once
 * some instance has been created and shown.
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
import android.widget.TextView;

import com.neusoft.ssp.ca.car.assistant.R;

public class MirrorErrorDialog extends Dialog implements OnClickListener {
    private Context context;
    private int width;
    private int height;
    private Button btn_confirm;
    /**
     * Static, so all instances share it and it refers to the view of whichever dialog ran onCreate
     * last.
     */
    private static TextView errorInfo;
    private MirrorErrorListener listener = null; 

    public interface MirrorErrorListener {
        void onClick(View v);
    }

    public MirrorErrorDialog(Context context, int layoutResID, int theme, MirrorErrorListener listener) {
        super(context, theme);
        this.setContentView(layoutResID);
        this.context = context;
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
    
    /**
     * Precondition: onCreate must already have run for some instance; until then the field is
     * null.
     */
    public static void updateText(String error){
        errorInfo.setText(error);
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        LayoutParams lp = window.getAttributes();
        float den = getDensity(context);
        // Example: 302 dp at density 2 gives 604 pixels wide, and 162 dp gives 324 high.
        lp.width = (int) (width * den);
        lp.height = (int) (height * den);
        lp.gravity = Gravity.CENTER;
        // Stored before the window attributes are applied, so updateText can reach this view from
        // then on.
        errorInfo = (TextView) findViewById(R.id.errorinfo);
    
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        window.setAttributes(lp);
        btn_confirm.setOnClickListener(this);
    }
}
