/*
 * Maps 356 drawable resource names to int IDs of the form 0x7f02xxxx, type byte 0x02. Unlike the
 * color and dimension tables, IDs here rise by exactly one per field in declaration order, from
 * background at entry 0 to wode3 at entry 0x163 (355). Each constant is a compile-time int that
 * reading classes inline. Each ID is passed to the platform resource lookup to obtain an image,
 * rather than used as a number itself.
 */
package com.neusoft.ssp.qdriver.assistant;

/**
 * Code reads entries by qualified name, such as R$drawable.ic_launcher; because each field is a
 * constant variable, it can also serve as a switch case label.
 */
public final class R$drawable {
    /**
     * Entry 0 of the drawable type. 0x7f020000 differs from loading_rotate (0x7f040000),
     * light_green (0x7f050000) and navigation_bottom_height (0x7f090000) only in the type byte,
     * and that byte keeps IDs unique across these classes.
     */
    public static final int background=0x7f020000;
    public static final int bang=0x7f020001;
    public static final int barcolorbtngreen=0x7f020002;
    public static final int barcolorbtngreenold=0x7f020003;
    public static final int barcolorbtnorange=0x7f020004;
    public static final int barcolorbtnred=0x7f020005;
    public static final int barcolorbtnred2=0x7f020006;
    public static final int barcolorgreen=0x7f020007;
    public static final int barcolorred=0x7f020008;
    public static final int bg=0x7f020009;
    public static final int bjev_divid_balckbar=0x7f02000a;
    /**
     * box1 and its variants take entries 0x0b to 0x0f. box_bg starts the next run at 0x10, because
     * in this ordering the digit 1 sorts before the underscore.
     */
    public static final int box1=0x7f02000b;
    public static final int box1_btn_d=0x7f02000c;
    public static final int box1_line1=0x7f02000d;
    public static final int box1_loading_n=0x7f02000e;
    public static final int box1_loading_n1=0x7f02000f;
    public static final int box_bg=0x7f020010;
    public static final int box_bg1=0x7f020011;
    public static final int box_bg_1=0x7f020012;
    public static final int box_btn_no=0x7f020013;
    public static final int box_btn_yes=0x7f020014;
    public static final int boxwhite=0x7f020015;
    /**
     * Names ending in _n and _p come in pairs one ID apart: btn1_n is 0x7f020016 (entry 22) and
     * btn1_p is 0x7f020017 (entry 23). Finding a partner by adding 1 to an ID would depend on this
     * numbering staying exactly as it is.
     */
    public static final int btn1_n=0x7f020016;
    public static final int btn1_p=0x7f020017;
    public static final int btn2_n=0x7f020018;
    public static final int btn2_p=0x7f020019;
    public static final int btn2_press_down=0x7f02001a;
    public static final int btn_all=0x7f02001b;
    /**
     * btn_back and its seven suffixed forms hold entries 0x1c through 0x23 (28 to 35). Each suffix
     * is a separate name with its own ID.
     */
    public static final int btn_back=0x7f02001c;
    public static final int btn_back_n=0x7f02001d;
    public static final int btn_back_n_r=0x7f02001e;
    public static final int btn_back_normal=0x7f02001f;
    public static final int btn_back_p=0x7f020020;
    public static final int btn_back_p_r=0x7f020021;
    public static final int btn_back_press=0x7f020022;
    public static final int btn_back_v=0x7f020023;
    public static final int btn_blue=0x7f020024;
    public static final int btn_blue_block=0x7f020025;
    public static final int btn_blue_n=0x7f020026;
    public static final int btn_blue_p=0x7f020027;
    public static final int btn_check_n=0x7f020028;
    public static final int btn_check_p=0x7f020029;
    public static final int btn_close=0x7f02002a;
    public static final int btn_close_n=0x7f02002b;
    public static final int btn_close_p=0x7f02002c;
    public static final int btn_delete=0x7f02002d;
    public static final int btn_delete2_n=0x7f02002e;
    public static final int btn_delete2_p=0x7f02002f;
    public static final int btn_delete_n=0x7f020030;
    public static final int btn_delete_p=0x7f020031;
    public static final int btn_delt=0x7f020032;
    public static final int btn_down=0x7f020033;
    public static final int btn_download_n=0x7f020034;
    public static final int btn_download_p=0x7f020035;
    public static final int btn_dwhite=0x7f020036;
    public static final int btn_gray=0x7f020037;
    public static final int btn_green=0x7f020038;
    public static final int btn_mine=0x7f020039;
    public static final int btn_n1=0x7f02003a;
    public static final int btn_off=0x7f02003b;
    public static final int btn_ok_n=0x7f02003c;
    public static final int btn_ok_p=0x7f02003d;
    public static final int btn_on=0x7f02003e;
    public static final int btn_open=0x7f02003f;
    public static final int btn_p1=0x7f020040;
    public static final int btn_press_down=0x7f020041;
    /**
     * Here the _r forms sort right after their base name, so the _n and _p pair is not adjacent:
     * btn_return_n is 0x42 (66) and btn_return_p is 0x44 (68), with btn_return_n_r at 0x43 between
     * them.
     */
    public static final int btn_return_n=0x7f020042;
    public static final int btn_return_n_r=0x7f020043;
    public static final int btn_return_p=0x7f020044;
    public static final int btn_return_p_r=0x7f020045;
    public static final int btn_search=0x7f020046;
    public static final int btn_search_normal=0x7f020047;
    public static final int btn_search_press=0x7f020048;
    public static final int btn_set=0x7f020049;
    public static final int btn_update=0x7f02004a;
    public static final int btn_xiexian=0x7f02004b;
    public static final int btn_yellow=0x7f02004c;
    /**
     * Names starting button_ come after every btn_ name, at entries 0x4d to 0x56 (77 to 86),
     * because 'u' sorts after 'n' in the third letter.
     */
    public static final int button_bjev_delete=0x7f02004d;
    public static final int button_bjev_green=0x7f02004e;
    public static final int button_bjev_red=0x7f02004f;
    public static final int button_dialog_no=0x7f020050;
    public static final int button_dialog_p=0x7f020051;
    public static final int button_dialog_un=0x7f020052;
    public static final int button_dialog_yes=0x7f020053;
    public static final int button_regist_delete=0x7f020054;
    public static final int button_regist_search=0x7f020055;
    public static final int button_tickle=0x7f020056;
    public static final int calendar_64x64=0x7f020057;
    public static final int call_pic_4=0x7f020058;
    public static final int call_pic_4_p=0x7f020059;
    public static final int check_box=0x7f02005a;
    public static final int check_box_selected=0x7f02005b;
    public static final int chk_box=0x7f02005c;
    public static final int color_cursor=0x7f02005d;
    /**
     * From here to com_uc_browser_p, each base name comes in three forms, plain, _disable and _p,
     * at consecutive IDs. The run starts at 0x5e (94), and 20 base names times 3 forms gives 60
     * entries, ending at 0x99 (153).
     */
    public static final int com_baidu_baidumap=0x7f02005e;
    public static final int com_baidu_baidumap_disable=0x7f02005f;
    public static final int com_baidu_baidumap_p=0x7f020060;
    public static final int com_baidu_carlife=0x7f020061;
    public static final int com_baidu_carlife_disable=0x7f020062;
    public static final int com_baidu_carlife_p=0x7f020063;
    public static final int com_chrome_browser=0x7f020064;
    public static final int com_chrome_browser_disable=0x7f020065;
    public static final int com_chrome_browser_p=0x7f020066;
    public static final int com_itings_myradio=0x7f020067;
    public static final int com_itings_myradio_disable=0x7f020068;
    public static final int com_itings_myradio_p=0x7f020069;
    public static final int com_kugou_android=0x7f02006a;
    public static final int com_kugou_android_disable=0x7f02006b;
    public static final int com_kugou_android_p=0x7f02006c;
    public static final int com_kuwo_android=0x7f02006d;
    public static final int com_kuwo_android_disable=0x7f02006e;
    public static final int com_kuwo_android_p=0x7f02006f;
    public static final int com_netease_cloudmusic=0x7f020070;
    public static final int com_netease_cloudmusic_disable=0x7f020071;
    public static final int com_netease_cloudmusic_p=0x7f020072;
    public static final int com_netease_newsreader_activity=0x7f020073;
    public static final int com_netease_newsreader_activity_disable=0x7f020074;
    public static final int com_netease_newsreader_activity_p=0x7f020075;
    public static final int com_qiyi_video=0x7f020076;
    public static final int com_qiyi_video_disable=0x7f020077;
    public static final int com_qiyi_video_p=0x7f020078;
    /**
     * The three fields below occupy entries 0x79, 0x7a and 0x7b (121 to 123) and keep the plain,
     * _disable, _p order used throughout this run. A caller that chooses a form by state must
     * reference all three constants.
     */
    public static final int com_qq_browser=0x7f020079;
    public static final int com_qq_browser_disable=0x7f02007a;
    public static final int com_qq_browser_p=0x7f02007b;
    public static final int com_sina_weibo=0x7f02007c;
    public static final int com_sina_weibo_disable=0x7f02007d;
    public static final int com_sina_weibo_p=0x7f02007e;
    public static final int com_sohu_sohuvideo=0x7f02007f;
    public static final int com_sohu_sohuvideo_disable=0x7f020080;
    public static final int com_sohu_sohuvideo_p=0x7f020081;
    public static final int com_ss_android_article_news=0x7f020082;
    public static final int com_ss_android_article_news_disable=0x7f020083;
    public static final int com_ss_android_article_news_p=0x7f020084;
    public static final int com_tencent_map=0x7f020085;
    public static final int com_tencent_map_disable=0x7f020086;
    public static final int com_tencent_map_p=0x7f020087;
    public static final int com_tencent_mm=0x7f020088;
    public static final int com_tencent_mm_disable=0x7f020089;
    public static final int com_tencent_mm_p=0x7f02008a;
    public static final int com_tencent_mobileqq=0x7f02008b;
    public static final int com_tencent_mobileqq_disable=0x7f02008c;
    public static final int com_tencent_mobileqq_p=0x7f02008d;
    public static final int com_tencent_news=0x7f02008e;
    public static final int com_tencent_news_disable=0x7f02008f;
    public static final int com_tencent_news_p=0x7f020090;
    public static final int com_tencent_qqlive=0x7f020091;
    public static final int com_tencent_qqlive_disable=0x7f020092;
    public static final int com_tencent_qqlive_p=0x7f020093;
    public static final int com_tencent_qqmusic=0x7f020094;
    public static final int com_tencent_qqmusic_disable=0x7f020095;
    public static final int com_tencent_qqmusic_p=0x7f020096;
    public static final int com_uc_browser=0x7f020097;
    public static final int com_uc_browser_disable=0x7f020098;
    public static final int com_uc_browser_p=0x7f020099;
    /**
     * common_black at entry 0x9a (154) is the first ID after the three-form run. The common_ names
     * continue through common_yellow_pre at 0xa5 (165).
     */
    public static final int common_black=0x7f02009a;
    public static final int common_btn_n=0x7f02009b;
    public static final int common_btn_p=0x7f02009c;
    public static final int common_gray_dis=0x7f02009d;
    public static final int common_green_nor=0x7f02009e;
    public static final int common_green_pre=0x7f02009f;
    public static final int common_pic=0x7f0200a0;
    public static final int common_point_blue=0x7f0200a1;
    public static final int common_point_white=0x7f0200a2;
    public static final int common_seach_delete=0x7f0200a3;
    public static final int common_yellow_nor=0x7f0200a4;
    public static final int common_yellow_pre=0x7f0200a5;
    /**
     * corner_ names take 0xa6 to 0xa8 and come before corners3 at 0xa9, because '_' sorts before
     * 's'. For the same reason corners_sarch (0xb3) comes before cornerstransport (0xb4).
     */
    public static final int corner_opinion=0x7f0200a6;
    public static final int corner_recommend_flag_green=0x7f0200a7;
    public static final int corner_recommend_flag_red=0x7f0200a8;
    public static final int corners3=0x7f0200a9;
    public static final int corners4=0x7f0200aa;
    public static final int corners_green_line=0x7f0200ab;
    public static final int corners_green_n=0x7f0200ac;
    public static final int corners_green_p=0x7f0200ad;
    public static final int corners_oldgreen_line=0x7f0200ae;
    public static final int corners_progress_ing=0x7f0200af;
    public static final int corners_red_line=0x7f0200b0;
    public static final int corners_red_n=0x7f0200b1;
    public static final int corners_red_p=0x7f0200b2;
    public static final int corners_sarch=0x7f0200b3;
    public static final int cornerstransport=0x7f0200b4;
    public static final int delete_n=0x7f0200b5;
    public static final int delete_p=0x7f0200b6;
    public static final int detail_icon=0x7f0200b7;
    public static final int dividing_line=0x7f0200b8;
    public static final int dividing_line_grey=0x7f0200b9;
    public static final int dividing_line_xuxian=0x7f0200ba;
    public static final int down=0x7f0200bb;
    public static final int downbtn_all_n=0x7f0200bc;
    public static final int downbtn_all_p=0x7f0200bd;
    public static final int downbtn_main_n=0x7f0200be;
    public static final int downbtn_main_p=0x7f0200bf;
    public static final int downbtn_set_n=0x7f0200c0;
    public static final int downbtn_set_p=0x7f0200c1;
    public static final int downbtn_update_n=0x7f0200c2;
    public static final int downbtn_update_p=0x7f0200c3;
    /**
     * The digit in each download_ name is one more than its offset from download_1 (0x7f0200c4).
     * For example, download_6 is 0x7f0200c4 + 5 = 0x7f0200c9.
     */
    public static final int download_1=0x7f0200c4;
    public static final int download_2=0x7f0200c5;
    public static final int download_3=0x7f0200c6;
    public static final int download_4=0x7f0200c7;
    public static final int download_5=0x7f0200c8;
    public static final int download_6=0x7f0200c9;
    public static final int gengxin=0x7f0200ca;
    /**
     * guide1 to guide4 take entries 0xcb to 0xce, before guide_a at 0xcf, since digits sort before
     * '_'. guide_c1 to guide_c3 then follow guide_c, at 0xd2 to 0xd4.
     */
    public static final int guide1=0x7f0200cb;
    public static final int guide2=0x7f0200cc;
    public static final int guide3=0x7f0200cd;
    public static final int guide4=0x7f0200ce;
    public static final int guide_a=0x7f0200cf;
    public static final int guide_b=0x7f0200d0;
    public static final int guide_c=0x7f0200d1;
    public static final int guide_c1=0x7f0200d2;
    public static final int guide_c2=0x7f0200d3;
    public static final int guide_c3=0x7f0200d4;
    public static final int guide_d=0x7f0200d5;
    public static final int guide_middle=0x7f0200d6;
    public static final int guide_top=0x7f0200d7;
    public static final int ic_launcher=0x7f0200d8;
    public static final int ico_anzhaungzhong=0x7f0200d9;
    public static final int ico_anzhuang=0x7f0200da;
    public static final int ico_arrow=0x7f0200db;
    public static final int ico_dakai=0x7f0200dc;
    public static final int ico_list_nor=0x7f0200dd;
    public static final int ico_list_sel=0x7f0200de;
    public static final int ico_set_nor=0x7f0200df;
    public static final int ico_set_sel=0x7f0200e0;
    public static final int ico_star_empty=0x7f0200e1;
    public static final int ico_star_full=0x7f0200e2;
    public static final int ico_update=0x7f0200e3;
    /**
     * icon1 to icon6 take entries 0xe4 to 0xe9 (228 to 233). The digit in each name is not part of
     * its ID.
     */
    public static final int icon1=0x7f0200e4;
    public static final int icon2=0x7f0200e5;
    public static final int icon3=0x7f0200e6;
    public static final int icon4=0x7f0200e7;
    public static final int icon5=0x7f0200e8;
    public static final int icon6=0x7f0200e9;
    public static final int icon_calendar=0x7f0200ea;
    public static final int icon_call=0x7f0200eb;
    public static final int icon_choose=0x7f0200ec;
    public static final int icon_koala=0x7f0200ed;
    public static final int icon_message=0x7f0200ee;
    public static final int icon_news=0x7f0200ef;
    public static final int icon_pic=0x7f0200f0;
    public static final int icon_pic_1_n=0x7f0200f1;
    public static final int icon_pic_1_p=0x7f0200f2;
    public static final int icon_pic_n=0x7f0200f3;
    public static final int icon_pic_p=0x7f0200f4;
    public static final int icon_qingting=0x7f0200f5;
    public static final int icon_weather=0x7f0200f6;
    public static final int icon_xiami=0x7f0200f7;
    public static final int jindutiao=0x7f0200f8;
    public static final int kaola_icon=0x7f0200f9;
    public static final int kaola_icon_new=0x7f0200fa;
    public static final int line1=0x7f0200fb;
    public static final int line2=0x7f0200fc;
    public static final int link=0x7f0200fd;
    public static final int list_line1=0x7f0200fe;
    /**
     * loading_bg is entry 0xff (255) and loading_circle_n is entry 0x100 (256). The entry index is
     * a 16-bit field, so passing one byte only changes the third hex digit from the right, and
     * every ID here stays below 0x7f030000.
     */
    public static final int loading_bg=0x7f0200ff;
    public static final int loading_circle_n=0x7f020100;
    public static final int loading_circle_p=0x7f020101;
    public static final int loading_circle_u=0x7f020102;
    public static final int loading_d=0x7f020103;
    public static final int loading_round1=0x7f020104;
    public static final int loading_round2=0x7f020105;
    public static final int loading_round3=0x7f020106;
    public static final int loading_u=0x7f020107;
    public static final int logo_qdrive=0x7f020108;
    public static final int message_64x64=0x7f020109;
    /**
     * The mobile_ names take entries 0x10a to 0x12d (266 to 301), 36 IDs in all, still rising by
     * one per field.
     */
    public static final int mobile_back_n=0x7f02010a;
    public static final int mobile_back_p=0x7f02010b;
    public static final int mobile_bg_all=0x7f02010c;
    public static final int mobile_bg_app=0x7f02010d;
    public static final int mobile_bg_down=0x7f02010e;
    public static final int mobile_bjev_icon=0x7f02010f;
    public static final int mobile_box_bg=0x7f020110;
    public static final int mobile_btn_1_n=0x7f020111;
    public static final int mobile_btn_1_p=0x7f020112;
    public static final int mobile_btn_2_n=0x7f020113;
    public static final int mobile_btn_2_p=0x7f020114;
    public static final int mobile_btn_4_n=0x7f020115;
    public static final int mobile_btn_4_p=0x7f020116;
    public static final int mobile_btn_5_n=0x7f020117;
    public static final int mobile_btn_5_p=0x7f020118;
    public static final int mobile_btn_6_n=0x7f020119;
    public static final int mobile_circle=0x7f02011a;
    public static final int mobile_common_box=0x7f02011b;
    public static final int mobile_delete_n=0x7f02011c;
    public static final int mobile_delete_p=0x7f02011d;
    public static final int mobile_icon1_n=0x7f02011e;
    public static final int mobile_icon1_p=0x7f02011f;
    public static final int mobile_icon2_n=0x7f020120;
    public static final int mobile_icon2_p=0x7f020121;
    public static final int mobile_icon_bjev=0x7f020122;
    public static final int mobile_loading_1=0x7f020123;
    public static final int mobile_loading_notify_1=0x7f020124;
    public static final int mobile_loading_notify_2=0x7f020125;
    public static final int mobile_progress_bg=0x7f020126;
    public static final int mobile_remind=0x7f020127;
    public static final int mobile_star_2=0x7f020128;
    public static final int mobile_star_3=0x7f020129;
    public static final int mobile_star_4=0x7f02012a;
    public static final int mobile_star_5=0x7f02012b;
    public static final int mobile_upgrade_box=0x7f02012c;
    public static final int mobile_upgrade_loading=0x7f02012d;
    /**
     * msg103, msg203 and msg303 take entries 0x12e to 0x130. The numbers in the names are not
     * entry indexes; 0x12e is 302.
     */
    public static final int msg103=0x7f02012e;
    public static final int msg203=0x7f02012f;
    public static final int msg303=0x7f020130;
    public static final int oper1=0x7f020131;
    public static final int oper2=0x7f020132;
    public static final int oper3=0x7f020133;
    public static final int pen=0x7f020134;
    public static final int pic_4=0x7f020135;
    public static final int pic_5=0x7f020136;
    public static final int pic_6=0x7f020137;
    public static final int pic_7=0x7f020138;
    public static final int pic_loading=0x7f020139;
    public static final int pic_loading_icon=0x7f02013a;
    public static final int point=0x7f02013b;
    public static final int point_n=0x7f02013c;
    public static final int point_p=0x7f02013d;
    public static final int pop_del=0x7f02013e;
    /**
     * pot1 to pot4 take entries 0x13f to 0x142 (319 to 322), each one above the last.
     */
    public static final int pot1=0x7f02013f;
    public static final int pot2=0x7f020140;
    public static final int pot3=0x7f020141;
    public static final int pot4=0x7f020142;
    /**
     * Underscore forms sort before joined forms, so progress_bg (0x145) and progressbg (0x147) are
     * different names with different IDs. Neither can stand in for the other, and
     * progressbar_circle (0x146) sits between them.
     */
    public static final int progress_2=0x7f020143;
    public static final int progress_bar=0x7f020144;
    public static final int progress_bg=0x7f020145;
    public static final int progressbar_circle=0x7f020146;
    public static final int progressbg=0x7f020147;
    public static final int progressnotification=0x7f020148;
    public static final int pull_down=0x7f020149;
    public static final int qdriver_icon=0x7f02014a;
    public static final int quanbu=0x7f02014b;
    public static final int rating_bar=0x7f02014c;
    public static final int refresh=0x7f02014d;
    public static final int retry=0x7f02014e;
    public static final int search_normal=0x7f02014f;
    public static final int set_n=0x7f020150;
    public static final int set_p=0x7f020151;
    public static final int shezhi=0x7f020152;
    public static final int sina_contact_non_88=0x7f020153;
    public static final int splash_white=0x7f020154;
    /**
     * start comes before start1 (0x156). start_box (0x159) follows start3 (0x158) and precedes
     * start_pic2 (0x15a).
     */
    public static final int start=0x7f020155;
    public static final int start1=0x7f020156;
    public static final int start2=0x7f020157;
    public static final int start3=0x7f020158;
    public static final int start_box=0x7f020159;
    public static final int start_pic2=0x7f02015a;
    public static final int tab_line=0x7f02015b;
    public static final int title_bar=0x7f02015c;
    public static final int toggle=0x7f02015d;
    public static final int tool_bar=0x7f02015e;
    public static final int transp=0x7f02015f;
    public static final int viewbg=0x7f020160;
    /**
     * wode1 to wode3 end the table at entries 0x161 to 0x163 (353 to 355). wode3 holds the highest
     * drawable ID, which with background at entry 0 accounts for the 356 fields.
     */
    public static final int wode1=0x7f020161;
    public static final int wode2=0x7f020162;
    public static final int wode3=0x7f020163;
}
