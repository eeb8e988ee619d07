/*
 * Shows a centered dialog with a countdown that closes a dialog on its own after about nine
 * seconds, unless the user acts first. The constructor posts a MirrorScreenTask to this dialog's
 * handler. Each run lowers the counter and sends its value as a message. The MirrorScreenHandler
 * shows the value and posts the task again one second later, until the value reaches zero and it
 * cancels MirrorActivity's dialog. onCreate sizes the window by density, finds the countdown text,
 * and sends layout clicks to the listener.
 */
package com.neusoft.ssp.ca.car.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.ssp.ca.car.assistant.R;

public class MirrorScreenDialog extends Dialog implements OnClickListener {
    private Context context;
    private int width;
    private int height;
    private LinearLayout ll_confirm;
    TextView time = null;
    /**
     * Countdown start; the first task run lowers it to 9, so the text shows 9 down to 1, and 0
     * ends it.
     */
    int reStartTimes = 10;
    
    private MirrorScreenDialogListener listener = null; 
    
    /**
     * Created without a Looper argument, so it runs on the looper of the thread that builds the
     * dialog.
     */
    Handler MirrorScreenhandler = new MirrorScreenHandler(MirrorScreenDialog.this);
    Runnable MirrorScreenThread = new MirrorScreenTask(MirrorScreenDialog.this);

    public interface MirrorScreenDialogListener {
        void onClick(View v);
    }

    public MirrorScreenDialog(Context context, int layoutResID, int theme, MirrorScreenDialogListener listener) {
        super(context, theme);
        this.setContentView(layoutResID);
        this.context = context;
        this.width = 333;
        this.height = 167;
        this.listener = listener;
        // The first run is queued, not run here, so time is assigned in onCreate only if show() is
        // called before that thread's looper handles this post.
        MirrorScreenhandler.post(MirrorScreenThread);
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
        
        listener.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        LayoutParams lp = window.getAttributes();
        float den = getDensity(context);
        // Example: 333 dp at density 1.5 gives 499 pixels, and 167 dp gives 250.
        lp.width = (int) (width * den);
        lp.height = (int) (height * den);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        ll_confirm = (LinearLayout) findViewById(R.id.ll_confirm);
        // The handler writes the remaining seconds into this view on every tick.
        time = (TextView) findViewById(R.id.TextView01);
        ll_confirm.setOnClickListener(this);
    }
}
