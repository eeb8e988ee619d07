/*
 * Switches the installed-app grid into edit mode on a long press of an app tile, provided there is
 * at least one downloaded or mirror app; a long press on the trailing add button is ignored.
 */
package com.neusoft.ssp.caandroidca.assistant.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;

class GridItemLongClickListener implements OnItemLongClickListener {
    
    final InstalledAppFragment owner;

    GridItemLongClickListener(InstalledAppFragment installedappfragment) {
        super();
        owner = installedappfragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView< ? > parent, final View view, int position, long id) {
        if ((AppConfig.downloadingApps.size() > 0 || AppConfig.gridItemsFirst.size() > 0)
                && position < InstalledAppFragment.gridItems.size()-1) {
            if (!owner.editMode) {
                owner.enterEditMode();
            }
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

}
