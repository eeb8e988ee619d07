package com.neusoft.ssp.botai.assistant.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Wraps AlertDialog.Builder. The setters only change the builder, so they affect only dialogs
 * created by a later show call.
 */
public class AlertWidget
{
    // 弹出式菜单自定义
    private AlertDialog.Builder  dialog;
    private Context context = null;
    private Window window;
    private AlertDialog dlg;

    public AlertWidget(Context context)
    {
        this.context = context;
        this.dialog = new AlertDialog.Builder(context);
    }

    /**
     * This is the builder's cancelable flag. show(int) turns it off again on the dialog it
     * creates.
     */
    public void setMoveable(boolean moveable)
    {
        this.dialog.setCancelable(moveable);
    }

    /**
     * 设置弹出框的图片
     * 
     *            ,-1表示不设置
     */
    public void setIcoResourceId(int iconResourceId)
    {
        // Passing -1 leaves the icon unset.
        if (iconResourceId != -1)
        {
            this.dialog.setIcon(iconResourceId);
        }
    }

    /**
     * 设置弹出框的标题
     */
    public void setTitle(String title)
    {
        this.dialog.setTitle(title);
    }

    /**
     * 设置弹出框的内容
     */
    public void setContent(String content)
    {
        this.dialog.setMessage(content);
    }

    /**
     * 设置 中间按钮
     */
    public void setOKListener(String strTxt, DialogInterface.OnClickListener l)
    {
        this.dialog.setNeutralButton(strTxt, l);
    }

    /**
     * 设置  右边按钮
     */
    public void setThirdListener(String strTxt, DialogInterface.OnClickListener l)
    {
        this.dialog.setPositiveButton(strTxt, l);
    }

    /**
     * 设置取消按钮
     */
    public void setCanelListener(String strTxt, DialogInterface.OnClickListener l)
    {
        this.dialog.setNegativeButton(strTxt, l);
    }

    /**
     * 设置取消按钮
     */
    public void setCanelListener(String strTxt)
    {
        // This default negative button only dismisses the dialog.
        this.dialog.setNegativeButton(strTxt, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置菜单
     */
    public void setMenu(String[] items, DialogInterface.OnClickListener l)
    {
        this.dialog.setItems(items, l);
    }

    /**
     * 设置自定义视图
     * 
     */
    public void setView(View view)
    {
        this.dialog.setView(view);
    }

    /**
     * Creates a new dialog on each call without storing it in dlg, so close and getDlg do not
     * reach it.
     */
    public void show()
    {
        this.dialog.create().show();
    }

    /**
     * 展示一个自定义的弹出框
     */
    public void show(int contentViewId)
    {
        // The dialog is stored so that close and getDlg can reach it. It can only be closed from
        // code, because cancel is disabled.
        dlg = this.dialog.create();
        dlg.setCancelable(false);
        dlg.show();
        window = dlg.getWindow();
        // Clearing ALT_FOCUSABLE_IM lets input fields in the custom view take the soft keyboard.
        // The mode below shows the keyboard at once and pans the window above it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |  
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE); 
        // The content view is set after show so the builder's own layout does not replace it.
        window.setContentView(contentViewId);
    }

    /**
     * Returns null until show(int) has been called.
     */
    public Window getWindow()
    {
        return this.window;
    }

    public void close()
    {
        if (dlg != null)
        {
            dlg.dismiss();
        }
    }

    public AlertDialog getDlg()
    {
        return dlg;
    }
}
