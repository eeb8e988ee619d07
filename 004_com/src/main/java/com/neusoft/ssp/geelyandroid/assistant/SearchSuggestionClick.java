/*
 * Copies a tapped search suggestion into the search input and moves the cursor to the end of the
 * text.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.ssp.geelyandroid.assistant.adapter.HistoryItem;

/**
 * 搜索建议项点击事件
 * 
 */
class SearchSuggestionClick implements AdapterView.OnItemClickListener {

    final Search search; // 搜索Activity

    SearchSuggestionClick(Search view) {
        this.search = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        search.searchInput.setText(((HistoryItem) search.items.get(position)).getName());
        CharSequence text = search.searchInput.getText();
        // The cursor is moved only when the text is Spannable. With a four-character name it lands
        // at offset 4, after the last character.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }
}
