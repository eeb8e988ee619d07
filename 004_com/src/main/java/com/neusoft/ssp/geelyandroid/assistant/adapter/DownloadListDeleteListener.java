/*
 * Click handler that deletes the task at its captured position through the management fragment,
 * sets the adapter's selection to -1 and then asks the main activity to refresh the management
 * pager.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.util.Log;
import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.MainActivity;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.DownloadManageFragment;

class DownloadListDeleteListener implements View.OnClickListener {
	private final int position;

    DownloadListDeleteListener(DownloadAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
		DownloadManageFragment.deleteApp(position);
    	// -1 leaves no row selected after the deletion.
    	owner.setSelected(-1);
    	Log.i("morgan","DownLoadListAdpter delete download task");
    	MainActivity.refreshManagementPager();
    }
    final DownloadAdapter owner;    
}
