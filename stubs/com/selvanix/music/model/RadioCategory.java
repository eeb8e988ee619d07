// Stand-in for the music SDK (not served by any registry): a radio category and its radios.
package com.selvanix.music.model;

import java.util.ArrayList;
import java.util.List;

public class RadioCategory {
    private long categoryId;
    private String categoryName;
    private List<RadioInfo> radios = new ArrayList<RadioInfo>();

    public long getCategoryId() { return categoryId; }
    public void setCategoryId(long categoryId) { this.categoryId = categoryId; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public String getTypeId() { return String.valueOf(categoryId); }
    public String getTypeName() { return categoryName; }
    public List<RadioInfo> getRadios() { return radios; }
}
