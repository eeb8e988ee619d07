/*
 * Holds one fixed int identifier per layout name for Android resource lookups such as
 * setContentView; the class has only constants and no behaviour.
 */
package com.neusoft.ssp.ca.car.assistant;

public final class R$layout {
    /**
     * Names are in alphabetical order and values climb by exactly one per line, from 0x7f030000
     * here to 0x7f03002d at the end, 46 entries, so each value is unique. The shared 0x7f03 upper
     * half sets these apart from the string (0x7f06), style (0x7f07) and menu (0x7f08) constants.
     */
    public static final int activity_app_info = 0x7f030000;
    public static final int activity_app_main = 0x7f030001;
    public static final int activity_connect = 0x7f030002;
    public static final int activity_desktop_main = 0x7f030003;
    public static final int activity_mainfloat = 0x7f030004;
    public static final int activity_mainsplash = 0x7f030005;
    public static final int activity_mirolink = 0x7f030006;
    public static final int activity_pre_install = 0x7f030007;
    public static final int activity_synching = 0x7f030008;
    public static final int activity_welcome = 0x7f030009;
    /**
     * 0x7f03000a follows 0x7f030009 directly because hex digits a through f continue the count, so
     * adp_uninstall at 0x7f030010 is entry 16 counting from zero.
     */
    public static final int adp_app = 0x7f03000a;
    public static final int adp_app_store = 0x7f03000b;
    public static final int adp_app_stores = 0x7f03000c;
    public static final int adp_pre_install = 0x7f03000d;
    public static final int adp_pre_install_item = 0x7f03000e;
    public static final int adp_pre_installs = 0x7f03000f;
    public static final int adp_uninstall = 0x7f030010;
    public static final int alert_bar = 0x7f030011;
    public static final int alert_uninstall = 0x7f030012;
    public static final int alpha_title = 0x7f030013;
    public static final int back_popwindow = 0x7f030014;
    public static final int dialog_btconn = 0x7f030015;
    public static final int dialog_exit = 0x7f030016;
    public static final int dialog_info = 0x7f030017;
    public static final int dialog_mirrolinking = 0x7f030018;
    public static final int dialog_synchexception = 0x7f030019;
    public static final int dialog_update = 0x7f03001a;
    public static final int dialog_wifi_alert = 0x7f03001b;
    /**
     * fragment_app at 0x7f03001c is entry 28 counting from zero, and the fragment_ names run on to
     * 0x7f030024.
     */
    public static final int fragment_app = 0x7f03001c;
    public static final int fragment_app_store = 0x7f03001d;
    public static final int fragment_base = 0x7f03001e;
    public static final int fragment_desktop_manage = 0x7f03001f;
    public static final int fragment_modify_shortcut = 0x7f030020;
    public static final int fragment_operation_manual = 0x7f030021;
    public static final int fragment_pre_install = 0x7f030022;
    public static final int fragment_pre_installs = 0x7f030023;
    public static final int fragment_uninstall = 0x7f030024;
    public static final int imagebutton = 0x7f030025;
    public static final int item_desktop_manage = 0x7f030026;
    public static final int item_toast = 0x7f030027;
    public static final int synch_preinstall_common = 0x7f030028;
    public static final int welcome_common = 0x7f030029;
    /**
     * The four welcome_help pages take the last four values, 0x7f03002a to 0x7f03002d, in page
     * order.
     */
    public static final int welcome_help1 = 0x7f03002a;
    public static final int welcome_help2 = 0x7f03002b;
    public static final int welcome_help3 = 0x7f03002c;
    public static final int welcome_help4 = 0x7f03002d;
  }
