/*
 * Shows a centered confirmation dialog with an app name and cancel and delete buttons, sized in dp
 * by the caller. The constructor inflates the given layout and keeps the name. onCreate, which
 * runs on first show, converts the size to pixels, fills in the name and binds both buttons. Each
 * button click goes straight to the DeleteListener, which must tell cancel from delete by view id.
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
* 功能描述：删除应用弹窗
*
* @className DeleteDialog
*/
public class DeleteDialog extends Dialog implements View.OnClickListener {

    /**
     * 弹出按钮
     */
    private Button cancelButton;


    private DeleteListener listener = null;

    /**
     * 弹窗内容
     */
    private TextView nameText;

    private Context context;
    private String name;

    private int width;//宽度
    private int height;//高度


    private Button confirmButton;// 确定按钮


    /**
     * 设置弹窗信息
     */
    public DeleteDialog(Context context, int width, int height,
                        int layout, int style, DeleteListener listener, String name) {
        super(context, style);
        setContentView(layout);
        this.context = context;
        this.width = width;
        this.height = height;
        this.listener = listener;
        this.name = name;
    }

    private float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view on unchanged; the dialog does not dismiss itself here.
        listener.handleClick(v);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 根据屏幕密度换算弹窗尺寸
        float density = getDensity(context);
        // The dp size becomes pixels, so 280 dp at density 2.0 gives a 560 px window, which is
        // then centered and offset 10 px on y.
        params.width = (int)(width * density);
        params.height = (int)(height * density);
        params.gravity = Gravity.CENTER;
        params.y=-10;
        window.setAttributes(params);

        // 文字控件
        nameText = (TextView) findViewById(R.id.textview_deletename);
        nameText.setText(name);

        // 按钮
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        // Both buttons use this dialog as their click handler, and outside touches do not cancel
        // it, so closing it from a button is left to the listener.
        confirmButton = (Button) findViewById(R.id.delete_btn);

        // 为按钮绑定事件监听器
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // 是否可以通过触摸窗口之外而取消当前窗口
        setCanceledOnTouchOutside(false);
    }

}
