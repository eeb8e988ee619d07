/*
 * Pairs a package name with an icon bitmap and a display name; all three stay null until their
 * setters run, and AppGlobals keeps these in a String-keyed map.
 */
package com.neusoft.ssp.geelyandroid.assistant.data;

import android.graphics.Bitmap;

public class AppIcon {
    private String packageName;
    private Bitmap icon;
    private String name;

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
