/*
 * Toggles a mirror app's selection when its list row is tapped. It keeps the app's state flag, the
 * global mirror item list and the activity's selected count in step, then refreshes the add button
 * label and the list rows.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.view.View;
import android.widget.AdapterView;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.adapter2.MirrorApp;

/**
 * 镜像应用列表项点击事件
 *
 */
class MirrorAppItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final AddMirrorAppActivity activity; // 镜像应用添加Activity

    MirrorAppItemClickListener(AddMirrorAppActivity view) {
        this.activity = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 切换选择应用项

        if (((MirrorApp) activity.mirrorApps.get(position)).getState() == 0) {
            ((MirrorApp) activity.mirrorApps.get(position)).setState(1);
            activity.adapter.addAppToList(position, AppGlobals.mirrorAppItems);
            activity.selectedCount++;
        } else {
            ((MirrorApp) activity.mirrorApps.get(position)).setState(0);
            activity.adapter.removeLastFromList(position, AppGlobals.mirrorAppItems);
            activity.selectedCount--;
        }
        // 更新完成按钮文本信息
        activity.completeButton.setText("添加(" + activity.selectedCount + ")");
        // 更新应用列表项状态
        activity.adapter.notifyDataSetChanged();
    }
}
