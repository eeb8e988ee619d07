package com.neusoft.ssp.botai.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.neusoft.ssp.botai.assistant.R;

/**
 * 下拉刷新控件：头部在列表上方，列表在顶端时下拉超过头部高度后松开即刷新
 */
public class RefreshableWidget extends LinearLayout implements View.OnTouchListener {

	/** 下拉刷新的头部 */
	public View header;
	private ProgressBar progressBar;
	private ImageView arrowImage;
	private TextView descriptionText;
	private ListView listView;
	private ViewGroup.MarginLayoutParams headerLayoutParams;
	private int hideHeaderHeight;
	private boolean loadOnce;
	private boolean ableToPull;
	private float yDown;
	private int touchSlop;
	private PullToRefreshListener listener;
	private int id = -1;
	// 头部状态：0 下拉可以刷新，1 释放立即刷新，2 正在刷新，3 刷新完成
	private int status = 3;

	public RefreshableWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, null, true);
		progressBar = (ProgressBar) header.findViewById(R.id.progress_bar);
		arrowImage = (ImageView) header.findViewById(R.id.img_refresh_arrow);
		descriptionText = (TextView) header.findViewById(R.id.txt_refresh_description);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOrientation(VERTICAL);
		addView(header, 0);
	}

	/**
	 * 首次布局时隐藏头部，并给列表（第二个子控件）设置触摸监听
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed && !loadOnce) {
			hideHeaderHeight = -header.getHeight();
			headerLayoutParams = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
			headerLayoutParams.topMargin = hideHeaderHeight;
			listView = (ListView) getChildAt(1);
			listView.setOnTouchListener(this);
			loadOnce = true;
		}
	}

	public void setOnRefreshListener(PullToRefreshListener listener, int id) {
		this.listener = listener;
		this.id = id;
	}

	/** 隐藏头部 */
	public void setHideLayout() {
		if (headerLayoutParams != null) {
			headerLayoutParams.topMargin = hideHeaderHeight;
			header.setLayoutParams(headerLayoutParams);
		}
	}

	/** 刷新结束（可在任意线程调用）：头部收起 */
	public void finishRefreshing() {
		status = 3;
		post(new Runnable() {
			@Override
			public void run() {
				updateHeaderView();
				setHideLayout();
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		setIsAbleToPull(event);
		if (!ableToPull) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yDown = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int distance = (int) (event.getRawY() - yDown);
			if ((distance <= 0 && headerLayoutParams.topMargin <= hideHeaderHeight) || distance < touchSlop) {
				return false;
			}
			if (status != 2) {
				status = headerLayoutParams.topMargin > 0 ? 1 : 0;
				headerLayoutParams.topMargin = distance / 2 + hideHeaderHeight;
				header.setLayoutParams(headerLayoutParams);
			}
			break;
		default:
			if (status == 1) {
				// 松开时在后台线程刷新，结束时由刷新方调用 finishRefreshing
				status = 2;
				headerLayoutParams.topMargin = 0;
				header.setLayoutParams(headerLayoutParams);
				new Thread() {
					public void run() {
						if (listener != null) {
							listener.onRefresh();
						}
					}
				}.start();
			} else if (status == 0) {
				status = 3;
				setHideLayout();
			}
			break;
		}
		if (status == 0 || status == 1 || status == 2) {
			updateHeaderView();
			listView.setPressed(false);
			return true;
		}
		return false;
	}

	private void setIsAbleToPull(MotionEvent event) {
		View firstChild = listView.getChildAt(0);
		if (firstChild == null) {
			ableToPull = true;
		} else if (listView.getFirstVisiblePosition() == 0 && firstChild.getTop() == 0) {
			if (!ableToPull) {
				yDown = event.getRawY();
			}
			ableToPull = true;
		} else {
			setHideLayout();
			ableToPull = false;
		}
	}

	private void updateHeaderView() {
		if (status == 0) {
			descriptionText.setText(R.string.txt_pull_to_refresh);
			arrowImage.setVisibility(VISIBLE);
			progressBar.setVisibility(GONE);
		} else if (status == 1) {
			descriptionText.setText(R.string.txt_push_to_refresh);
			arrowImage.setVisibility(VISIBLE);
			progressBar.setVisibility(GONE);
		} else if (status == 2) {
			descriptionText.setText(R.string.txt_try_to_refresh);
			arrowImage.setVisibility(GONE);
			progressBar.setVisibility(VISIBLE);
		} else {
			descriptionText.setText(R.string.txt_refresh_sucess);
			progressBar.setVisibility(GONE);
		}
	}

	/** 下拉刷新的回调，在后台线程执行 */
	public interface PullToRefreshListener {
		void onRefresh();
	}
}
