/*
 * Plain container for the views of one app download row: icon, name, version, download count,
 * size, progress bar, the button layout with its two side icons and text, and the layouts that
 * swap between the size display and waiting for WiFi. Every field is public and starts null, and
 * the class has no behavior of its own.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AppViewHolder {
    /**
     * 应用程序图标imageview
     */
    public ImageView icon;

    /**
     * 应用名称
     */
    public TextView name;
    
    /**
     * 版本号
     */
    public TextView flag;
    
    /**
     * 下载次数
     */
    public TextView downloadCount;
    
    /**
     * 应用大小
     */
    public TextView size;
    
    /**
     * 具体下载状态进度条
     */
    public ProgressBar progressBar;
    
    /**
     * 下载操作相关按钮
     */
    public LinearLayout buttonLayout;
    
    /**
     * 应用大小和百分比
     */
    public LinearLayout sizeLayout;
    
    /**
     * 等待WIFI
     */
    public LinearLayout waitWifiLayout;
    
    /**
     * 下载状态左侧按钮
     */
    public ImageView leftIcon;
    
    /**
     * 下载状态右侧按钮
     */
    public ImageView rightIcon;
    
    /**
     * 按钮的文本显示
     */
    public TextView buttonText;
}
