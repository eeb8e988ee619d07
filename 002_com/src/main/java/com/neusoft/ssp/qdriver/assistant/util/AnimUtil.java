/*
 * Builds endless linear rotation animations about a view's centre, one clockwise and one
 * anticlockwise.
 */
package com.neusoft.ssp.qdriver.assistant.util;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimUtil {

    public static Animation getClockwiseRoundAnim() {
        LinearInterpolator lin = new LinearInterpolator();
        // Pivots at 0.5 of the view's own width and height, so it turns around its middle.
        RotateAnimation am = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        am.setDuration(2000);// 旋转时间
        // A repeat count of -1 is Animation.INFINITE; one full turn takes 2000 ms at constant
        // speed.
        am.setRepeatCount(-1);// 重复次数
        am.setRepeatCount(-1);// 永远旋转
        am.setInterpolator(lin);
        return am;
    }

    public static Animation getAnticlockwiseRoundAnim() {
        LinearInterpolator lin = new LinearInterpolator();
        // Ending at -360 turns the view anticlockwise.
        RotateAnimation am = new RotateAnimation(0, -360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        am.setDuration(2000);// 旋转时间
        am.setRepeatCount(-1);// 重复次数
        am.setRepeatCount(-1);// 永远旋转
        am.setInterpolator(lin);
        return am;
    }
}
