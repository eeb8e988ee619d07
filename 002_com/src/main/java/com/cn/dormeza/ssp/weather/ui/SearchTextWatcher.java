/*
 * Re-runs the city search after every edit of AddCityActivity's search box and switches the screen
 * between the result and reset states.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

// 输入筛选事件
final class SearchTextWatcher implements TextWatcher {
    
    final AddCityActivity owner;

    SearchTextWatcher(AddCityActivity addCityActivity) {
        owner = addCityActivity;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable s) {
        // If the box or its text is null, searchText keeps its previous value.
        if (owner.searchInput != null && owner.searchInput.getText() != null) {
            owner.searchText = owner.searchInput.getText().toString();
        }
        owner.pendingName = owner.searchText;
        if (owner.pendingName.length() > 0) {
        	owner.clearButton.setVisibility(View.VISIBLE);
            if (owner.cityItems != null) {
            	owner.cityItems.clear();
            }
            // Input containing an apostrophe skips the query, so cityItems stays empty; for a'b
            // the result view opens with a count of zero.
            if (!owner.pendingName.contains("\'")) {
            	owner.cityItems.addAll(owner.dataManager.searchCitiesByName(owner.searchInput
                        .getText().toString()));
            }
            owner.hotCityLayout.setVisibility(View.GONE);
            owner.moreCityLayout.setVisibility(View.VISIBLE);
            owner.provinceList.setVisibility(View.GONE);
            owner.showSearchResults(owner.cityItems.size());      
        } else {
            // Empty input, such as after the clear button, resets the search instead.
            owner.resetSearch();
        }
    }
}
