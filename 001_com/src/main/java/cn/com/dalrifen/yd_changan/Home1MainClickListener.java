/*
 * Click handler that opens this package's MainActivity from Home1Activity; Home1Activity keeps
 * running underneath, and no result is requested.
 */
package cn.com.dalrifen.yd_changan;

import android.content.Intent;
import android.view.View;

class Home1MainClickListener implements View.OnClickListener {
    final Home1Activity home1Activity;

    Home1MainClickListener(Home1Activity home1Activity) {
        this.home1Activity = home1Activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(home1Activity, MainActivity.class);
        home1Activity.startActivity(intent);
    }
}
