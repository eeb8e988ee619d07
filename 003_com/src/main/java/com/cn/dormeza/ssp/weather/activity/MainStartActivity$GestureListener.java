package com.cn.dormeza.ssp.weather.activity;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.common.AppInfo;

/**
 * Swipe handler that moves between city pages and keeps img_num, the title, the scroll position
 * and the saved city code in step.
 */
class MainStartActivity$GestureListener extends GestureDetector.SimpleOnGestureListener {
    final MainStartActivity activity;
    Context gContext;
    ViewFlipper viewFlipper;

    public MainStartActivity$GestureListener(MainStartActivity activity, Context gContext, ViewFlipper viewFlipper) {
        this.activity = activity;
        this.gContext = gContext;
        this.viewFlipper = viewFlipper;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return super.onDoubleTap(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return super.onDown(event);
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        if (start != null) {
            // A left swipe needs over 120 pixels horizontally, under 50 vertically and a
            // horizontal speed above 10.
            if (start.getX() - end.getX() > 120.0F && Math.abs(start.getY() - end.getY()) < 50.0F && Math.abs(velocityX) > 10.0F) {
                // Stops at the last city, yet returns true so the fling still counts as handled.
                if (AppInfo.img_num < AppInfo.cityInfos.size() - 1) {
                    AppInfo.img_num = (1 + AppInfo.img_num);
                    activity.setImage(AppInfo.img_num);
                    activity.chartShowFlag = true;
                    activity.myCommonView[AppInfo.img_num].initValue();
                    activity.setTitleNameAndIcon(AppInfo.img_num);
                    if (activity.wAdapter != null) {
                        activity.wAdapter.notifyDataSetChanged();
                    }
                    if ((activity.mScrollView != null) && (activity.mScrollView[AppInfo.img_num] != null)) {
                        activity.mScrollView[AppInfo.img_num].smoothScrollTo(0, 0);
                    }
                    // The city code is saved after img_num changes, so the new page is stored.
                    MainStartActivity.saveCityCode(AppInfo.cityInfos.get(AppInfo.img_num).get(0).getmCitycode(), activity);
                    this.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this.gContext, R.anim.animation_right_in));
                    this.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this.gContext, R.anim.animation_left_out));
                    this.viewFlipper.showNext();
                }
                return true;
            }
            // Mirror of the left swipe: a rightward move over 120 pixels goes back one city,
            // stopping at index 0.
            if ((start.getX() - end.getX() < -120.0F) && (Math.abs(start.getY() - end.getY()) < 50.0F) && (Math.abs(velocityX) > 10.0F)) {
                if (AppInfo.img_num > 0) {
                    AppInfo.img_num = (-1 + AppInfo.img_num);
                    activity.setImage(AppInfo.img_num);
                    activity.myCommonView[AppInfo.img_num].initValue();
                    activity.setTitleNameAndIcon(AppInfo.img_num);
                    activity.chartShowFlag = true;
                    if (activity.wAdapter != null) {
                        activity.wAdapter.notifyDataSetChanged();
                    }
                    if ((activity.mScrollView != null) && (activity.mScrollView[AppInfo.img_num] != null)) {
                        activity.mScrollView[AppInfo.img_num].smoothScrollTo(0, 0);
                    }
                    MainStartActivity.saveCityCode(AppInfo.cityInfos.get(AppInfo.img_num).get(0).getmCitycode(), activity);
                    this.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this.gContext, R.anim.animation_left_in));
                    this.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this.gContext, R.anim.animation_right_out));
                    this.viewFlipper.showPrevious();
                }
                return true;
            }
            // This test holds for any distance, so a non-null start always returns true.
            if (start.getX() - end.getX() < 120.0F || start.getX() - end.getX() > -120.0F) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        super.onLongPress(event);
    }

    @Override
    public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
        return super.onScroll(start, end, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return super.onSingleTapUp(event);
    }
}
