package com.neusoft.ssp.geelyandroid.assistant;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon while the search box holds text and hides it when the box is empty.
 */
class SearchTextWatcher implements TextWatcher {

    final Search search; // 搜索Activity

    SearchTextWatcher(Search view) {
        this.search = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 无输入字符时隐藏删除按钮
        if (s.length() > 0) {
            search.clearIcon.setVisibility(View.VISIBLE);
        } else {
            search.clearIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
