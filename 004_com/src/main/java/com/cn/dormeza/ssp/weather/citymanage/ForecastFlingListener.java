/*
 * Turns horizontal flings into paging between the city forecast pages held by a CityHelper and a
 * ViewFlipper. WeatherManager.viewIndex is the shared page index, and
 * WeatherManager.cityWeatherLists holds one list per page. A qualifying fling moves the index by
 * one. It then refreshes the owner's city view, adapter, scroll position and city data for the new
 * page before the flipper animates. Every other gesture callback just delegates to
 * SimpleOnGestureListener.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.app.WeatherManager;

class ForecastFlingListener extends GestureDetector.SimpleOnGestureListener {
	Context context;
	ViewFlipper flipper;
	final CityHelper owner;

	public ForecastFlingListener(CityHelper citypageactivity, Context context1,
			ViewFlipper viewflipper) {
		super();
		owner = citypageactivity;
		context = context1;
		flipper = viewflipper;
	}

	public boolean onDoubleTap(MotionEvent motionevent) {
		return super.onDoubleTap(motionevent);
	}

	public boolean onDown(MotionEvent motionevent) {
		return super.onDown(motionevent);
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// A null start event returns false without paging.
		if (e1 != null) {
			// A leftward swipe needs the finger to travel more than 120 px left, drift under 50 px
			// vertically and move faster than 10 px/s. For example, a fling from x=400 to x=250
			// gives 150 and pages forward.
			if (e1.getX() - e2.getX() > 120F
					&& Math.abs(e1.getY() - e2.getY()) < 50F
					&& Math.abs(velocityX) > 10F) {
				// Stops at the last page. viewIndex is raised first because every call below reads
				// the new value, and the list at that index must be non-empty for get(0).
				if (WeatherManager.viewIndex < WeatherManager.cityWeatherLists
						.size() - 1) {
					WeatherManager.viewIndex++;

					owner.updateCityView(WeatherManager.viewIndex);
					owner.pageChanged = true;
					owner.weatherViews[WeatherManager.viewIndex].stopAnimation();
					owner.storeCurrentCity(WeatherManager.viewIndex);

					if (owner.cityAdapter != null) {
						owner.cityAdapter.notifyDataSetChanged();
					}

					if (owner.scrollViews != null) {
						if (owner.scrollViews[WeatherManager.viewIndex] != null) {
							owner.scrollViews[WeatherManager.viewIndex].smoothScrollTo(
									0, 0);
						}
					}
					CityHelper.loadCityData(WeatherManager.cityWeatherLists
							.get(WeatherManager.viewIndex).get(0).getDate(), owner);
					flipper.setInAnimation(AnimationUtils.loadAnimation(
							context, R.anim.animation_right_in));
					flipper.setOutAnimation(AnimationUtils.loadAnimation(
							context, R.anim.animation_left_out));
					flipper.showNext();
				}
			} else {
				// Mirror case for a rightward swipe of more than 120 px; it stops at page 0 and
				// animates the other way.
				if (e1.getX() - e2.getX() < -120F
						&& Math.abs(e1.getY() - e2.getY()) < 50F
						&& Math.abs(velocityX) > 10F) {

					if (WeatherManager.viewIndex > 0) {
						WeatherManager.viewIndex--;

						owner.updateCityView(WeatherManager.viewIndex);
						owner.weatherViews[WeatherManager.viewIndex].stopAnimation();

						owner.storeCurrentCity(WeatherManager.viewIndex);
						owner.pageChanged = true;

						if (owner.cityAdapter != null) {
							owner.cityAdapter.notifyDataSetChanged();
						}

						if (owner.scrollViews != null) {
							if (owner.scrollViews[WeatherManager.viewIndex] != null) {
								owner.scrollViews[WeatherManager.viewIndex]
										.smoothScrollTo(0, 0);
							}
						}
						CityHelper.loadCityData(WeatherManager.cityWeatherLists
								.get(WeatherManager.viewIndex).get(0).getDate(),
								owner);
						flipper.setInAnimation(AnimationUtils.loadAnimation(
								context, R.anim.animation_left_in));
						flipper.setOutAnimation(AnimationUtils.loadAnimation(
								context, R.anim.animation_right_out));
						flipper.showPrevious();
					}
				} else {
					if (e1.getX() - e2.getX() < 120F
							&& e1.getX() - e2.getX() > -120F) {
						return true;
					}
				}
			}
			// Every fling with a start event is reported as handled, whether or not it paged.
			return true;
		} else {
			return false;
		}
	}

	public void onLongPress(MotionEvent motionevent) {
		super.onLongPress(motionevent);
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	public boolean onSingleTapUp(MotionEvent motionevent) {
		return super.onSingleTapUp(motionevent);
	}
}
