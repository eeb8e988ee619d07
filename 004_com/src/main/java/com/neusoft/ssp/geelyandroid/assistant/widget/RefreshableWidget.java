/*
 * Vertical layout that puts a pull header above a ListView, its second child, and turns downward
 * drags on the list into a pull-to-refresh gesture. The first onLayout hides the header with a
 * negative top margin equal to its height and makes this the list's touch listener. onTouch acts
 * only while the list is scrolled to its top. It moves the header by half the drag and sets state
 * 0 or 1. On release it starts WidgetRefreshTask for state 1 or RefreshTask for state 0. The last
 * refresh time lives in default SharedPreferences under "updated_at" plus key.
 */
package com.neusoft.ssp.geelyandroid.assistant.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadConfig;

/**
 * 下载器下拉刷新界面
 */
public class RefreshableWidget extends LinearLayout implements View.OnTouchListener {

    private long lastUpdated;
    private SharedPreferences prefs;
    /**
     * Stays -1 until setRefreshListener supplies one; appended to "updated_at", so each key keeps
     * its own last-refresh time.
     */
    private int key = -1;
    /**
     * Guards the one-time setup in onLayout.
     */
    private boolean laidOut;
    /**
     * True while the list sits at its top or is empty, so drags move the header instead of
     * scrolling the list.
     */
    private boolean ableToPull;
    /**
     * Raw screen Y where the current pull started; the drag distance in onTouch is measured from
     * it.
     */
    private float downY;
    private int touchSlop;
    /**
     * Top margin that hides the header, a negative number first set from the header height in
     * onLayout.
     */
    int hiddenMargin;
    private Context context;
    public View headerView;
    private ListView listView;
    OnRefreshListener refreshListener;
    ViewGroup.MarginLayoutParams headerLayoutParams;
    /**
     * Read by HeaderUpdateRunnable to pick its text; set true on first layout.
     */
    boolean refreshed;
    public ProgressBar progressBar;
    public ImageView arrowImage;
    public TextView descriptionText;
    // 头部状态：0 txt_pull_to_refresh，1 txt_push_to_refresh，2 txt_try_to_refresh，3 空闲
    int state = 3;
    /**
     * Mirrors state as of the last header redraw; updateHeader does nothing while the two match,
     * and onTouch updates it after each redraw.
     */
    private int lastState = state;

