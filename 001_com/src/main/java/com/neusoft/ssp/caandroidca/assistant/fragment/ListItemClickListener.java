/*
 * Toggles the highlighted row of the download list. Tapping the selected row clears the selection,
 * tapping any other row selects it, and then the adapter redraws.
 */
package com.neusoft.ssp.caandroidca.assistant.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.neusoft.ssp.caandroidca.assistant.download.DownloadAdapter;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final DownloadManagementFragment owner;

	ListItemClickListener(DownloadManagementFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the static DownloadAdapter.selectedPosition. For example, with row 2 selected,
		// tapping 2 sets -1 and tapping 4 sets 4.
		if (position == DownloadAdapter.selectedPosition) {
			DownloadManagementFragment.adapter.setSelectedPosition(-1);
		} else {
			DownloadManagementFragment.adapter.setSelectedPosition(position);
		}
		DownloadManagementFragment.adapter.notifyDataSetChanged();
	}

}
