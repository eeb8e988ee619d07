/*
 * Holds 66 int constants listed in ASCII order of name but numbered in a different order. Together
 * they use every value from 2131296256 to 2131296321 exactly once, with no gaps or repeats. As
 * compile-time constants, their values are copied into each class that uses them, so a change
 * needs those classes rebuilt.
 */
package com.neusoft.ssp.caandroidcar.assistant;

public final class StringIds {
    /**
     * The six lowest values, 2131296256 to 2131296261, go in turn to xiayitiao, USBtiaoshi,
     * MTPoption, app_name, action_settings and hello_world.
     */
    public static final int MTPoption = 2131296258;
    public static final int USBtiaoshi = 2131296257;
    public static final int action_settings = 2131296260;
    public static final int app_name = 2131296259;
    public static final int entry = 2131296320;
    public static final int hello_world = 2131296261;
    public static final int hint_email = 2131296300;
    public static final int hint_feedback = 2131296299;
    /**
     * The six txt_about names take 2131296293 to 2131296298, numbered in the order txt_about,
     * desc, version, date, web, own rather than alphabetically.
     */
    public static final int txt_about = 2131296293;
    public static final int txt_about_date = 2131296296;
    public static final int txt_about_desc = 2131296294;
    public static final int txt_about_own = 2131296298;
    public static final int txt_about_version = 2131296295;
    public static final int txt_about_web = 2131296297;
    public static final int txt_all_pause = 2131296279;
    public static final int txt_all_update = 2131296277;
    public static final int txt_app = 2131296265;
    public static final int txt_app_desc = 2131296302;
    public static final int txt_apps_desc = 2131296273;
    public static final int txt_btn_clear = 2131296270;
    public static final int txt_btn_download = 2131296271;
    public static final int txt_btn_update = 2131296272;
    public static final int txt_cancel = 2131296314;
    public static final int txt_car_clear = 2131296268;
    public static final int txt_clear_all = 2131296283;
    public static final int txt_current_version = 2131296274;
    public static final int txt_del = 2131296316;
    public static final int txt_download = 2131296267;
    public static final int txt_download_failed = 2131296280;
    public static final int txt_download_only_wifi = 2131296286;
    public static final int txt_feedback = 2131296291;
    public static final int txt_installed = 2131296264;
    public static final int txt_link = 2131296319;
    /**
     * The eleven txt_multifunctional names fill 2131296303 to 2131296313, numbered from installing
     * at the low end to directdownload at the high end.
     */
    public static final int txt_multifunctional_continue = 2131296307;
    public static final int txt_multifunctional_directdownload = 2131296313;
    public static final int txt_multifunctional_done = 2131296312;
    public static final int txt_multifunctional_download = 2131296308;
    public static final int txt_multifunctional_install = 2131296304;
    public static final int txt_multifunctional_installing = 2131296303;
    public static final int txt_multifunctional_open = 2131296311;
    public static final int txt_multifunctional_pause = 2131296306;
    public static final int txt_multifunctional_retry = 2131296305;
    public static final int txt_multifunctional_update = 2131296310;
    public static final int txt_multifunctional_waitting = 2131296309;
    public static final int txt_navigation_app = 2131296262;
    public static final int txt_navigation_manage = 2131296263;
    public static final int txt_new_version = 2131296275;
    public static final int txt_new_version_desc = 2131296289;
    public static final int txt_new_version_size = 2131296276;
    public static final int txt_pause = 2131296278;
    public static final int txt_pop_del = 2131296281;
    public static final int txt_save_flux = 2131296285;
    public static final int txt_search_history = 2131296318;
    public static final int txt_select_all = 2131296282;
    public static final int txt_setting = 2131296269;
    public static final int txt_submit = 2131296301;
    public static final int txt_sure = 2131296315;
    public static final int txt_update = 2131296266;
    public static final int txt_update_all = 2131296284;
    public static final int txt_update_check = 2131296292;
    public static final int txt_update_only_wifi_desc = 2131296288;
    public static final int txt_update_save_flux = 2131296287;
    public static final int txt_use_desc = 2131296290;
    /**
     * txt_cancel, txt_sure and txt_del sit at 2131296314 to 2131296316; usb_success,
     * txt_search_history, txt_link, entry and txt_wait_wifi then take the top five values, ending
     * at 2131296321.
     */
    public static final int txt_wait_wifi = 2131296321;
    public static final int usb_success = 2131296317;
    public static final int xiayitiao = 2131296256;
}
