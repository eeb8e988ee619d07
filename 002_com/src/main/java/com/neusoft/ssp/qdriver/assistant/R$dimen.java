/*
 * Maps 74 dimension resource names to int IDs in the 0x7f09xxxx range, type byte 0x09. A caller
 * hands one of these IDs to the platform resource lookup to obtain a size; the int itself is never
 * a size. Each constant is a compile-time int, so reading classes inline the value and need
 * recompiling if it changes.
 */
package com.neusoft.ssp.qdriver.assistant;

public final class R$dimen {
    /**
     * Fields are listed by name, not by ID: activity_horizontal_margin is entry 0x48 (72), near
     * the top of the range, while navigation_bottom_height holds entry 0x00.
     */
    public static final int activity_horizontal_margin=0x7f090048;
    public static final int activity_vertical_margin=0x7f090049;
    public static final int alert_btn_height=0x7f09003b;
    public static final int alert_height=0x7f090039;
    public static final int alert_txt_size=0x7f09003c;
    public static final int alert_width=0x7f09003a;
    public static final int app_btn_height=0x7f090020;
    public static final int app_btn_width=0x7f09001f;
    public static final int app_desc_height=0x7f090018;
    public static final int app_height=0x7f09001a;
    public static final int app_icon_height=0x7f09001c;
    public static final int app_icon_width=0x7f09001b;
    public static final int app_imgs_height=0x7f090034;
    public static final int btn_multifunctional_height=0x7f090038;
    public static final int btn_submit_height=0x7f090030;
    public static final int chery_icon_height=0x7f09001e;
    public static final int chery_icon_width=0x7f09001d;
    public static final int edt_width=0x7f09003e;
    public static final int email_height=0x7f09002f;
    public static final int feedback_height=0x7f09002e;
    public static final int list_item_height=0x7f09003f;
    /**
     * Numbers inside a name do not match the ID: margin_10 is 0x7f090016, entry 0x16 = 22, and
     * margin_50 has the smaller entry 0x11 = 17. Using these ints directly as pixel or dp values
     * would give sizes unrelated to the names.
     */
    public static final int margin_10=0x7f090016;
    public static final int margin_15=0x7f090015;
    public static final int margin_20=0x7f090014;
    public static final int margin_30=0x7f090013;
    public static final int margin_40=0x7f090012;
    public static final int margin_5=0x7f090017;
    public static final int margin_50=0x7f090011;
    /**
     * The navigation_* names take the lowest entries of this type, 0x00 through 0x05;
     * navigation_bottom_btn_margin_top is 0x05 and navigation_bottom_height is 0x00.
     */
    public static final int navigation_bottom_btn_margin_top=0x7f090005;
    public static final int navigation_bottom_height=0x7f090000;
    public static final int navigation_btn_height=0x7f090001;
    public static final int navigation_btn_logo_height=0x7f090003;
    public static final int navigation_btn_logo_width=0x7f090004;
    public static final int navigation_btn_width=0x7f090002;
    public static final int pop_bottom_height=0x7f090026;
    public static final int pop_padding_top=0x7f090024;
    public static final int progress_height=0x7f090023;
    public static final int search_btn_height=0x7f09000a;
    public static final int search_btn_width=0x7f09000b;
    public static final int search_clear_icon_height=0x7f090008;
    public static final int search_clear_icon_width=0x7f090009;
    public static final int search_height=0x7f090007;
    public static final int search_padding_right=0x7f09000c;
    public static final int setting_single_height=0x7f090028;
    public static final int sheet_desc_height=0x7f090019;
    public static final int title_bar_height=0x7f09000d;
    public static final int title_bar_img_height=0x7f09000f;
    public static final int title_bar_txt_height=0x7f09000e;
    public static final int title_height=0x7f09002b;
    public static final int top_info_height=0x7f090031;
    /**
     * The txt_size_N entries run downward as N rises: txt_size_12 is entry 0x47 (71) and
     * txt_size_20 is entry 0x41 (65). Comparing two IDs therefore says nothing about which size is
     * larger.
     */
    public static final int txt_size_12=0x7f090047;
    public static final int txt_size_15=0x7f090046;
    public static final int txt_size_16=0x7f090045;
    public static final int txt_size_17=0x7f090044;
    public static final int txt_size_18=0x7f090043;
    public static final int txt_size_19=0x7f090042;
    public static final int txt_size_20=0x7f090041;
    public static final int txt_size_about_desc_titile_big=0x7f09002c;
    public static final int txt_size_about_desc_titile_small=0x7f09002d;
    public static final int txt_size_app=0x7f090006;
    public static final int txt_size_app_btn=0x7f090021;
    public static final int txt_size_app_name=0x7f090022;
    public static final int txt_size_app_status=0x7f090033;
    public static final int txt_size_app_version=0x7f090032;
    public static final int txt_size_desc=0x7f09002a;
    public static final int txt_size_desc_content=0x7f090036;
    public static final int txt_size_desc_title=0x7f090035;
    public static final int txt_size_install=0x7f09003d;
    public static final int txt_size_multifunctional=0x7f090037;
    public static final int txt_size_pop=0x7f090025;
    public static final int txt_size_pop_bottom=0x7f090027;
    public static final int txt_size_setting_name=0x7f090029;
    public static final int txt_size_titile=0x7f090040;
    public static final int txt_size_title_bar=0x7f090010;
}
