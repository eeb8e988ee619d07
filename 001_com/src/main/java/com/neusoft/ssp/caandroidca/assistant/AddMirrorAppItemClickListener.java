/*
 * Toggles the selection of a tapped item in the add-mirror-app grid. It keeps the activity's
 * selectedCount and the "添加(n)" label in step, then redraws the shared static adapter.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;
import android.widget.AdapterView;


/**
 * 应用项目点击监听器
 */
class AddMirrorAppItemClickListener implements AdapterView.OnItemClickListener {
    final AddMirrorAppActivity activity;// 添加镜像应用窗体引用

    /**
     * 创建一个实例
     * @param activity 添加镜像应用窗体引用
     */
    AddMirrorAppItemClickListener(AddMirrorAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 判定是否为应用项目,若为应用项目，则改变选中状态、选中数量、底部按钮上的选中数量、并刷新显示
        if (activity.mirrorApps.get(position).getType() == 1) {
            // Status 0 flips to 1 and raises the count, and any other status flips to 0 and lowers
            // it. For example, with two items selected, tapping an unselected item shows 添加(3).
            if (activity.mirrorApps.get(position).getStatus() == 0) {
                activity.mirrorApps.get(position).setStatus(
                        1);
                activity.selectedCount += 1;
            } else {
                activity.mirrorApps.get(position).setStatus(
                        0);
                activity.selectedCount -= 1;
            }
            activity.countText.setText("添加(" + activity.selectedCount + ")");
            AddMirrorAppActivity.adapter.notifyDataSetChanged();
        }

    }
}
