/*
 * Data for one grid cell, adding a display name, package name, icon and category number to the
 * fields inherited from AppInfoBean. The name lives in its own field, reached only through
 * setName2 and getName2.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter2;

import android.graphics.drawable.Drawable;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

public class AppItem extends AppInfoBean {
    private String name;
    private String packageName;

    private Drawable icon;

    /**
     * AppGridAdapter treats category 0 apart from all others; the field is public and also
     * reachable through its accessors.
     */
    public int category;

    public int getCategory() {
        return this.category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setName2(String name) {
        this.name = name;
    }

    public String getName2() {
        return name;
    }
}
