/*
 * Shows a centered dialog asking the user to turn on the permission to view usage data, with a
 * cancel and a confirm button. The caller gives the layout, the style and a size in dp. The
 * constructor inflates the layout at once, and onCreate, which runs on first show, sizes the
 * window and binds the views. Both buttons pass their clicks unchanged to the AuthorityListener,
 * which must tell them apart by view id and decide whether to dismiss.
 */
package com.neusoft.ssp.caandroidca.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.neusoft.ssp.caandroidcar.assistant.R;

/**
* 功能描述：数据权限弹窗
*
* @className AuthorityDialog
*/
public class AuthorityDialog extends Dialog implements View.OnClickListener {

    /**
     * 弹出按钮
     */
    private Button cancelButton;


    /**
     * Receives every button click; the dialog does not dismiss itself on a click.
     */
    private AuthorityListener listener = null;

    /**
     * 弹窗内容
     */
    private TextView contentText;

    private Context context;

    private int width;
    private int height;//高度


    private Button confirmButton;// 确定按钮


    /**
     * 设置弹窗信息
     */
    public AuthorityDialog(Context context, int width, int height,
                           int layout, int style, AuthorityListener listener) {
        super(context, style);
        setContentView(layout);
        this.context = context;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    /**
     * Pixels per dp for this context, e.g. 2.0 where 1 dp spans 2 px.
     */
    private float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onClick(View v) {
        listener.handleClick(v);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 根据屏幕密度换算弹窗尺寸
        float density = getDensity(context);
        // Width and height are taken as dp: 300 dp at density 1.5 gives 450 px, and the cast
        // truncates, so 301 dp gives 451 px, not 452.
        params.width = (int)(width * density);
        params.height = (int)(height * density);
        params.gravity = Gravity.CENTER;
        params.y=-10;
        window.setAttributes(params);

        // 文字控件
        contentText = (TextView) findViewById(R.id.textview_new_version);


        contentText.setText(Html.fromHtml("请开启<font color='#00b7ee'>查看使用情况数据</font>权限"));

        // 按钮
        cancelButton = (Button) findViewById(R.id.authority_cancel_btn);
        confirmButton = (Button) findViewById(R.id.authority_btn);

        // 为按钮绑定事件监听器
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // 是否可以通过触摸窗口之外而取消当前窗口
        setCanceledOnTouchOutside(true);
    }

}
