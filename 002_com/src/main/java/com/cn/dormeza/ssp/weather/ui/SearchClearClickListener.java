/*
 * Empties AddCityActivity's search box, then has the activity reset its search state through
 * resetSearch.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;

// 清空搜索输入框内容事件

final class SearchClearClickListener implements View.OnClickListener {
    
    final AddCityActivity owner;

    SearchClearClickListener(AddCityActivity addCityActivity) {
        owner = addCityActivity;
    }

    public final void onClick(View v) {
        owner.searchInput.setText(null);
        owner.resetSearch();
    }
}
