/*
 * Opens EditPhrase for a tapped quick phrase. It records the position in selectedIndex, passes the
 * phrase text under "edit", and starts the editor for a result with request code 1.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


/**
 * 设置快捷短语项目点击监听器
 */
class PhraseItemClickListener implements AdapterView.OnItemClickListener {
    final SetPhrase phrase;// 设置快捷短语窗体引用

    /**
     * 创建一个实例
     * @param phrase 设置快捷短语窗体引用
     */
    PhraseItemClickListener(SetPhrase phrase) {
        this.phrase = phrase;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is saved before launching, because the returned intent carries only the
        // text under "str" and not the position.
        phrase.selectedIndex = position;
        Intent intent = new Intent();
        intent.setClass(phrase, EditPhrase.class);
        intent.putExtra("edit", phrase.phrases.get(position).getText());
        phrase.startActivityForResult(intent, 1);

    }
}
