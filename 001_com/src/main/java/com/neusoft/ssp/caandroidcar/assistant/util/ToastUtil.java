package com.neusoft.ssp.caandroidcar.assistant.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Only one toast is kept; each show cancels the previous one.
     */
    public static Toast toast;

    public static void show(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
