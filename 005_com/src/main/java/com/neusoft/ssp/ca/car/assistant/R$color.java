/*
 * Maps each color name to a fixed int identifier. The values fill 0x7f040000 to 0x7f04000c without
 * gaps, and txt_color, though declared last, holds the lowest. These are static final ints with
 * constant values, so they are compiled into each class that reads them, and a changed value
 * reaches those classes only after they are rebuilt.
 */
package com.neusoft.ssp.ca.car.assistant;

public final class R$color {
    /* 透明色*/
    public static final int transparent_color = 0x7f040001;

    /* 透灰色*/
    public static final int gray_transparent_color = 0x7f040002;

    /* 蓝色*/
    public static final int blue = 0x7f040003;

    /* 白色*/
    public static final int white = 0x7f040004;
    
    public static final int title_color = 0x7f040005;
    
    /* 文字蓝色*/
    public static final int txt_blue = 0x7f040006;
    
    /* 红色文字  */
    public static final int content_red = 0x7f040007;

    /* 文字蓝色*/
    public static final int help_txt_blue = 0x7f040008;

    /* 文字红色*/
    public static final int help_txt_red = 0x7f040009;

    /* 文字蓝色*/
    public static final int help_txt_blue1 = 0x7f04000a;

    /* 文字黄色*/
    public static final int help_txt_yellow = 0x7f04000b;

    /* 按钮文字*/
    public static final int btn_text = 0x7f04000c;
    
    /* 文本颜色*/
    public static final int txt_color = 0x7f040000;
}
