/*
 * Routes taps on the installed-app grid, whose last cell is the add button and whose other cells
 * are app tiles. In edit mode, a tap on a tile records its position and name on the owning
 * fragment and opens one of three dialogs. Downloaded apps whose name is in a fixed list of seven
 * get the delete dialog, other downloaded apps get the uninstall dialog, and caFlag 1 entries get
 * the mirror delete dialog. Outside edit mode, tiles do nothing here, while the add button always
 * opens AddMirrorAppActivity.
 */
package com.neusoft.ssp.caandroidca.assistant.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.neusoft.ssp.caandroidca.assistant.AddMirrorAppActivity;

class GridItemClickListener implements OnItemClickListener {
    
    final InstalledAppFragment owner;
    
    GridItemClickListener(InstalledAppFragment installedappfragment) {
        super();
        owner = installedappfragment;
    }

    @Override
    public void onItemClick(AdapterView< ? > parent, final View view, int position, long id) {
        // With 5 grid items, positions 0 to 3 are app tiles and position 4 is the add button
        // handled in the else-if below.
        if (position < (InstalledAppFragment.gridItems.size()-1)) {
            if (InstalledAppFragment.gridItems.get(position).getCaFlag() == 0) {
                // caFlag 0 marks entries built from downloaded apps; the name comparison is exact,
                // so any name outside these seven falls to the uninstall branch.
                if (InstalledAppFragment.gridItems.get(position).getAppName().equals("日历")
                        || InstalledAppFragment.gridItems.get(position).getAppName().equals("短信")
                        || InstalledAppFragment.gridItems.get(position).getAppName().equals("电话")
                        || InstalledAppFragment.gridItems.get(position).getAppName().equals("虾米")
                        || InstalledAppFragment.gridItems.get(position).getAppName().equals("天气")
                        || InstalledAppFragment.gridItems.get(position).getAppName().equals("虾米音乐")
                        || InstalledAppFragment.gridItems.get(position).getAppName().equals("微博")) {
                    // 日历、短信等应用弹出删除对话框
                    if (owner.editMode) {
                        owner.deletePosition = position;
                        owner.deleteAppName = InstalledAppFragment.gridItems.get(position)
                                .getAppName();
                        
                        // Position and name are written before the dialog is built, because
                        // showDeleteDialog reads deleteAppName; the null check keeps a second
                        // dialog from opening while one is showing.
                        if (owner.deleteDialog == null) {
                            owner.showDeleteDialog();
                        }
                    }
                }
                else {
                    if (owner.editMode) {
                        owner.uninstallPosition = position;
                        owner.uninstallAppName = InstalledAppFragment.gridItems.get(position)
                                .getAppName();
                        // 弹出卸载界面
                        if (owner.uninstallDialog == null) {
                            owner.showUninstallDialog();
                        }
                    }
                }
            }
            else {
                // 镜像应用弹出删除对话框
                if (owner.editMode) {
                    owner.deletePosition = position;
                    owner.deleteAppName = InstalledAppFragment.gridItems.get(position).getAppName();
                    
                    if (owner.deleteDialog == null) {
                        owner.showMirrorDeleteDialog();
                    }
                }
            }
        }
        else if (position == (InstalledAppFragment.gridItems.size()-1)) { // 添加按钮
            Intent intent = new Intent();
            intent.setClass(owner.context, AddMirrorAppActivity.class);
            // Request code 1 is the one the fragment's onActivityResult checks, and it rebuilds
            // the grid when the result code is 2.
            owner.startActivityForResult(intent, 1);
            
        }

    }

}
