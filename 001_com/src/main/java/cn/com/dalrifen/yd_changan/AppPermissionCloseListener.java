/*
 * Click handler that closes its AppPermission screen: any click on the view it is attached to
 * calls finish on that activity.
 */
package cn.com.dalrifen.yd_changan;

import android.view.View;

class AppPermissionCloseListener implements View.OnClickListener {

    final AppPermission appPermission;

    AppPermissionCloseListener(AppPermission appPermission) {
        this.appPermission = appPermission;
    }

    public void onClick(View v) {
        appPermission.finish();
    }
}
