/*
 * Turns horizontal flings on MainActivity2 into moves between city pages, keeping
 * WeatherDataManager.currentIndex, the page indicator, the title, the cached views and the
 * ViewFlipper in step, and asks for fresh weather for the newly shown city. The other gesture
 * callbacks only forward to SimpleOnGestureListener.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

/**
 * 实现左右侧滑切换界面效果
 */
final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	final MainActivity2 owner;
	ViewFlipper flipper;
	Context context;
	
	public SwipeGestureListener(MainActivity2 wActivity, Context context,
			ViewFlipper flipper) {
		super();
		owner = wActivity;
		this.context = context;
		this.flipper = flipper;
	}

	public final boolean onDown(MotionEvent e) {
		return super.onDown(e);
	}

	public final void onLongPress(MotionEvent e) {
		super.onLongPress(e);
	}

	public final boolean onSingleTapUp(MotionEvent e) {
		return super.onSingleTapUp(e);
	}

	public final boolean onDoubleTap(MotionEvent e) {
		return super.onDoubleTap(e);
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// A null start event returns false; otherwise the fling is always reported as handled.
		if (e1 != null) {
			//说明手指从右往左划，切换下一个页面
			if (e1.getX() - e2.getX() > 120
					&& Math.abs(e1.getY() - e2.getY()) < 50
					&& Math.abs(velocityX) > 10) {
				// A left swipe needs more than 120 px of horizontal travel, under 50 px of
				// vertical drift and over 10 px/s of horizontal speed. At the last page nothing
				// changes, e.g. with three cities index 2 stays 2, yet true is still returned.
				if (WeatherDataManager.currentIndex < WeatherDataManager.dailyCityGroups.size() - 1) {
					// The index is updated first because every following call reads currentIndex
					// to pick the page.
					WeatherDataManager.currentIndex += 1;
					owner.highlightPoint(WeatherDataManager.currentIndex);
					owner.isFirst = true;
					owner.mCommonViews[WeatherDataManager.currentIndex].loadData();
					owner.updateCityTitle(WeatherDataManager.currentIndex);
					
					if (owner.mWeekTempAdapter != null) {
						owner.mWeekTempAdapter.notifyDataSetChanged();
					}
					if (owner.mViewPages != null && owner.mViewPages[WeatherDataManager.currentIndex] != null) {
						owner.mViewPages[WeatherDataManager.currentIndex].smoothScrollTo(0, 0);
					}

					// Fresh weather is requested with the getDate value of the first entry in the
					// new city's group.
					MainActivity2.requestWeather(WeatherDataManager.dailyCityGroups
							.get(WeatherDataManager.currentIndex).get(0).getDate(), owner);
					
					flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.animation_right_in));
					flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.animation_left_out));
					flipper.showNext();
				}
				return true;
			} 
			
			//说明手指从左往右划，切换上一个页面
			else if (e1.getX() - e2.getX() < -120.0
					&& Math.abs(e1.getY() - e2.getY()) < 50
					&& Math.abs(velocityX) > 10) {
				
				// Mirrors the left swipe: travel of more than 120 px to the right moves back one
				// page unless the index is already 0.
				if (WeatherDataManager.currentIndex > 0) {
					WeatherDataManager.currentIndex -= 1;
					owner.highlightPoint(WeatherDataManager.currentIndex);
					owner.mCommonViews[WeatherDataManager.currentIndex].loadData();
					owner.updateCityTitle(WeatherDataManager.currentIndex);
					owner.isFirst = true;
					if (owner.mWeekTempAdapter != null) {
						owner.mWeekTempAdapter.notifyDataSetChanged();
					}
					if (owner.mViewPages != null && owner.mViewPages[WeatherDataManager.currentIndex] != null) {
						owner.mViewPages[WeatherDataManager.currentIndex].smoothScrollTo(0, 0);
					}

					MainActivity2.requestWeather(WeatherDataManager.dailyCityGroups
							.get(WeatherDataManager.currentIndex).get(0).getDate(), owner);
					
					flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.animation_left_in));
					flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.animation_right_out));
					flipper.showPrevious();
				}
				// The final condition holds for every distance, so any fling matching neither
				// swipe, such as a 200 px drag with 80 px of vertical drift, also returns true
				// without changing page.
				return true;
			} else if (e1.getX() - e2.getX() < 120 || e1.getX() - e2.getX() > -120) {
				//其余手势同样视为已处理
				return true;
			}
		}
		return false;

	}
}
