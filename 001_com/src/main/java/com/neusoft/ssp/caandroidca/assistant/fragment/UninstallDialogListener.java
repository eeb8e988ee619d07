/*
 * Handles the uninstall dialog buttons: confirm may open the system uninstall screen, then removes
 * the item through removeItem and calls MainActivity.setupAppListPages; both confirm and cancel
 * reset shouldUninstall to true.
 */
package com.neusoft.ssp.caandroidca.assistant.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.neusoft.ssp.caandroidca.assistant.MainActivity;
import com.neusoft.ssp.caandroidca.assistant.dialog.UninstallListener;
import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;

class UninstallDialogListener implements UninstallListener {
    
    final InstalledAppFragment owner;
    
    UninstallDialogListener(InstalledAppFragment installedappfragment)
    {
        super();
        owner = installedappfragment;
    }

    @Override
    public void handleClick(View v) {
        switch (v.getId()) {
        case R.id.uninstall_delete_btn:
            owner.uninstallDialog.cancel();
            owner.uninstallDialog = null;
            // The package URI is built from the grid item before removeItem drops it, so this
            // block must stay ahead of that call.
            if (InstalledAppFragment.shouldUninstall) {
                // 启动卸载界面
                Intent i = new Intent();
                // The DELETE action with a package: URI is the standard Android request to
                // uninstall that package.
                i.setAction("android.intent.action.DELETE");
                i.setData(Uri.parse("package:"
                        + AssistantDao.getInstance(owner.context)
                                .getInstallPackage(
                                        InstalledAppFragment.gridItems.get(owner.uninstallPosition))));
                owner.startActivity(i);
            }
            // Resetting to true means a false value set elsewhere applies to a single dialog only.
            InstalledAppFragment.shouldUninstall = true;
            // 删除应用文件并从列表中移除
            owner.removeItem(owner.uninstallPosition);
            MainActivity.setupAppListPages();
            break;
        case R.id.uninstall_cancel_btn:
            owner.uninstallDialog.cancel();
            owner.uninstallDialog = null;
            InstalledAppFragment.shouldUninstall = true;
            break;

        default:
            break;
        }
    }

}
