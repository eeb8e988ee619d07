/*
 * Handles the two buttons of the delete dialog for downloaded apps: confirm removes the item at
 * the fragment's deletePosition and then calls MainActivity.setupAppListPages, while cancel only
 * closes the dialog.
 */
package com.neusoft.ssp.caandroidca.assistant.fragment;

import android.view.View;

import com.neusoft.ssp.caandroidca.assistant.MainActivity;
import com.neusoft.ssp.caandroidca.assistant.dialog.DeleteListener;
import com.neusoft.ssp.caandroidcar.assistant.R;

class DeleteDialogListener implements DeleteListener {
    
    final InstalledAppFragment owner;
    
    DeleteDialogListener(InstalledAppFragment installedappfragment)
    {
        super();
        owner = installedappfragment;
    }

    @Override
    public void handleClick(View v) {
        switch (v.getId()) {
        case R.id.delete_btn:
            // Clearing deleteDialog after cancel lets GridItemClickListener open a new dialog
            // later, since it shows one only while this field is null.
            owner.deleteDialog.cancel();
            owner.deleteDialog = null;
            // 删除应用文件并从列表中移除
            owner.removeItem(owner.deletePosition);
            MainActivity.setupAppListPages();
            break;
        case R.id.cancel_btn:
            owner.deleteDialog.cancel();
            owner.deleteDialog = null;
            break;
        default:
            break;
        }
    }

}
