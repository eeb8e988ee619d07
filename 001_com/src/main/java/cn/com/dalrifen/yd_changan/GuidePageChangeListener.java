package cn.com.dalrifen.yd_changan;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.R;

/**
 * Keeps the dot indicators and the next button in step with the selected page.
 */
class GuidePageChangeListener implements OnPageChangeListener {

    final GuideViewActivity guideActivity;

    GuidePageChangeListener(GuideViewActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // The loop does the same selected-dot and button work on every pass; only the default
        // reset depends on i. position must be less than dots.length.
        for (int i = 0; i < guideActivity.dots.length; i++) {
            //将当前页面的小点设置成选中
            guideActivity.dots[position].setBackgroundResource(R.drawable.ic_dot_selected);
            //其他页面的小点设置成默认
            if (position != i) {
                guideActivity.dots[i]
                        .setBackgroundResource(R.drawable.ic_dot_default);
            }
            //如果是最后一页
            if (position == guideActivity.dots.length-1) {
                //隐藏下一步
                guideActivity.nextButton.setVisibility(View.INVISIBLE);
            } else {
                //显示下一步
                guideActivity.nextButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
