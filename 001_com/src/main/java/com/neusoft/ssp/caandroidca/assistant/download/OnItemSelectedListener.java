package com.neusoft.ssp.caandroidca.assistant.download;

/**
 * Callback for a change in the selected item.
 */
public interface OnItemSelectedListener {
    /**
     * 选中后的效果设置
     * @param position 选中项
     */
    void onSelected(int position);
}
