/*
 * Hosts a three-page guide in a ViewPager, with a row of three dot images that marks which page is
 * showing. onCreate looks up the views, highlights the first dot, wires the listeners, then gives
 * the pager an adapter holding three fragments in a fixed order. The dots follow the pager in two
 * ways: swiping fires onPageSelected, and tapping a dot goes through ImageOnClick. Both clear
 * every dot to laydot1a and then set the chosen one to laydot1b. The dot index and the fragment
 * index must match, so adding a page also needs a new dot.
 */
package com.neusoft.ssp.qdriver.assistant.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragment003;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragment03;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragment06;
import com.neusoft.ssp.botai.assistant.accountfragment.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作导引
 */
public class OperateGuideActivity extends FragmentActivity {

    private ViewPager viewPagers;

    private ImageView img_return;

    /**
     * setListener must run after findView, because it dereferences both views that findView looks
     * up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operateguide);
        findView();
        setimageview();
        setListener();
        List<Fragment> fragments = new ArrayList<Fragment>();
        AccountFragment003 f3 = new AccountFragment003();
        AccountFragment03 f03 = new AccountFragment03();
        AccountFragment06 f06 = new AccountFragment06();
        // The order of adding sets the page index: f3 is page 0, f03 is page 1 and f06 is page 2,
        // matching point1 to point3.
        fragments.add(f3);
        fragments.add(f03);
        fragments.add(f06);

        FragmentAdapter fragmentAdapter =
            new FragmentAdapter(this.getSupportFragmentManager(), fragments);

        viewPagers.setAdapter(fragmentAdapter);
        // Page 0 is already the current item, so this call fires no page-change callback; the
        // initial highlight comes from setimageview instead.
        viewPagers.setCurrentItem(0);
    }

    private void findView() {
        viewPagers = (ViewPager)findViewById(R.id.vPager);
        img_return = (ImageView)findViewById(R.id.imgReturn);

    }

    private void setListener() {
        img_return.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }

        });

        viewPagers.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // page indexes imageViews directly, so the pager must never have more pages than the
            // three dots, or this throws ArrayIndexOutOfBoundsException.
            public void onPageSelected(int page) {
                resetlaybg();
                imageViews[page].setImageResource(R.drawable.laydot1b);
            }

        });
    }

    ImageView[] imageViews;

    private void setimageview() {
        // Fixed at three, one dot per fragment added in onCreate.
        imageViews = new ImageView[3];
        imageViews[0] = (ImageView)findViewById(R.id.point1);
        imageViews[1] = (ImageView)findViewById(R.id.point2);
        imageViews[2] = (ImageView)findViewById(R.id.point3);
        // Marks the first page as current before the pager exists.
        imageViews[0].setImageResource(R.drawable.laydot1b);
    }

    /**
     * Clears all three dots to the inactive image, so callers only need to set the one active dot
     * afterwards.
     */
    final void resetlaybg() {
        imageViews[0].setImageResource(R.drawable.laydot1a);
        imageViews[1].setImageResource(R.drawable.laydot1a);
        imageViews[2].setImageResource(R.drawable.laydot1a);
    }

    /**
     * Each case resets the dots, moves the pager and highlights the tapped dot. The explicit
     * highlight still matters when the tapped page is already current, because ViewPager fires no
     * onPageSelected in that case.
     */
    public void ImageOnClick(View v) {
        switch (v.getId()) {
            case R.id.point1:
                resetlaybg();
                viewPagers.setCurrentItem(0);
                imageViews[0].setImageResource(R.drawable.laydot1b);
                break;
            case R.id.point2:
                resetlaybg();
                viewPagers.setCurrentItem(1);
                imageViews[1].setImageResource(R.drawable.laydot1b);
                break;
            case R.id.point3:
                resetlaybg();
                viewPagers.setCurrentItem(2);
                imageViews[2].setImageResource(R.drawable.laydot1b);
                break;
        }
    }
}
