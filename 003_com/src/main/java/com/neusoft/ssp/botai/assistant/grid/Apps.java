package com.neusoft.ssp.botai.assistant.grid;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

/**
 * @title: Apps <br>
 * @description: grid view attributes <br>
 * 
 */

public class Apps  extends AppInfoBean{
	
	private String name;
	private Drawable drawable;
	private String text;
	private Bitmap bitmap;
	/**
	 * This field is public and also has accessors, so code may bypass the setter. GridAdapter
	 * treats 0 differently from every other value.
	 */
	public int typeSspOrMl;
	
	/**
	 * @Title: getAname
	 * @Description: name of the assistant application
	 * @return String return
	 */
	public String getAname() {
		// This returns the display name checked by GridAdapter, so it must not be null for type-0
		// entries.
		return name;
	}
	
	/**
	 * @Title: setAname
	 * @Description: set name of the assistant application
	 * @param name
	 *            void return
	 */
	public void setAname(String name) {
		this.name = name;
	}
	
	/**
	 * @Title: getDrawable
	 * @Description: icon of the assistant application
	 * @return Drawable return
	 */
	public Drawable getDrawable() {
		return drawable;
	}
	
	/**
	 * @Title: setDrawable
	 * @Description: set icon of the assistant application
	 * @param drawable
	 *            void return
	 */
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}
	/**
	 * Returns the label set by setStr, which is separate from the name returned by getAname.
	 */
	public String getStr() {
		return text;
	}
	
	/**
	 * @Title: setStr
	 * @Description: set the label of the assistant application
	 * @param text
	 *            void return
	 */
	public void setStr(String text) {
		this.text = text;
	}
	
	/**
	 * @Title: getBitmap
	 * @Description: bitmap
	 * @return Bitmap return
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	/**
	 * @Title: setBitmap
	 * @Description: set bitmap
	 * @param bitmap
	 *            void return
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Reads the same public field that GridAdapter reads directly.
	 */
	public int getTypeSspOrMl() {
		return typeSspOrMl;
	}
	
	public void setTypeSspOrMl(int typeSspOrMl) {
		this.typeSspOrMl = typeSspOrMl;
	}	
}
