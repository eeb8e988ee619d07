/*
 * Holds the int identifiers for the app's string resources, 40 in all, covering 0x7f060000 through
 * 0x7f060027 with each value used exactly once.
 */
package com.neusoft.ssp.ca.car.assistant;

public final class R$string {
    /**
     * Fields are sorted by name, not by value: action_settings is 0x7f060001, while app_name,
     * listed after it, is 0x7f060000, so look entries up by name rather than by position.
     */
    public static final int action_settings = 0x7f060001;
    public static final int app_name = 0x7f060000;
    /**
     * The dialog_ strings take 0x7f060021 to 0x7f060027, with dialog_title lowest and
     * dialog_cancle highest.
     */
    public static final int dialog_cancle = 0x7f060027;
    public static final int dialog_exit = 0x7f060025;
    public static final int dialog_runBackground = 0x7f060026;
    public static final int dialog_text1 = 0x7f060022;
    public static final int dialog_text2 = 0x7f060023;
    public static final int dialog_text3 = 0x7f060024;
    public static final int dialog_title = 0x7f060021;
    public static final int hello_world = 0x7f060002;
    /**
     * The help strings run 0x7f060018 to 0x7f06001f in page order: help3 is followed by its usb,
     * wifi and two end variants before help4.
     */
    public static final int help1 = 0x7f060018;
    public static final int help2 = 0x7f060019;
    public static final int help3 = 0x7f06001a;
    public static final int help3_end1 = 0x7f06001d;
    public static final int help3_end2 = 0x7f06001e;
    public static final int help3_usb = 0x7f06001b;
    public static final int help3_wifi = 0x7f06001c;
    public static final int help4 = 0x7f06001f;
    public static final int hint_phone_ip = 0x7f060003;
    public static final int txt_add_app = 0x7f060013;
    public static final int txt_app = 0x7f060006;
    public static final int txt_app_desc = 0x7f060017;
    public static final int txt_app_info = 0x7f060016;
    public static final int txt_app_store = 0x7f060009;
    public static final int txt_bar = 0x7f06000c;
    public static final int txt_btn_cancel = 0x7f060012;
    public static final int txt_btn_uninstall = 0x7f060011;
    public static final int txt_connect_fail = 0x7f060005;
    public static final int txt_connect_ok = 0x7f060004;
    public static final int txt_desktop_manage = 0x7f06000a;
    public static final int txt_developer = 0x7f06000e;
    public static final int txt_is_uninstall = 0x7f060010;
    public static final int txt_operation_manual = 0x7f06000b;
    public static final int txt_pre_install = 0x7f060008;
    public static final int txt_remove_app = 0x7f060015;
    public static final int txt_save = 0x7f060014;
    /**
     * 0x7f060020 sits between help4 (0x7f06001f) and dialog_title (0x7f060021).
     */
    public static final int txt_synching = 0x7f060020;
    public static final int txt_uninstall = 0x7f060007;
    public static final int txt_use_frequency = 0x7f06000d;
    public static final int txt_use_space = 0x7f06000f;
  }
