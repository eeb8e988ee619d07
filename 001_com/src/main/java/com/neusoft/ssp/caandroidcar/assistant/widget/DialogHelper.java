/*
 * Wraps an AlertDialog.Builder so callers can set the title, message, cancelability and a neutral
 * button, then show either a plain dialog or one whose content is replaced by a layout. Builder
 * settings reach only dialogs created after they are set. Only showWithLayout keeps its dialog and
 * window, so dismiss and getWindow act on that dialog alone.
 */
package com.neusoft.ssp.caandroidcar.assistant.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

public class DialogHelper {
    private Context context = null;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    private Window window;

    public DialogHelper(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(this.context);
    }

    public void show2() {
        builder.create().show();
    }

    public void showWithLayout(int id) {
        dialog = builder.create();
        // Overrides any setCancelable value on the builder, so the back key cannot cancel this
        // dialog.
        dialog.setCancelable(false);
        dialog.show();
        // The window is read only after show(), and setContentView on it replaces the builder's
        // content with the given layout.
        window = dialog.getWindow();
        // Clearing this flag lets text fields in the layout take the soft keyboard, which is then
        // shown and panned into view.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setContentView(id);
    }

    public void setTitle(String title) {
        builder.setTitle(title);
    }

    public void setMessage(String string) {
        builder.setMessage(string);
    }

    public void setCancelable(boolean bool) {
        builder.setCancelable(bool);
    }

    public void setNeutralButton(String string, DialogInterface.OnClickListener clickListener) {
        builder.setNeutralButton(string, clickListener);
    }

    public Window getWindow() {
        // Null until showWithLayout has run.
        return window;
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }
}
