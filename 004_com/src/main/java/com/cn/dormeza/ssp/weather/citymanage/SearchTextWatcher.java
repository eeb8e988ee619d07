/*
 * Rebuilds the city search results after every edit of AddCityActivity.searchEdit. It copies the
 * text into searchKeyword and keyword, then switches between the results view and the reset search
 * screen.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final AddCityActivity watchActivity;
    
	SearchTextWatcher(AddCityActivity addCityActivity){
		this.watchActivity = addCityActivity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		 // If the box or its text is null, searchKeyword keeps its previous value.
		 if ((null != watchActivity.searchEdit) && (null != watchActivity.searchEdit.getText())) {
			 watchActivity.searchKeyword = watchActivity.searchEdit.getText().toString();
		 }
		 
		 watchActivity.keyword = watchActivity.searchKeyword;
		 
		 
		 if (watchActivity.keyword.length() > 0) {
			 watchActivity.clearButton.setVisibility(android.view.View.VISIBLE);
			 
			//更新结果集
			 if (null != watchActivity.searchResults) {
			    watchActivity.searchResults.clear();
			 }
			 // Input such as a'b skips the query, so searchResults stays cleared and a count of 0
			 // is passed on.
			 if (watchActivity.keyword.contains("'")) {
				//存在'情况长度为0
			 } else {
				 watchActivity.searchResults.addAll(AddCityActivity.cityDataManager.searchCitiesByName(
							watchActivity.searchEdit.getText().toString()));
			 }
			 
			 // Hides the hot-city and province views and shows moreCityLayout before passing the
			 // result count on.
			 watchActivity.hotCityLayout.setVisibility(android.view.View.GONE);
			 watchActivity.moreCityLayout.setVisibility(android.view.View.VISIBLE);
			 
			 watchActivity.provinceList.setVisibility(android.view.View.GONE);
			 watchActivity.showSearchResults(watchActivity.searchResults.size());
		 } else {
            //无输入字符，重画搜索界面
			watchActivity.resetSearch();
		 }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
