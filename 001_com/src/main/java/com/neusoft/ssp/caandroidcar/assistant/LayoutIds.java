/*
 * Holds 76 int constants whose values run without gaps from 2130903040 to 2130903115 in the ASCII
 * order of their names. Each value is therefore 2130903040 plus the name's position;
 * activity_main, the twelfth name, is 2130903051. They are compile-time constants, so Java copies
 * their values into every class that uses them, and a changed value takes effect there only after
 * those classes are rebuilt. For the same reason they can serve as switch case labels.
 */
package com.neusoft.ssp.caandroidcar.assistant;

public final class LayoutIds {
    /**
     * about sorts first, so it holds the base value that every later constant counts up from.
     */
    public static final int about = 2130903040;
    public static final int about2 = 2130903041;
    public static final int activity_base = 2130903042;
    public static final int activity_fragment = 2130903043;
    /**
     * In ASCII a digit sorts before an underscore, which is why activity_home1 takes 2130903044,
     * ahead of activity_home_id at 2130903045; the huawei and xiaomi names follow the same
     * pattern.
     */
    public static final int activity_home1 = 2130903044;
    public static final int activity_home_id = 2130903045;
    public static final int activity_home_test = 2130903046;
    public static final int activity_huawei1 = 2130903047;
    public static final int activity_huawei_con = 2130903048;
    public static final int activity_huawei_media = 2130903049;
    public static final int activity_internet = 2130903050;
    public static final int activity_main = 2130903051;
    public static final int activity_mainn = 2130903052;
    public static final int activity_welcomen = 2130903053;
    public static final int activity_xiaomi1 = 2130903054;
    public static final int activity_xiaomi_id = 2130903055;
    public static final int activity_xiaomi_test = 2130903056;
    public static final int addmirrorapp = 2130903057;
    public static final int alert_del = 2130903058;
    public static final int apppermission = 2130903059;
    public static final int authority = 2130903060;
    public static final int authoritydialog = 2130903061;
    public static final int blue_info = 2130903062;
    public static final int deletedialog = 2130903063;
    public static final int deleteuninstalldialog = 2130903064;
    public static final int editphrase = 2130903065;
    /**
     * The twelve fragment names, fragment04 through fragment_sound, fill 2130903066 to 2130903077.
     */
    public static final int fragment04 = 2130903066;
    public static final int fragment05 = 2130903067;
    public static final int fragment06 = 2130903068;
    public static final int fragment_adddel = 2130903069;
    public static final int fragment_carupdate = 2130903070;
    public static final int fragment_connected = 2130903071;
    public static final int fragment_connerror = 2130903072;
    public static final int fragment_connstep = 2130903073;
    public static final int fragment_custom = 2130903074;
    public static final int fragment_dev = 2130903075;
    public static final int fragment_manageh = 2130903076;
    public static final int fragment_sound = 2130903077;
    public static final int guide_item_four = 2130903078;
    public static final int guide_item_one = 2130903079;
    public static final int guide_item_two = 2130903080;
    public static final int guide_main = 2130903081;
    public static final int guideviewpageroperete = 2130903082;
    public static final int header_title = 2130903083;
    public static final int horizontalhw = 2130903084;
    public static final int horizontalxm = 2130903085;
    /**
     * The seven item names fill 2130903086 to 2130903092.
     */
    public static final int item_download_listview = 2130903086;
    public static final int item_gridview = 2130903087;
    public static final int item_history_listview = 2130903088;
    public static final int item_mirror_app_gridview = 2130903089;
    public static final int item_recommend_listview = 2130903090;
    public static final int item_setting_phrase_listview = 2130903091;
    public static final int item_update_listview = 2130903092;
    public static final int mediadevice = 2130903093;
    public static final int mediadevicehw = 2130903094;
    public static final int mediadevicexm = 2130903095;
    public static final int opinion = 2130903096;
    public static final int phonedevelopment = 2130903097;
    public static final int recommenddetail = 2130903098;
    public static final int screen_title = 2130903099;
    public static final int search = 2130903100;
    public static final int settingphrase = 2130903101;
    public static final int suspension = 2130903102;
    public static final int update_dialog = 2130903103;
    public static final int upgradedialog = 2130903104;
    public static final int upgradeprogress = 2130903105;
    /**
     * The five viewpagerapplist names take 2130903106 to 2130903110.
     */
    public static final int viewpagerapplist_download = 2130903106;
    public static final int viewpagerapplist_install = 2130903107;
    public static final int viewpagerapplist_recommend = 2130903108;
    public static final int viewpagerapplist_set = 2130903109;
    public static final int viewpagerapplist_update = 2130903110;
    /**
     * The four widget names follow at 2130903111 to 2130903114, leaving wifidialog, which sorts
     * last, with the largest value.
     */
    public static final int widget_multifunctional = 2130903111;
    public static final int widget_pop_del = 2130903112;
    public static final int widget_pop_img_detail = 2130903113;
    public static final int widget_progress = 2130903114;
    public static final int wifidialog = 2130903115;
}
