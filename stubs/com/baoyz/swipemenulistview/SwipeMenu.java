/*
 * Stand-in for the swipe-menu list library (com.baoyz.swipemenulistview): the buttons shown
 * behind one row when it is swiped open.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

	private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return items;
	}

	/** Width of all buttons together: how far an open row is scrolled. */
	public int getWidth() {
		int width = 0;
		for (SwipeMenuItem item : items) {
			width += item.getWidth();
		}
		return width;
	}
}
