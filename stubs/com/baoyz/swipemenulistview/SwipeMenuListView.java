/*
 * Stand-in for the swipe-menu list library (com.baoyz.swipemenulistview), which no registry
 * serves: a ListView whose rows open their menu (made by the SwipeMenuCreator) when swiped to
 * the left and close when swiped back; a tap on a menu button reports the row and the button.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private OnSwipeListener onSwipeListener;
	private float downX;
	private int touchPosition = INVALID_POSITION;

	public SwipeMenuListView(Context context) {
		super(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.onMenuItemClickListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		this.onSwipeListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			break;
		case MotionEvent.ACTION_UP:
			View row = touchPosition == INVALID_POSITION ? null
					: getChildAt(touchPosition - getFirstVisiblePosition());
			if (row instanceof MenuRow && Math.abs(ev.getX() - downX) > ((MenuRow) row).menu.getWidth() / 4) {
				if (onSwipeListener != null) {
					onSwipeListener.onSwipeStart(touchPosition);
				}
				row.scrollTo(ev.getX() < downX ? ((MenuRow) row).menu.getWidth() : 0, 0);
				if (onSwipeListener != null) {
					onSwipeListener.onSwipeEnd(touchPosition);
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** One row: the adapter's view at the list's width, then the menu buttons. */
	private final class MenuRow extends LinearLayout {
		final SwipeMenu menu = new SwipeMenu();
		View content;
		int position;

		MenuRow(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
			if (menuCreator != null) {
				menuCreator.create(menu);
			}
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				final int index = i;
				SwipeMenuItem item = menu.getMenuItems().get(i);
				Button button = new Button(context);
				button.setText(item.getTitle());
				button.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						scrollTo(0, 0);
						if (onMenuItemClickListener != null) {
							onMenuItemClickListener.onMenuItemClick(position, menu, index);
						}
					}
				});
				addView(button, new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}

		void setContent(View view, int width) {
			if (content != view) {
				if (content != null) {
					removeView(content);
				}
				content = view;
				addView(view, 0, new LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}

	private final class MenuAdapter extends android.widget.BaseAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(new android.database.DataSetObserver() {
				public void onChanged() {
					notifyDataSetChanged();
				}

				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		public int getCount() {
			return adapter.getCount();
		}

		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
			row.position = position;
			row.setContent(adapter.getView(position, row.content, row), getWidth());
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			return row;
		}
	}
}
