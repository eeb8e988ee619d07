/*
 * Handles the delete dialog for mirror apps: confirm removes the entry from both
 * AppConfig.gridItemsFirst and the grid, refreshes the adapter and saves the mirror list through
 * AssistantDao, while cancel only closes the dialog.
 */
package com.neusoft.ssp.caandroidca.assistant.fragment;

import android.view.View;

import com.neusoft.ssp.caandroidca.assistant.dialog.DeleteListener;
import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;

class MirrorDeleteDialogListener implements DeleteListener {
    
    final InstalledAppFragment owner;
    
    MirrorDeleteDialogListener(InstalledAppFragment installedappfragment)
    {
        super();
        owner = installedappfragment;
    }

    @Override
    public void handleClick(View v) {
        switch (v.getId()) {
        case R.id.delete_btn:
            owner.deleteDialog.cancel();
            owner.deleteDialog = null;
            // 从镜像列表中删除并更新数据库
            AppConfig.gridItemsFirst.remove(owner.deletePosition - AppConfig.downloadingApps.size());
            InstalledAppFragment.gridItems.remove(owner.deletePosition);
            InstalledAppFragment.gridAdapter.notifyDataSetChanged();
            AssistantDao.getInstance(owner.context).replacePushMirror(AppConfig.gridItemsFirst);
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
