package com.neusoft.ssp.botai.assistant.accountfragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 按列表提供fragment的适配器
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference, so changes to the caller's list show after notifyDataSetChanged.
     */
    List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount () {
        return fragments.size();
    }

    @Override
    public Fragment getItem (int position) {
        return fragments.get(position);
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed on each notifyDataSetChanged, so
     * pages are rebuilt instead of reused.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
