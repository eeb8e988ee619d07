/*
 * Forwards a click on the title bar's left button to BaseTitleActivity.onBackClicked; the view is
 * cast to ImageView, so it must be attached to an ImageView.
 */
package cn.com.dalrifen.yd_changan;

import android.view.View;
import android.widget.ImageView;

class BackButtonListener implements View.OnClickListener {

    final BaseTitleActivity baseActivity;

    public BackButtonListener(BaseTitleActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void onClick(View v) {
        baseActivity.onBackClicked((ImageView) v);
    }

}
