package com.neusoft.ssp.ca.car.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Horizontal pager: each child is one page as wide as the widget; a swipe of more than a quarter
 * of the width turns to the next or previous page and tells the page listener.
 */
public class ScrollLayoutWidget extends ViewGroup {
	private int currentPage = 0;
	private float downX;
	private OnPageChangeListener onPageChangeListener;
	private OnPageChangerListener onPageChangerListener;

	public ScrollLayoutWidget(Context context) {
		super(context);
	}

	public ScrollLayoutWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.onPageChangeListener = listener;
	}

	public void setOnPageChangeListener(OnPageChangerListener listener) {
		this.onPageChangerListener = listener;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/** Shows the page and tells the listeners; pages out of range are ignored. */
	public void snapToPage(int page) {
		if (page < 0 || page >= getChildCount()) {
			return;
		}
		currentPage = page;
		scrollTo(page * getWidth(), 0);
		if (onPageChangeListener != null) {
			onPageChangeListener.onPageChangeListener(page);
		}
		if (onPageChangerListener != null) {
			onPageChangerListener.onPageChanged(page);
		}
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		currentPage = 0;
		scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		scrollTo(currentPage * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			return false;
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > getWidth() / 8;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			if (dx < -getWidth() / 4) {
				snapToPage(currentPage + 1);
			} else if (dx > getWidth() / 4) {
				snapToPage(currentPage - 1);
			}
			break;
		default:
			break;
		}
		return true;
	}

	/** Told the index of the page shown after a swipe. */
	public interface OnPageChangeListener {
		void onPageChangeListener(int currentIndex);
	}

	/** Told the index of the page shown after a swipe. */
	public interface OnPageChangerListener {
		void onPageChanged(int page);
	}
}
