/*
 * Click handler with the same behavior as AppPermissionCloseListener: any click on its view
 * finishes the held AppPermission activity.
 */
package cn.com.dalrifen.yd_changan;

import android.view.View;

class AppPermissionXiaomiCloseListener implements View.OnClickListener {

    final AppPermission appPermission;

    AppPermissionXiaomiCloseListener(AppPermission appPermission) {
        this.appPermission = appPermission;
    }

    public void onClick(View v) {
        appPermission.finish();
    }
}
