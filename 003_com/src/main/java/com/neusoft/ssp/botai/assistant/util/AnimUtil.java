/*
 * Builds endless rotation animations that spin a view about its own centre at a constant speed,
 * one turning clockwise and one anticlockwise, each making a full turn every two seconds.
 */
package com.neusoft.ssp.botai.assistant.util;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimUtil {

    public static Animation getClockwiseRoundAnim(){
        LinearInterpolator lin = new LinearInterpolator();
        // RELATIVE_TO_SELF with 0.5f on both axes puts the pivot at the view's centre, so the view
        // spins in place.
        RotateAnimation rotateAnim = new RotateAnimation(0f, 360f,Animation.RELATIVE_TO_SELF,
                0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnim.setDuration(2000);
        // With an infinite repeat count the animation runs until the caller cancels or clears it.
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        // A linear interpolator keeps the speed even, so each repeat joins the last without
        // slowing down.
        rotateAnim.setInterpolator(lin);
        return rotateAnim;
    }

    public static Animation getAnticlockwiseRoundAnim(){
        LinearInterpolator lin = new LinearInterpolator();
        // An end angle of -360 gives the same full turn in the opposite direction.
        RotateAnimation rotateAnim = new RotateAnimation(0f, -360f,Animation.RELATIVE_TO_SELF,
                0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnim.setDuration(2000);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setInterpolator(lin);
        return rotateAnim;
    }
}
