/*
 * Shows toasts for message codes 2, 3 and 4 and ignores other codes. One Toast stored in the
 * AoaSession is reused, so a new message replaces the text of the existing toast instead of
 * creating another.
 */
package com.neusoft.hclink.aoa;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler {

    final AoaSession activity;

    ToastHandler(AoaSession aoaSession) {
        this.activity = aoaSession;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                if (activity.toast == null) {
                    // The first toast fixes the duration. Later messages reuse it through setText,
                    // so if a code-2 toast was created first, later long messages keep its short
                    // length.
                    activity.toast = Toast.makeText(activity.context.getApplicationContext(), "Receive Touch Event", Toast.LENGTH_SHORT);
                } else {
                    activity.toast.setText("Receive Touch Event");
                }
                activity.toast.show();
                break;
            case 3:
                if (activity.toast == null) {
                    activity.toast = Toast.makeText(activity.context.getApplicationContext(), "您的手机版本低于4.0，暂不支持", Toast.LENGTH_LONG);
                } else {
                    activity.toast.setText("您的手机版本低于4.0，暂不支持");
                }
                activity.toast.show();
                break;
            case 4:
                if (activity.toast == null) {
                    // Code 4 shows msg.obj.toString(), so obj must be non-null for this code.
                    activity.toast = Toast.makeText(activity.context.getApplicationContext(), msg.obj.toString(), Toast.LENGTH_LONG);
                } else {
                    activity.toast.setText(msg.obj.toString());
                }
                activity.toast.show();
                break;
        }
    }
}
