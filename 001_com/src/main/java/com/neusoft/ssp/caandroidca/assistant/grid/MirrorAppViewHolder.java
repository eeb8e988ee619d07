package com.neusoft.ssp.caandroidca.assistant.grid;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 *
 * 镜像主界面GridView每项的控件。<br>
 * 功能详细描述:镜像主界面GridView每项的控件
 * 
 *
 */
public class MirrorAppViewHolder {

	/**
	 * 每个gridview中基本icon
	 */
	public ImageView icon;
	
	/**
	 * 显示开/关状态的icon
	 */
	public ImageView secondaryIcon;
	
	/**
	 * 标题
	 */
	public TextView label;
}
