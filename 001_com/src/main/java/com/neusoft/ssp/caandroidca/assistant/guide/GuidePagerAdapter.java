/*
 * Serves a fixed list of guide fragments to a pager by index, with the list size as the page
 * count.
 */
package com.neusoft.ssp.caandroidca.assistant.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GuidePagerAdapter extends FragmentPagerAdapter {
	List<Fragment> fragments;

	public GuidePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells the pager that no page keeps its position, so notifyDataSetChanged
		// makes it drop and rebuild every page.
		return POSITION_NONE;
	}
}