    public RefreshableWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Adding at index 0 puts the header before the children from XML, so the list becomes
        // child 1, which onLayout expects.
        headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, null, true);
        progressBar = (ProgressBar) headerView.findViewById(R.id.progress_bar);
        arrowImage = (ImageView) headerView.findViewById(R.id.img_refresh_arrow);
        descriptionText = (TextView) headerView.findViewById(R.id.txt_refresh_description);
        // System minimum distance a touch must travel before onTouch treats it as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadLastUpdated();
        setOrientation(LinearLayout.VERTICAL);
        addView(headerView, 0);
    }

    /**
     * Used by RefreshTask's background loop and by startRefreshing; an interrupt is printed and
     * ends the sleep early.
     */
    final void sleepMillis(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }

    /**
     * States 0 and 1 show and rotate the arrow, state 2 swaps it for the progress bar, and state 3
     * changes nothing visible.
     */
    final void updateHeader() {
        if (lastState != state) {
            if (state == 0) {
                descriptionText.setText(getResources().getString(R.string.txt_pull_to_refresh));
                arrowImage.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                rotateArrow();
            } else if (state == 1) {
                descriptionText.setText(getResources().getString(R.string.txt_push_to_refresh));
                arrowImage.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                rotateArrow();
            } else if (state == 2) {
                descriptionText.setText(getResources().getString(R.string.txt_try_to_refresh));
                progressBar.setVisibility(VISIBLE);
                // Drops the arrow's held rotation before hiding it, so it starts from no rotation
                // when shown again.
                arrowImage.clearAnimation();
                arrowImage.setVisibility(GONE);
            }
            loadLastUpdated();
        }
    }

    /**
     * Rotates about the arrow's centre: state 0 turns from 180 to 360 degrees and state 1 from 0
     * to 180, so the arrow flips whenever the state switches between them. Any other state gives a
     * 0-to-0 animation, and setFillAfter holds the final angle.
     */
    private void rotateArrow() {
        float rotateFrom = 0.0F;
        float rotateTo = 0.0F;
        float pivotWidth = (float) arrowImage.getWidth() / 2.0F;
        float pivotHeight = (float) arrowImage.getHeight() / 2.0F;
        if (state == 0) {
            rotateFrom = 180.0F;
            rotateTo = 360.0F;
        } else if (state == 1) {
            rotateFrom = 0.0F;
            rotateTo = 180.0F;
        }
        RotateAnimation animation = new RotateAnimation(rotateFrom, rotateTo, pivotWidth, pivotHeight);
        animation.setDuration(100L);
        animation.setFillAfter(true);
        arrowImage.startAnimation(animation);
    }

    /**
     * Reloads lastUpdated from preferences, or -1 if nothing is stored for this key.
     */
    private void loadLastUpdated() {
        lastUpdated = prefs.getLong("updated_at" + key, -1L);
        long millis = System.currentTimeMillis() - lastUpdated;
    }

    /**
     * True when no time is stored for this key or at least 10,000 ms have passed since the stored
     * time. For example, a refresh 5 s ago gives false and one 12 s ago gives true.
     */
    final boolean shouldRefresh() {
        lastUpdated = prefs.getLong("updated_at" + key, -1L);
        long millis = System.currentTimeMillis() - lastUpdated;
        return lastUpdated == -1L || millis >= 10000L ? true : false;
    }

    /**
     * Pulling is allowed when the list shows position 0 flush with its top edge, or when the list
     * has no children. If the list has scrolled away, the header snaps back to hidden. downY is
     * recorded only when pulling first becomes possible, so a drag that began mid-list is measured
     * from where the list reached its top.
     */
    private void setIsAbleToPull(MotionEvent event) {
        View listFirstView = listView.getChildAt(0);
        if(listFirstView != null) {
            if(listView.getFirstVisiblePosition() == 0 && listFirstView.getTop() == 0) {
                if(!ableToPull) {
                    downY = event.getRawY();
                }
                ableToPull = true;
            } else {
                if(headerLayoutParams.topMargin != hiddenMargin) {
                    headerLayoutParams.topMargin = hiddenMargin;
                    headerView.setLayoutParams(headerLayoutParams);
                }
                ableToPull = false;
            }
        } else {
            ableToPull = true;
        }
    }

    public void resetHeaderPosition() {
        // Hidden margin becomes twice the header height below zero. The header itself is placed at
        // DownloadConfig.downloadCount, which onLayout sets to the first hidden margin. With a
        // 100-pixel header and an unchanged count, hiddenMargin is −200 and the header sits at
        // −100.
        hiddenMargin = -headerView.getHeight()*2;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
        layoutParams.topMargin = DownloadConfig.downloadCount;
        headerView.setLayoutParams(layoutParams);
    }

    /**
     * The key chooses which "updated_at" entry shouldRefresh and startRefreshing use.
     */
    public void setRefreshListener(OnRefreshListener listener, int key) {
        refreshListener = listener;
        this.key = key;
    }

    /**
     * Marks the widget idle, stores now as this key's refresh time, posts the header text change
     * to the UI thread and waits one second on the calling thread. It then starts RefreshTask to
     * slide the header away. The context must be an Activity or the cast fails.
     */
    public void startRefreshing() {
        state = 3;
        prefs.edit().putLong("updated_at" + key, System.currentTimeMillis()).commit();
        ((Activity) context).runOnUiThread(new HeaderUpdateRunnable(RefreshableWidget.this));
        sleepMillis(1000);
        new RefreshTask(this).execute();
    }

    /**
     * 首次布局时隐藏头部并为列表设置触摸监听
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // changed together with laidOut limits this block to the first layout that changes size;
        // later layouts keep the header where touch code put it.
        if (changed && !laidOut) {
            // The header's height is known only after layout, so the hidden margin is computed
            // here instead of in the constructor.
            hiddenMargin = -headerView.getHeight();
            //getLayoutParams()返回View中的LayoutParams参数,ViewGroup中的参数可以设置View在布局中的位置,宽度，高度等参数。
            headerLayoutParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
            headerLayoutParams.topMargin = hiddenMargin;
            // Child 1 must be a ListView, or the cast fails; the header added in the constructor
            // is child 0.
            listView = (ListView) getChildAt(1);
            listView.setOnTouchListener(this);
            laidOut = true;
            refreshed = true;
            // Stores the first hidden margin in a shared static so resetHeaderPosition can restore
            // the header there later.
            DownloadConfig.downloadCount = hiddenMargin;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean r = false;
        // Runs on every event so that pull eligibility tracks the list's current scroll position.
        setIsAbleToPull(event);
        if(ableToPull) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: //按下
                    downY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE://控制状态   修改下拉刷新状态
                    int diff = (int) (event.getRawY() - downY);
                    // Ignores upward drags while the header is already hidden, and any drag
                    // shorter than touchSlop. Returning false lets the list treat the event as an
                    // ordinary scroll.
                    if ((diff <= 0 && headerLayoutParams.topMargin <= hiddenMargin) || diff < touchSlop) {
                        return r;
                    }
                    // Past the header height, state becomes 1 only if the header had already moved
                    // below hidden on an earlier move; otherwise it becomes 0.
                    if (state != 2 && diff > Math.abs(hiddenMargin)) {
                        if (headerLayoutParams.topMargin > hiddenMargin) {
                            state = 1;//准备刷新
                        } else {
                            state = 0;
                        }
                        // The header follows half the drag. For example, with hiddenMargin −100, a
                        // drag of 150 gives −25 and a drag of 250 gives 25.
                        headerLayoutParams.topMargin = (diff / 2 + hiddenMargin);
                        headerView.setLayoutParams(headerLayoutParams);
                    } else {
                        state = 0;
                        headerLayoutParams.topMargin = (diff / 2 + hiddenMargin);
                        headerView.setLayoutParams(headerLayoutParams);
                    }
                    break;
                // Covers ACTION_UP, ACTION_CANCEL and any other action. State is not reset here,
                // so a pull in state 0 or 1 also reaches the header update below.
                default://默认原始  抬起时候更新状态,结束刷新
                    if(state == 1) {
                        new WidgetRefreshTask(this).execute();
                    } else if(state == 0) {
                        new RefreshTask(this).execute();
                    }
                    break;
            }
            // While pulling, the header is redrawn only on a state change. The list's pressed and
            // focus states are cleared so that no row stays highlighted. Returning true consumes
            // the event, so the list does not scroll.
            if(state == 0 || state == 1) {
                updateHeader(); //刷新状态信息
                listView.setPressed(false);
                listView.setFocusable(false);
                listView.setFocusableInTouchMode(false);
                lastState = state;
                r = true;
            }
        }
        return r;
    }
}
