package com.neusoft.ssp.caandroidca.assistant;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the search box holds text.
 */
class SearchTextWatcher implements TextWatcher {

	final Search search;

	SearchTextWatcher(Search search) {
		this.search = search;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		search.clearView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
