/*
 * Dialog that inflates a layout and theme chosen by the caller and stretches its window to fill
 * the screen, centered.
 */
package com.neusoft.ssp.qdriver.assistant.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class CongUpdateDialog extends Dialog {
    private int layoutId = 0;
    private int width;
    private int height;
    private Context context;

    public CongUpdateDialog(Context context, int layout, int style,
                        int screensize) {
        super(context, style);
        layoutId = layout;
        this.context = context;
        width = 499;
        height = 252;
    }

    private float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first; the window is then resized to MATCH_PARENT in both directions,
        // overriding the layout's own size.
        setContentView(layoutId);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        getDensity(context);
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

    }
}
