/*
 * Maps each view identifier name to a fixed int for buttons, image and text views, layouts, list
 * views, a seek bar and a progress bar, named as they stand. Values lie between 0x7f090000 for
 * btnBack and 0x7f0900a5 for action_settings and follow neither the declaration order nor the
 * sorted names, so a new entry has to be checked against the whole class. Each is a compile-time
 * constant that can serve as a switch case label, and classes that read one keep the old number
 * until they are recompiled.
 */
package com.neusoft.ssp.ca.car.assistant;

public final class R$id {
    /**
     * ScrollLayoutTest starts with a capital letter, unlike most entries; Java field names are
     * case-sensitive, so references must match it exactly.
     */
    public static final int ScrollLayoutTest = 0x7f090044;
    /**
     * action_settings holds 0x7f0900a5, the highest value in this class.
     */
    public static final int action_settings = 0x7f0900a5;
    /**
     * btnLeft and btnRight take 0x7f090029 and 0x7f09002a; btnLeftPhone and btnRightPhone are
     * separate entries at 0x7f09002c and 0x7f09002d.
     */
    public static final int btnLeft = 0x7f090029;
    public static final int btnRight = 0x7f09002a;
    /**
     * btnBack holds 0x7f090000, the lowest value; rltTitle, rltContent and rltAppSimpleContent
     * take 0x7f090001 to 0x7f090003.
     */
    public static final int btnBack = 0x7f090000;
    public static final int btnMain = 0x7f09002e;
    public static final int content_bt = 0x7f09006d;
    public static final int content_wifi = 0x7f09006f;
    /**
     * bt_confirm (0x7f09007c) and btn_Confirm (0x7f090071) are separate identifiers with different
     * numbers, so one cannot stand in for the other.
     */
    public static final int bt_confirm = 0x7f09007c;
    
