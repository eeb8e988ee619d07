package com.neusoft.ssp.caandroidcar.assistant.util;

import com.neusoft.ssp.caandroidca.assistant.fragment.DownloadManagementFragment;
import com.neusoft.ssp.caandroidca.assistant.fragment.InstalledAppFragment;
import com.neusoft.ssp.caandroidca.assistant.fragment.RecommendFragment;
import com.neusoft.ssp.caandroidca.assistant.fragment.UpdateListFragment;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;

/**
 * Redraws every list screen that is showing after the shared app lists or download states change.
 * Each adapter is a static field that is null while its screen does not exist; the open detail
 * screen hears of it through AppConfig.callback.
 */
public class DataRefresher {

	public static void refresh() {
		if (InstalledAppFragment.gridAdapter != null) {
			InstalledAppFragment.gridAdapter.notifyDataSetChanged();
		}
		if (RecommendFragment.recommendAdapter != null) {
			RecommendFragment.recommendAdapter.notifyDataSetChanged();
		}
		if (UpdateListFragment.adapter != null) {
			UpdateListFragment.adapter.notifyDataSetChanged();
		}
		if (DownloadManagementFragment.adapter != null) {
			DownloadManagementFragment.adapter.notifyDataSetChanged();
		}
		if (AppConfig.callback != null) {
			AppConfig.callback.execute();
		}
	}
}
