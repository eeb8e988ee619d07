/*
 * Shows a centered uninstall confirmation with the app name, a cancel and a confirm button, and an
 * image toggle for an on/off choice whose start value the caller passes. The constructor inflates
 * the layout and stores the settings. onCreate, which runs on first show, sizes the window in dp,
 * fills in the name, draws the toggle from the current state and routes all three views to
 * onClick. Each click reaches the UninstallListener first. A toggle click then flips the state,
 * redraws the image and copies the new value into the static InstalledAppFragment.shouldUninstall.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.caandroidca.assistant.fragment.InstalledAppFragment;
import com.neusoft.ssp.caandroidcar.assistant.R;

/**
 * 功能描述：卸载应用弹窗
 *
 * @className UninstallDialog
 */
public class UninstallDialog extends Dialog implements View.OnClickListener {


    /**
     * 是否删除
     */
    private boolean checked = true;;

    private UninstallListener listener = null;


    /**
     * 弹出按钮
     */
    private Button cancelButton;// 取消按钮

    private ImageView toggleImage;// 是否卸载开关

    private Button confirmButton;// 确定按钮

    /**
     * 弹窗内容/APP名
     */
    private TextView nameText;

    private Context context;

    private int width;
    private int height;//高度

    private String name;

    public UninstallDialog(Context context, int width, int height,
                           int layout, int style, UninstallListener listener, String name, boolean initStatus) {
        super(context, style);
        setContentView(layout);
        this.context = context;
        this.width = width;
        this.height = height;
        this.listener = listener;
        this.name = name;
        // Overrides the field's default of true, so the toggle starts in whatever state the caller
        // passes.
        this.checked = initStatus;
    }

    private float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
    



	@Override
    public void onClick(View v) {
		// The listener runs before the toggle flips, so during a toggle click
		// InstalledAppFragment.shouldUninstall still holds the previous value while the listener
		// runs.
		listener.handleClick(v);
        switch (v.getId()) {
        case (R.id.imageview_isuninstall):
                checked = !checked;
                if (checked) {
                    toggleImage.setImageResource(R.drawable.btn_p1);
                } else {
                    toggleImage.setImageResource(R.drawable.btn_n1);
                }
                // Written only here, so shouldUninstall keeps its old value until the toggle is
                // tapped; opening the dialog with initStatus false does not change it.
                InstalledAppFragment.shouldUninstall = this.checked;
                break;
			default:
				break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 根据屏幕密度换算弹窗尺寸
        float density = getDensity(context);
        params.width = (int)(width * density);
        params.height = (int)(height * density);
        params.gravity = Gravity.CENTER;
        params.y = -10;
        window.setAttributes(params);

        // 文字控件
        nameText = (TextView) findViewById(R.id.textview_uninstall_deletename);
        nameText.setText(name);

        // 按钮控件
        toggleImage = (ImageView) findViewById(R.id.imageview_isuninstall);
        if (checked) {
            toggleImage.setImageResource(R.drawable.btn_p1);
        } else {
            toggleImage.setImageResource(R.drawable.btn_n1);
        }
        toggleImage.setOnClickListener(this);

        // 按钮
        cancelButton = (Button) findViewById(R.id.uninstall_cancel_btn);
        confirmButton = (Button) findViewById(R.id.uninstall_delete_btn);

        // 为按钮绑定事件监听器
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // 是否可以通过触摸窗口之外而取消当前窗口
        setCanceledOnTouchOutside(false);
    }

}