    public static final int center = 0x7f090019;
    public static final int above_line = 0x7f09006b;
    /**
     * app1 to app4 take consecutive values 0x7f090031 to 0x7f090034, and lltAppIcon at 0x7f090035
     * falls between them and appBottom1.
     */
    public static final int app1 = 0x7f090031;
    public static final int app2 = 0x7f090032;
    public static final int app3 = 0x7f090033;
    public static final int app4 = 0x7f090034;
    /**
     * appBottom1 to appBottom5 take 0x7f090036 to 0x7f09003a, and txtBottom1 to txtBottom5
     * continue at 0x7f09003b to 0x7f09003f, so the entries with the same index in the two sets
     * differ by five.
     */
    public static final int appBottom1 = 0x7f090036;
    public static final int appBottom2 = 0x7f090037;
    public static final int appBottom3 = 0x7f090038;
    public static final int appBottom4 = 0x7f090039;
    public static final int appBottom5 = 0x7f09003a;
    public static final int appIcon = 0x7f09005b;
    public static final int appName = 0x7f09005c;
    public static final int below_line = 0x7f09006c;
    public static final int bottom_line = 0x7f090078;
    public static final int btnAppLeft = 0x7f090090;
    public static final int btnAppRight = 0x7f090095;
    public static final int btnBottom = 0x7f09002f;
    public static final int btnBottomPhone = 0x7f090030;
    public static final int btnCancel = 0x7f090066;
    public static final int btnConnect = 0x7f09001b;
    public static final int btnConnectIos = 0x7f09004a;
    public static final int btnControl = 0x7f090054;
    public static final int btnInputIpConnect = 0x7f09004c;
    public static final int btnLeftPhone = 0x7f09002c;
    public static final int btnRemove = 0x7f090050;
    public static final int btnRightPhone = 0x7f09002d;
    public static final int btnUninstall = 0x7f090065;
    public static final int btn_Confirm = 0x7f090071;
    /**
     * btn_back (0x7f090014) is a different identifier from btnBack (0x7f090000) and from iv_back
     * and ib_back; the underscore and the case both matter.
     */
    public static final int btn_back = 0x7f090014;
    public static final int btn_backMain = 0x7f090015;
    public static final int btn_cancle = 0x7f090077;
    public static final int btn_exit = 0x7f090076;
    public static final int close_page = 0x7f090085;
    public static final int connectRes = 0x7f090049;
    public static final int content_text1 = 0x7f09006e;
    public static final int content_text2 = 0x7f090070;
    public static final int edtIp = 0x7f09001a;
    public static final int exit = 0x7f09001d;
    public static final int goTo = 0x7f090018;
    public static final int ib_arrow = 0x7f090086;
    public static final int ib_back = 0x7f090088;
    public static final int ib_h2v = 0x7f09008e;
    public static final int ib_home = 0x7f09008a;
    public static final int ib_menu = 0x7f09008c;
    /**
     * ib_space0 to ib_space4 interleave with the ib_ buttons: space0 is 0x7f090084, close_page
     * 0x7f090085, arrow 0x7f090086, space1 0x7f090087 and back 0x7f090088, and so on up to h2v at
     * 0x7f09008e.
     */
    public static final int ib_space0 = 0x7f090084;
    public static final int ib_space1 = 0x7f090087;
    public static final int ib_space2 = 0x7f090089;
    public static final int ib_space3 = 0x7f09008b;
    public static final int ib_space4 = 0x7f09008d;
    public static final int imageView1 = 0x7f090042;
    public static final int imgAdd = 0x7f090053;
    public static final int imgApp = 0x7f090052;
    public static final int imgBar = 0x7f090062;
    /**
     * imgBottom (0x7f090026) and imgBottomPhone (0x7f090027) sit next to imgLeftPhone and
     * imgRightPhone at 0x7f090024 and 0x7f090025.
     */
    public static final int imgBottom = 0x7f090026;
    public static final int imgBottomPhone = 0x7f090027;
    public static final int imgBtnBackground = 0x7f090057;
    public static final int imgFixLeft = 0x7f090091;
    public static final int imgFixRight = 0x7f090096;
    public static final int imgIcon = 0x7f090004;
    public static final int imgLeft = 0x7f090021;
    public static final int imgLeftPhone = 0x7f090024;
    public static final int imgRemove = 0x7f09004f;
    public static final int imgRight = 0x7f090022;
    public static final int imgRightPhone = 0x7f090025;
    public static final int imgToast = 0x7f090098;
    public static final int iv_back = 0x7f090069;
    public static final int iv_bar = 0x7f090067;
    public static final int iv_home = 0x7f090068;
    public static final int iv_mainStart = 0x7f090041;
    public static final int iv_next = 0x7f0900a4;
    public static final int iv_voice = 0x7f09009d;
    public static final int iv_wifi = 0x7f09009e;
    /**
     * The three list views take 0x7f09007f, 0x7f090082 and 0x7f090083; rltBaseContent and
     * scrollLayout hold the two values between them.
     */
    public static final int lViAppStore = 0x7f09007f;
    public static final int lViPreInstall = 0x7f090082;
    public static final int lViUninstall = 0x7f090083;
    public static final int layoutIp = 0x7f09004b;
    /**
     * line1 and line2 take 0x7f090008 and 0x7f09000a; srollVi holds the value between them,
     * 0x7f090009.
     */
    public static final int line1 = 0x7f090008;
    public static final int line2 = 0x7f09000a;
    public static final int ll_Synch = 0x7f09005d;
    public static final int ll_down = 0x7f090058;
    public static final int ll_restart = 0x7f09007a;
    public static final int ll_text = 0x7f090072;
    public static final int ll_top = 0x7f0900a3;
    public static final int lltAppIcon = 0x7f090035;
    public static final int lltBtnPhone = 0x7f09002b;
    public static final int lltBtnPlay = 0x7f090028;
    public static final int lltLeft = 0x7f09008f;
    public static final int lltNavigation = 0x7f090045;
    public static final int lltPhone = 0x7f090023;
    public static final int lltPlay = 0x7f090020;
    public static final int lltRight = 0x7f090093;
    public static final int lltWarnning = 0x7f090063;
    public static final int main = 0x7f090040;
    public static final int progress_bar_indeterminate = 0x7f09007e;
    public static final int res = 0x7f09001c;
    /**
     * rl_Exit (0x7f0900a1) and rl_exit (0x7f0900a0) differ only in case and are distinct fields
     * with distinct values.
     */
    public static final int rl_Exit = 0x7f0900a1;
    public static final int rl_PreExit = 0x7f09009a;
    public static final int rl_Synch = 0x7f09005e;
    public static final int rl_down = 0x7f090059;
    public static final int rl_exit = 0x7f0900a0;
    public static final int rl_preTitle = 0x7f090099;
    public static final int rl_syhLayout = 0x7f090046;
    public static final int rl_synchpre_content = 0x7f09009f;
    public static final int rltApp = 0x7f090051;
    public static final int rltAppSimpleContent = 0x7f090003;
    public static final int rltBaseContent = 0x7f090080;
    public static final int rltContent = 0x7f090002;
    public static final int rltItem = 0x7f09004d;
    public static final int rltNavigation = 0x7f09000d;
    public static final int rltRemove = 0x7f09004e;
    public static final int rltTitle = 0x7f090001;
    public static final int scrollLayout = 0x7f090081;
    /**
     * seekbar at 0x7f090048 sits between tv_text at 0x7f090047 and connectRes at 0x7f090049.
     */
    public static final int seekbar = 0x7f090048;
    public static final int srollVi = 0x7f090009;
    public static final int textTitle = 0x7f090017;
    public static final int textView1 = 0x7f09009b;
    public static final int textView2 = 0x7f090043;
    public static final int tv_Synch = 0x7f09005f;
    public static final int tv_down = 0x7f09005a;
    public static final int tv_minute = 0x7f09007b;
    public static final int tv_preTime = 0x7f09009c;
    public static final int tv_restartTime = 0x7f09007d;
    public static final int tv_text = 0x7f090047;
    /**
     * tv_text1 to tv_text3 take 0x7f090073 to 0x7f090075, but tv_text4 jumps to 0x7f090079, after
     * btn_exit, btn_cancle and bottom_line at 0x7f090076 to 0x7f090078.
     */
    public static final int tv_text1 = 0x7f090073;
    public static final int tv_text2 = 0x7f090074;
    public static final int tv_text3 = 0x7f090075;
    public static final int tv_text4 = 0x7f090079;
    public static final int tv_time = 0x7f0900a2;
    public static final int tv_title = 0x7f09006a;
    /**
     * The txt-prefixed text views are spread across the range, from txtAppName at 0x7f090005 to
     * txtToast at 0x7f090097; txtApp itself is 0x7f09000e.
     */
    public static final int txtApp = 0x7f09000e;
    public static final int txtAppLeft = 0x7f090092;
    public static final int txtAppName = 0x7f090005;
    public static final int txtAppRight = 0x7f090094;
    public static final int txtAppStore = 0x7f090011;
    public static final int txtBar = 0x7f090016;
    public static final int txtBottom1 = 0x7f09003b;
    public static final int txtBottom2 = 0x7f09003c;
    public static final int txtBottom3 = 0x7f09003d;
    public static final int txtBottom4 = 0x7f09003e;
    public static final int txtBottom5 = 0x7f09003f;
    /**
     * txtDate and txtTime take 0x7f09001e and 0x7f09001f, directly before lltPlay at 0x7f090020.
     */
    public static final int txtDate = 0x7f09001e;
    public static final int txtDesc = 0x7f090056;
    public static final int txtDescContent = 0x7f09000c;
    public static final int txtDescTitle = 0x7f09000b;
    public static final int txtDesktopManage = 0x7f090012;
    public static final int txtDeveloper = 0x7f090007;
    public static final int txtDownloadAndSize = 0x7f090006;
    public static final int txtDownloadNumAndSize = 0x7f090055;
    public static final int txtOperationManual = 0x7f090013;
    public static final int txtPreInstall = 0x7f090010;
    public static final int txtTime = 0x7f09001f;
    public static final int txtTitle = 0x7f090064;
    public static final int txtToast = 0x7f090097;
    public static final int txtUninstall = 0x7f09000f;
    public static final int txtUseFrequency = 0x7f090060;
    /**
     * txtUseSpace (0x7f090061) follows txtUseFrequency (0x7f090060) and precedes imgBar
     * (0x7f090062).
     */
    public static final int txtUseSpace = 0x7f090061;
}
