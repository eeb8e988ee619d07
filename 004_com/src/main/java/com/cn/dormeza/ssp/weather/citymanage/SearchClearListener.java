/*
 * Clear button for the search box. setText(null) leaves an empty text, and the default search
 * screen is then restored.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;

class SearchClearListener implements View.OnClickListener {
	final AddCityActivity clearActivity;
    
	SearchClearListener(AddCityActivity addCityActivity){
		this.clearActivity = addCityActivity;
	}

	@Override
	public void onClick(View v) {
		//清空搜索栏内容
		clearActivity.searchEdit.setText(null);
		//重置搜索界面
		clearActivity.resetSearch();
	}

}
