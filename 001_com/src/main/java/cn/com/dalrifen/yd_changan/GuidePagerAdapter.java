/*
 * Pager adapter that serves GuideViewActivity.pageViews as pages. Each page view is added to the
 * pager when its page is created, removed when the page is destroyed, and is itself the key for
 * that page.
 */
package cn.com.dalrifen.yd_changan;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {

    final GuideViewActivity guideActivity;

    GuidePagerAdapter(GuideViewActivity guideActivity){
           this.guideActivity = guideActivity;
    }

    // 获取当前窗口总个数
    @Override
    public int getCount() {
        // The page count follows the list size, so the list must hold every page before the pager
        // asks.
        return guideActivity.pageViews.size();
    }

    // 判断视图(View)和数据(Object)的关系
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    public void finishUpdate(View container) {
    }

    // 显示View(instantiate)
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(guideActivity.pageViews.get(position));
        // Returning the same view that was added makes it the key checked by isViewFromObject;
        // destroyItem later removes the view at that position in the same list.
        return guideActivity.pageViews.get(position);
    }

    // 使View无效(destroy)
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(guideActivity.pageViews.get(position));
    }

    /**
     * Returns no state, so the pager saves and restores nothing about these pages.
     */
    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public void startUpdate(View container) {
    }

    @Override
    public int getItemPosition(Object object) {
        // The inherited answer keeps every existing page where it is, so changing pageViews and
        // notifying the adapter does not rebuild pages already created.
        return super.getItemPosition(object);
    }
}
