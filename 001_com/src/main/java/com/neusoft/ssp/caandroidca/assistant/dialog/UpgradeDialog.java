/*
 * Shows a centered upgrade prompt with the current and the new version names, a cancel button and
 * an upgrade button. The constructor inflates the caller's layout and keeps the size and both
 * strings. onCreate, which runs on first show, converts the size from dp to pixels, writes the two
 * version texts and binds both buttons to onClick. Every button click goes unchanged to the
 * UpgradeListener, which tells cancel from upgrade by view id. Tapping outside the window cancels
 * the dialog.
 */
package com.neusoft.ssp.caandroidca.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.neusoft.ssp.caandroidcar.assistant.R;

/**
* 功能描述：应用升级弹窗
*
* @className UpgradeDialog
*/
public class UpgradeDialog extends Dialog implements View.OnClickListener {

    /**
     * 弹出按钮
     */
    private Button cancelButton;


    private UpgradeListener listener = null;

    /**
    * 升级前应用版本名称
    */
    private TextView nowVersionText;
    
   /**
    * 升级后应用版本名称
    */
    private TextView newVersionText;

    private Context context;

    private int width;
    private int height;//高度


    private Button upgradeButton;// 确定按钮

    /**
     * Displayed exactly as given and read only once, in onCreate.
     */
    private String nowVersion;
    private String newVersion;


    public UpgradeDialog(Context context, int width, int height,
                         int layout, int style, UpgradeListener listener, String nowVersion, String newVersion) {
        super(context, style);
        setContentView(layout);
        this.context = context;
        this.width = width;
        this.height = height;
        this.listener = listener;
        this.nowVersion = nowVersion;
        this.newVersion = newVersion;
    }

    private float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onClick(View v) {
        // The dialog does not dismiss itself here; the listener has to.
        listener.handleClick(v);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 根据屏幕密度换算弹窗尺寸
        float density = getDensity(context);
        // Example: 320 by 200 dp at density 3.0 becomes a 960 by 600 px window.
        params.width = (int)(width * density);
        params.height = (int)(height * density);
        // Centering is applied first, and y then shifts the window 10 px from the centered
        // position.
        params.gravity = Gravity.CENTER;
        params.y=-10;
        window.setAttributes(params);

        // 文字控件
        nowVersionText = (TextView) findViewById(R.id.textview_now_version);
        nowVersionText.setText(nowVersion);
        
        newVersionText = (TextView) findViewById(R.id.textview_new_version);
        newVersionText.setText(newVersion);

        // 按钮
        cancelButton = (Button) findViewById(R.id.upgrade_cancel_btn);
        upgradeButton = (Button) findViewById(R.id.upgrade_btn);

        // 为按钮绑定事件监听器
        cancelButton.setOnClickListener(this);
        upgradeButton.setOnClickListener(this);

        // 是否可以通过触摸窗口之外而取消当前窗口
        setCanceledOnTouchOutside(true);
    }

}
