/*
 * Describes one app in the mirror grid: its label, package name, icon bitmap, icon path, version
 * and two separate integers, status and state.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter2;

import android.graphics.Bitmap;

public class MirrorApp{
    private Bitmap icon;

    public String version;
    public int status;
    public String label;
    public String packageName;
    public String iconPath;

    /**
     * Starts at 0; MirrorAppAdapter shows the selected mark when this is 1 and hides it when it is
     * 0. status is a separate field that the adapter does not read.
     */
    private int state = 0;

    public String getPackageName() {
        return packageName;
    }

    public void setStatus(int status){
        this.status = status;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public void setState(int state){
        this.state = state;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setVersion(String value) {
        version = value;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIconPath(String value) {
        iconPath = value;
    }

    public int getState(){
        return state;
    }
}
