/*
 * Maps each dimension name to a fixed int identifier, covering margins, text sizes, and the widths
 * and heights of icons, buttons, dialogs, toasts and the connect screen. The values fill
 * 0x7f050000 to 0x7f050031 without gaps, but declaration order does not follow them, so a new
 * entry has to be checked against the whole class, not just its neighbours.
 */
package com.neusoft.ssp.ca.car.assistant;

public final class R$dimen {
    /**
     * margin_10 to margin_120 take consecutive values 0x7f05000c to 0x7f050012, while margin_5,
     * margin_minus20 and margin_7px below sit just before them at 0x7f050009 to 0x7f05000b.
     */
    public static final int margin_10 = 0x7f05000c;

    public static final int margin_15 = 0x7f05000d;

    public static final int margin_20 = 0x7f05000e;

    public static final int margin_25 = 0x7f05000f;
    
    public static final int margin_30 = 0x7f050010;
    
    public static final int margin_110 = 0x7f050011;
    
    public static final int margin_120 = 0x7f050012;
    
    public static final int margin_5 = 0x7f050009;

    public static final int margin_minus20 = 0x7f05000a;
    
    public static final int margin_7px = 0x7f05000b;
    
    public static final int img_navigation_cut_line_height = 0x7f05001a;

    /*----------------------字体大小定义-------------------------*/

    public static final int txt_size_alert_btn = 0x7f050028;

    /**
     * Although this entry sits under the font-size heading, it and the next are a width and a
     * height; the heading groups entries by position only.
     */
    public static final int btn_ctrl_width = 0x7f050021;

    public static final int btn_ctrl_height = 0x7f050022;

    /**
     * list_item_height90 takes 0x7f05001f, one below list_item_height, which is the reverse of
     * their order here.
     */
    public static final int list_item_height90 = 0x7f05001f;

    public static final int list_item_height = 0x7f050020;
    
    /* App图标宽 */
    public static final int app_icon_width = 0x7f05001c;
    
    /* App图标高 */
    public static final int app_icon_height = 0x7f05001d;
    
    /* 导航栏字体大小 */
    public static final int txt_size_navigation = 0x7f050017;
    
    /* 时间字体大小 */
    public static final int txt_size_time = 0x7f050018;
    
    /* 日期字体大小 */
    public static final int txt_size_date = 0x7f050019;
    
    /* app名称字体大小 */
    public static final int txt_size_app = 0x7f05001e;
    
    /**
     * txt_size_bar has no description; its value 0x7f05001b lies between the navigation cut line
     * height and app_icon_width.
     */
    public static final int txt_size_bar = 0x7f05001b;

    public static final int txt_size_desc = 0x7f050023;

    /**
     * In this pair, and in the connect edit-box and button pairs, the height holds the lower
     * number, so width and height values cannot be assumed to rise in that order.
     */
    public static final int alert_uninstall_width = 0x7f050025;
    public static final int alert_uninstall_height = 0x7f050024;

    public static final int alert_btn_height = 0x7f050027;

    public static final int txt_size_is_uninstall = 0x7f050026;

    /* 分割线高度 */
    public static final int cut_line_height = 0x7f050029;

    /*  Toast提示宽  */
    public static final int toast_width = 0x7f050006;

     /*  提示框字体大小  */
    public static final int txt_size_toast = 0x7f050008;

    /*  应用App桌面管理字体大小  */
    public static final int txt_size_bottom_desktop_manage_app = 0x7f05002b;

    /*  应用App桌面管理字体大小  */
    public static final int txt_size_desktop_manage_app = 0x7f05002a;
    
    /*  应用App桌面管理宽  */
    public static final int desktop_manage_app_width = 0x7f05002c;
    
    /*  应用App桌面管理名字宽  */
    public static final int desktop_manage_app_name_width = 0x7f05002d;
    
    /*  应用App桌面管理图标宽，高  */
    public static final int desktop_manage_app_icon_width = 0x7f05002e;
    /**
     * Shares the comment above with the icon width and takes the next value, 0x7f05002f.
     */
    public static final int desktop_manage_app_icon_height = 0x7f05002f;

    /*  Toast提示高  */
    public static final int toast_height = 0x7f050007;

    /*  APP宽  */
    public static final int app_txt_width = 0x7f050030;

    /*  APP高  */
    public static final int app_txt_height =  0x7f050031;

    /*  导航栏高  */
    public static final int title_navigation_height = 0x7f050013;

    /*  widget1TopMargin  */
    public static final int widget_1_margin_top = 0x7f050015;
    
    /*  widget2TopMargin  */
    public static final int widget_2_margin_top = 0x7f050016;
    
    /*  Top间距  */
    public static final int margin_top = 0x7f050014;

    /*----------------------窗体大小定义-------------------------*/
    /*无线连接界面 edt input ip 宽度 */
    public static final int connect_edt_width = 0x7f050001;
    /*无线连接界面 edt input ip 高度 */
    public static final int connect_edt_height = 0x7f050000;
    /*无线连接界面 Connect 按钮宽度 */
    public static final int connect_btn_width = 0x7f050003;
    /*无线连接界面 Connect 按钮高度 */
    public static final int connect_btn_height = 0x7f050002;

    /*----------------------字体大小定义-------------------------*/
    /*无线连接界面 Connect Text 连接成失败/成功 字体大小 */
    public static final int connect_txt_size_ip_hint = 0x7f050004;
    /*无线连接界面 Connect EDT Input IP 输入框字体大小 */
    public static final int connect_txt_size_ip_input = 0x7f050005;

}
