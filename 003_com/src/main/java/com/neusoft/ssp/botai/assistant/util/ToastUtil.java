package com.neusoft.ssp.botai.assistant.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Only one toast is kept. Each show cancels the previous one, so quick repeated messages
     * replace each other instead of queuing.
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
