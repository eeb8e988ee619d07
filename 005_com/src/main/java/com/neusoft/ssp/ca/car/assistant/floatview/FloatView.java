/*
 * Image view that the user drags around a floating window, and that reports a tap as a click. Each
 * touch event turns the raw screen coordinates into window coordinates minus the status bar height
 * and publishes them in the static touchX and touchY. It then moves the window by subtracting the
 * finger's offset inside the view, recorded on ACTION_DOWN. The window params come from the
 * application object, which must be a FloatApplication.
 */
package com.neusoft.ssp.ca.car.assistant.floatview;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class FloatView extends ImageView {
	private float mTouchX;
	private float mTouchY;
	private float mStartX;
	private float mStartY;
	private float x;
	private float y;
	public static float touchX;
	public static float touchY;
	private View.OnClickListener mClickListener;
	// 获取窗口管理器
	private WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	// 获取窗口管理器参数
	private WindowManager.LayoutParams windowManagerParams = ((FloatApplication) getContext().getApplicationContext()).getWindowParams();
	
	public FloatView(Context context) {
		super(context);
	}
	
	/**
	 * 更新悬浮窗的位置参数
	 */
	private void updateViewPosition() {
		// Example: a finger at raw (300, 500), with a 50-pixel status bar and a down offset of
		// (20, 30), puts the window at (280, 420).
		windowManagerParams.x = (int) (x - mTouchX);
		windowManagerParams.y = (int) (y - mTouchY);
		windowManager.updateViewLayout(this, windowManagerParams);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 获取屏幕高度，减去状态栏
		Rect rectangle = new Rect();
		this.getWindowVisibleDisplayFrame(rectangle);
		int statusBarHeight = rectangle.top;
		System.out.println("statusBarHeight:"+statusBarHeight);
		
		x =  event.getRawX();
		y =  event.getRawY()-statusBarHeight;
		touchX = x;
		touchY = y;
		Log.i("hq", "currX" + x + "====currY" + y);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mTouchX = event.getX();
			mTouchY = event.getY();
			mStartX = x;
			mStartY = y;
			Log.i("hq", "startX" + mTouchX + "====startY" + mTouchY);
			break;
		case MotionEvent.ACTION_MOVE:
			updateViewPosition();
			break;

		case MotionEvent.ACTION_UP:
			updateViewPosition();
			mTouchX = mTouchY = 0;
			// A gesture that ended less than 5 pixels from its down point on both axes counts as a
			// tap.
			if (Math.abs(x - mStartX) < 5 && Math.abs(y - mStartY) < 5) {
				if (mClickListener != null) {
					mClickListener.onClick(this);
				}
			}
			break;
		}
		// Consuming every event keeps the move and up events coming to this view.
		return true;
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		Log.i("hq","屏幕翻转。。。。。.....");
		// The listener is kept only here and never passed to the base view, so clicks come only
		// from the tap check in onTouchEvent.
		mClickListener = l;
	}
}
