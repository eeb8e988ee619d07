/*
 * Fills the search box with the tapped suggestion's text and places the cursor after its last
 * character.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.AdapterView;


/**
 * 搜索框中联想列表点击事件监听器
 */
class SearchSuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final Search search;

    /**
     * 创建一个实例
     * @param search
     */
    SearchSuggestionItemClickListener(Search search) {
        this.search = search;
    }

    /**
     * position indexes search.items, so the list adapter must keep the same order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        search.searchEdit.setText(search.items.get(position).getText());
        CharSequence text = search.searchEdit.getText();
        // The cursor is moved only when the text is a Spannable. For example, choosing "map" puts
        // the cursor at index 3.
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }
    }
}
