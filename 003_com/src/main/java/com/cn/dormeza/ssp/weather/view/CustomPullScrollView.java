package com.cn.dormeza.ssp.weather.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A city page: a vertical scroll view over the page's content that hands touches to the page
 * flipper's gesture detector and asks for a refresh when pulled down at its top.
 */
public class CustomPullScrollView extends ScrollView {

	public interface OnRefreshListener {
		public void onRefresh();
	}

	private LinearLayout content;
	private GestureDetector detector;
	private OnRefreshListener refreshListener;
	private boolean refreshing = false;
	private float downY;

	public CustomPullScrollView(Context context) {
		super(context);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		addView(content);
	}

	public void setGestureDetector(GestureDetector detector) {
		this.detector = detector;
	}

	public void addChild(View child, int position) {
		content.addView(child, Math.min(position, content.getChildCount()));
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (detector != null) {
			detector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && getScrollY() == 0
				&& ev.getY() - downY > getHeight() / 4 && !refreshing && refreshListener != null) {
			refreshing = true;
			refreshListener.onRefresh();
		}
		return super.onTouchEvent(ev);
	}
}
