/*
 * Layout parameters for the overlay that HorizontalScreenService adds: a zero-size toast-type
 * window anchored at the top, whose screenOrientation field asks the system to hold that
 * orientation while the window is shown.
 */
package com.neusoft.hclink.screencontrol;

import android.view.Gravity;
import android.view.WindowManager;

import com.neusoft.hclink.aoa.Logger;

public final class OrientationParams extends WindowManager.LayoutParams {
    final HorizontalScreenService service;

    public OrientationParams(HorizontalScreenService service, int screenOrientation) {
        super(0, 0, TYPE_TOAST, 2009, -3 );
        this.service = service;
        this.gravity = Gravity.TOP;
        Logger.logMessage("HorizontalScreenService==", "screenOrientation==" + screenOrientation);
        this.screenOrientation = screenOrientation;
    }

}
