/*
 * Long-pressing a row toggles it as the one selected row of the download list. The same row again
 * clears the selection, and another row moves the selection there.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.view.View;
import android.widget.AdapterView;

import com.neusoft.ssp.geelyandroid.assistant.adapter.DownloadAdapter;

/**
 * 长按条目切换选中状态
 */
class DownloadItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final DownloadManageFragment owner;

    DownloadItemLongClickListener (DownloadManageFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // With currentPosition 3, a long press on 3 sets -1, while a long press on 5 sets 5.
        if(position == DownloadAdapter.currentPosition){
            DownloadManageFragment.appAdapter.setSelected(-1);//再次长按同一项时取消选中
        }else{
            DownloadManageFragment.appAdapter.setSelected(position);
        }
        DownloadManageFragment.appAdapter.notifyDataSetChanged();

        // Returning true consumes the long press, so no plain click follows it.
        return true;
    }
}
