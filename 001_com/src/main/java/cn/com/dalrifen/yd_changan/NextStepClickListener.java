/*
 * Forwards a click on the title bar's next-step view to BaseTitleActivity.onNextStepClicked; the
 * cast requires that view to be a TextView.
 */
package cn.com.dalrifen.yd_changan;

import android.view.View;
import android.widget.TextView;

class NextStepClickListener implements View.OnClickListener {

    final BaseTitleActivity baseActivity;

    public NextStepClickListener(BaseTitleActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void onClick(View v) {
        baseActivity.onNextStepClicked((TextView) v);
    }

}
