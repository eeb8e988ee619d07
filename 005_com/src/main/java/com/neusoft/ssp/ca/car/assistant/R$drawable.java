/*
 * Maps each drawable name to a fixed int identifier for backgrounds, icons, button states,
 * keyboard and title-bar pieces, and refresh animation frames. The values run without gaps from
 * 0x7f020000 to 0x7f0200fb and rise with the names sorted as text, not with the order of
 * declaration, as the block of pic2, tbg, title and tbg1 shows. Paired states such as close_n and
 * close_p take adjacent numbers. Each is a compile-time constant, so classes that read one keep
 * the old number until they are recompiled.
 */
package com.neusoft.ssp.ca.car.assistant;

public final class R$drawable {
	/* 背景图片 */
	public static final int all_bg = 0x7f020000;
	
	/* calendar */
	public static final int assistant_icon_calendar = 0x7f020001;
	
	/* call */
	public static final int assistant_icon_call = 0x7f020002;
	
	/* delete图标 */
	public static final int assistant_icon_delete = 0x7f020003;
	
	/* 下载图标 */
	public static final int assistant_icon_download = 0x7f020004;
	
	/* 考拉图标 */
	public static final int assistant_icon_koala = 0x7f020005;

	/* 短信图标 */
	public static final int assistant_icon_message = 0x7f020006;
	
	/* 新闻图标*/
	public static final int assistant_icon_news = 0x7f020007;
	
	/**
	 * No description is given; assistant_icon_p sits at 0x7f020008, between the news and remove
	 * icons, where its sorted name places it.
	 */
	public static final int assistant_icon_p = 0x7f020008;
	
	/* remove图标 */
	public static final int assistant_icon_remove = 0x7f020009;
	
	/* 展开图标 */
	public static final int assistant_icon_spread = 0x7f02000a;
	
	/* 天气图标 */
	public static final int assistant_icon_weather = 0x7f02000b;
	
	/* 微博图标 */
	public static final int assistant_icon_weibo = 0x7f02000c;
	
	/**
	 * assistant_list_big_p and assistant_manage_bg follow the icon run at 0x7f02000d and
	 * 0x7f02000e because 'l' and 'm' sort after 'i'.
	 */
	public static final int assistant_list_big_p = 0x7f02000d;
	
	public static final int assistant_manage_bg = 0x7f02000e;
	
	/* 设置按钮 */
	public static final int assistant_set = 0x7f02000f;
	
	/* 开始界面 */
	public static final int assistant_start = 0x7f020010;
	
	/**
	 * bg takes 0x7f020011 and bg_new the next value, since a name that is a prefix of another
	 * sorts first.
	 */
	public static final int bg = 0x7f020011;
	
	public static final int bg_new = 0x7f020012;
	
	/**
	 * The box1 entries run from 0x7f020013 to 0x7f020018, and box2 comes right after them at
	 * 0x7f020019, ahead of box_bg1, because '2' sorts before '_'.
	 */
	public static final int box1 = 0x7f020013;
	
	public static final int box1_btn_n = 0x7f020014;
	
	public static final int box1_btn_p = 0x7f020015;
	
	public static final int box1_btn_p2 = 0x7f020016;
	
	public static final int box1_line1 = 0x7f020017;
	
	public static final int box1_line2 = 0x7f020018;
	
	public static final int box2 = 0x7f020019;
	
	public static final int box_bg1 = 0x7f02001a;
	
	public static final int box_c = 0x7f02001b;
	
	public static final int box_fail = 0x7f02001c;
	
	public static final int box_l = 0x7f02001d;
	
	public static final int box_ok = 0x7f02001e;
	
	public static final int box_r = 0x7f02001f;
	/**
	 * These four lines sit among the box entries but hold values near the end of the range:
	 * 0x7f0200d1 for pic2, and 0x7f0200e3, 0x7f0200e7 and 0x7f0200e4 for tbg, title and tbg1.
	 * Where a field is declared has no bearing on its number.
	 */
	public static final int pic2 = 0x7f0200d1;
	public static final int tbg = 0x7f0200e3;
	public static final int title = 0x7f0200e7;
	public static final int tbg1 = 0x7f0200e4;

	/**
	 * The btn entries start here at 0x7f020020, straight after box_r, and run to 0x7f020039.
	 */
	public static final int btn = 0x7f020020;
	
	/* app添加按钮 */
	public static final int btn_add_app = 0x7f020021;
	
	/* app添加按钮 */
	public static final int btn_add_app_circle = 0x7f020022;
	
	/* 返回按钮 */
	public static final int btn_back = 0x7f020023;
	
	/**
	 * btn_box has no description; it takes 0x7f020024, after btn_back, since 'a' sorts before 'o'.
	 */
	public static final int btn_box = 0x7f020024;
	
	/* calendar按钮 */
	public static final int btn_calendar = 0x7f020025;
	
	public static final int btn_exit_style = 0x7f020026;
	/* 考拉按钮 */
	public static final int btn_koala = 0x7f020027;
	
	/* 跳转按钮 */
	public static final int btn_link_n = 0x7f020028;
	
	/**
	 * btn_main, btn_main_page and btn_main_page_system take 0x7f020029 to 0x7f02002b, each name
	 * extending the one before.
	 */
	public static final int btn_main = 0x7f020029;
	
	public static final int btn_main_page = 0x7f02002a;
	
	/* 系统按钮page */
	public static final int btn_main_page_system = 0x7f02002b;
	
	/* 短信按钮 */
	public static final int btn_message = 0x7f02002c;
	
	/* 新闻按钮 */
	public static final int btn_news = 0x7f02002d;
	
	/* 下一首按钮 */
	public static final int btn_next = 0x7f02002e;
	
	/* 离屏 */
	public static final int btn_off_n = 0x7f02002f;
	
	/**
	 * btn_p (0x7f020030) falls between btn_off_n and btn_pause because the shorter name sorts
	 * first.
	 */
	public static final int btn_p = 0x7f020030;
	
	public static final int btn_pause = 0x7f020031;
	
	/* 电话左侧按钮 */
	public static final int btn_phone_left = 0x7f020032;
	
	/* 电话右侧按钮 */
	public static final int btn_phone_right = 0x7f020033;
	
	/* pre按钮 */
	public static final int btn_pre = 0x7f020034;
	
	/* remove app 按钮*/
	public static final int btn_remove_app = 0x7f020035;
	
	/* 铃声按钮 */
	public static final int btn_ring = 0x7f020036;
	
	/* call */
	public static final int btn_telephone = 0x7f020037;
	
	/* 天气按钮 */
	public static final int btn_weather = 0x7f020038;
	
	/* 微博按钮 */
	public static final int btn_wei_bo = 0x7f020039;
	
	/**
	 * ca_bg and the next entry take 0x7f02003a and 0x7f02003b, ahead of calendar_icon, since '_'
	 * sorts before 'l'.
	 */
	public static final int ca_bg = 0x7f02003a;
	public static final int ca_moblie_assistant = 0x7f02003b;
	
	/* calendar */
	public static final int calendar_icon = 0x7f02003c;
	
	/* 关闭界面normal */
	public static final int close_n = 0x7f02003d;
	
	/* 关闭界面press */
	public static final int close_p = 0x7f02003e;
	
	/* 添加app normal*/
	public static final int common_add_n = 0x7f02003f;
	
	/* 添加app press */
	public static final int common_add_p = 0x7f020040;
	
	/**
	 * common_bg and its numbered forms take 0x7f020041 to 0x7f020044, in text order of the
	 * suffixes 262, 310 and 390.
	 */
	public static final int common_bg = 0x7f020041;
	
	public static final int common_bg_262 = 0x7f020042;
	
	public static final int common_bg_310 = 0x7f020043;
	
	public static final int common_bg_390 = 0x7f020044;
	
	/**
	 * common_box_big and common_box_little take 0x7f020045 and 0x7f020046; the common_boxl entries
	 * follow because '_' sorts before 'l'.
	 */
	public static final int common_box_big = 0x7f020045;
	
	public static final int common_box_little = 0x7f020046;
	
	/* 删除 normal */
	public static final int common_boxl_delete_n = 0x7f020047;
	
	/* 删除 press */
	public static final int common_boxl_delete_p = 0x7f020048;
	
	/* refresh animation 0 */
	public static final int common_boxl_refresh = 0x7f020049;
	
	/* refresh animation 1 */
	public static final int common_boxl_refresh1 = 0x7f02004a;
	
	/**
	 * Frame ten takes 0x7f02004b, between frame one at 0x7f02004a and frame two at 0x7f02004c.
	 * Adding one to a frame's value therefore does not give the next frame, so code that steps
	 * through the frames must list the constants in frame order.
	 */
	public static final int common_boxl_refresh10 = 0x7f02004b;
	/* refresh animation 2 */
	public static final int common_boxl_refresh2 = 0x7f02004c;
	/* refresh animation 3 */
	public static final int common_boxl_refresh3 = 0x7f02004d;
	/* refresh animation 4 */
	public static final int common_boxl_refresh4 = 0x7f02004e;
	/* refresh animation 5 */
	public static final int common_boxl_refresh5 = 0x7f02004f;
	/* refresh animation 6 */
	public static final int common_boxl_refresh6 = 0x7f020050;
	/* refresh animation 7 */
	public static final int common_boxl_refresh7 = 0x7f020051;
	/* refresh animation 8 */
	public static final int common_boxl_refresh8 = 0x7f020052;
	/* refresh animation 9 */
	public static final int common_boxl_refresh9 = 0x7f020053;
	
	/* 大按钮 blue normal */
	public static final int common_btn_blue_n = 0x7f020054;
	
	/* 大按钮 normal */
	public static final int common_btn_box_n = 0x7f020055;
	
	/* 大按钮 press */
	public static final int common_btn_box_p = 0x7f020056;
	
	/**
	 * The common_btn entries run from 0x7f020054 to 0x7f02005a ordered by name, so common_btn_p at
	 * 0x7f020058 splits the green background from the red and yellow ones.
	 */
	public static final int common_btn_green_n = 0x7f020057;
	
	public static final int common_btn_p = 0x7f020058;
	
	public static final int common_btn_red_n = 0x7f020059;
	
	public static final int common_btn_yellow_n = 0x7f02005a;
	
	/**
	 * common_delete_n and common_delete_p take 0x7f02005b and 0x7f02005c, apart from the
	 * common_boxl_delete pair at 0x7f020047 and 0x7f020048.
	 */
	public static final int common_delete_n = 0x7f02005b;
	
	public static final int common_delete_p = 0x7f02005c;
	
	public static final int common_line_blue = 0x7f02005d;
	
	public static final int common_point_blue = 0x7f02005e;
	
	public static final int common_point_white = 0x7f02005f;
	
	/* 返回按钮 */
	public static final int common_return_n = 0x7f020060;
	
	/* 返回按钮 */
	public static final int common_return_p = 0x7f020061;
	
	/* 搜索框背景 */
	public static final int common_search_box_bg = 0x7f020062;
	
	/**
	 * The search box connection states take 0x7f020063 to 0x7f020067, with connect_line and
	 * connect_shadow directly after connect.
	 */
	public static final int common_search_box_connect = 0x7f020063;
	
	public static final int common_search_box_connect_line = 0x7f020064;
	
	public static final int common_search_box_connect_shadow = 0x7f020065;
	
	public static final int common_search_box_disconnect = 0x7f020066;
	
	public static final int common_search_box_off = 0x7f020067;
	
	public static final int common_search_voice_n = 0x7f020068;
	
	public static final int common_search_voice_p = 0x7f020069;
	
	/* 标题*/
	public static final int common_title = 0x7f02006a;
	
	/**
	 * The common_title variants follow common_title at 0x7f02006b to 0x7f02006e; listl_p precedes
	 * lists_p since 'l' sorts before 's'.
	 */
	public static final int common_title_line = 0x7f02006b;
	
	public static final int common_title_listl_p = 0x7f02006c;
	
	public static final int common_title_lists_p = 0x7f02006d;
	
	public static final int common_title_p = 0x7f02006e;
	
	public static final int common_warn = 0x7f02006f;
	/**
	 * The dialog entries take 0x7f020070 to 0x7f020073 and carry no description in this class.
	 */
	public static final int dialog_confirm_bg = 0x7f020070;
	public static final int dialog_confirm_style = 0x7f020071;
	public static final int dialog_connfail_style = 0x7f020072;
	public static final int dialog_exit_style = 0x7f020073;
	
	public static final int geely_phone = 0x7f020074;
	
	/**
	 * Each ic_ selected and unselected pair takes adjacent values, selected first, from 0x7f020075
	 * to 0x7f020085, with ic_launcher at 0x7f020081 between hosthome and menu.
	 */
	public static final int ic_arrow_full_selected = 0x7f020075;
	public static final int ic_arrow_full_unselected = 0x7f020076;
	public static final int ic_arrow_min_selected = 0x7f020077;
	public static final int ic_arrow_min_unselected = 0x7f020078;
	public static final int ic_back_selected = 0x7f020079;
	public static final int ic_back_unselected = 0x7f02007a;
	public static final int ic_h2v_selected = 0x7f02007b;
	public static final int ic_h2v_unselected = 0x7f02007c;
	public static final int ic_home_selected = 0x7f02007d;
	public static final int ic_home_unselected = 0x7f02007e;
	public static final int ic_hosthome_selected = 0x7f02007f;
	public static final int ic_hosthome_unselected = 0x7f020080;
	/* logo */
	public static final int ic_launcher = 0x7f020081;
	public static final int ic_menu_selected = 0x7f020082;
	public static final int ic_menu_unselected = 0x7f020083;
	public static final int ic_v2h_selected = 0x7f020084;
	public static final int ic_v2h_unselected = 0x7f020085;
	
	/* App图标 */ 
	public static final int icon_app = 0x7f020086;
	/* 日历图标 */
	public static final int icon_calendar = 0x7f020087;
	/* 通话图标 */
	public static final int icon_call = 0x7f020088;
	public static final int icon_drivelink_normal = 0x7f020089;
	public static final int icon_drivelink_normal1 = 0x7f02008a;
	public static final int icon_koala = 0x7f02008b;
	public static final int icon_lebocar = 0x7f02008c;
	public static final int icon_local_music = 0x7f02008d;
    /* 邮箱图标 */
	public static final int icon_mail = 0x7f02008e;
	/* 短消息图标 */
	public static final int icon_message = 0x7f02008f;
	public static final int icon_navigation = 0x7f020090;
	public static final int icon_qdrive_navi = 0x7f020091;
	/* 蜻蜓图标 */
	public static final int icon_qingting = 0x7f020092;
	/* 天气图标 */
	public static final int icon_weather = 0x7f020093;
	/* 虾米图标 */
	public static final int icon_xiami = 0x7f020094;
	
	/**
	 * item_list takes 0x7f020095, directly after the icon_ run, since 'ico' sorts before 'ite'.
	 */
	public static final int item_list = 0x7f020095;
	
	public static final int kaola_icon = 0x7f020096;
	
	/* 键盘界面背景*/
	public static final int keyboard_bg = 0x7f020097;
	
	/* 键盘界面删除按钮*/
	public static final int keyboard_delete = 0x7f020098;
	
	/* 键盘界面normal（中）*/
	public static final int keyboard_n_c = 0x7f020099;
	
	/* 键盘界面normal（左）*/
	public static final int keyboard_n_l = 0x7f02009a;
	
	/* 键盘界面normal（右）*/
	public static final int keyboard_n_r = 0x7f02009b;
	
	/* 键盘界面press（中）*/
	public static final int keyboard_p_c = 0x7f02009c;
	
	/* 键盘界面press（左）*/
	public static final int keyboard_p_l = 0x7f02009d;
	
	/* 键盘界面press（右）*/
	public static final int keyboard_p_r = 0x7f02009e;
	
	/**
	 * loading_d and loading_u take 0x7f02009f and 0x7f0200a0, just after the keyboard entries end
	 * at 0x7f02009e.
	 */
	public static final int loading_d = 0x7f02009f;
	
	public static final int loading_u = 0x7f0200a0;
	
	/**
	 * The three-button menu pieces take 0x7f0200a1 to 0x7f0200a9; the digits 1 and 2 sort before
	 * letters, and l_n and l_p come before ll_n.
	 */
	public static final int mainmenu_3btn_1_n = 0x7f0200a1;
	
	public static final int mainmenu_3btn_2_n = 0x7f0200a2;
	
	public static final int mainmenu_3btn_l_n = 0x7f0200a3;
	
	public static final int mainmenu_3btn_l_p = 0x7f0200a4;
	
	public static final int mainmenu_3btn_ll_n = 0x7f0200a5;
	
	public static final int mainmenu_3btn_p = 0x7f0200a6;
	
	public static final int mainmenu_3btn_r_n = 0x7f0200a7;
	
	public static final int mainmenu_3btn_r_p = 0x7f0200a8;
	
	public static final int mainmenu_3btn_rr_n = 0x7f0200a9;
	
	/**
	 * The four-button pressed pieces take 0x7f0200aa to 0x7f0200ad, with p_d_r right after p_d as
	 * a longer form of that name.
	 */
	public static final int mainmenu_4btn_p_d = 0x7f0200aa;
	
	public static final int mainmenu_4btn_p_d_r = 0x7f0200ab;
	
	public static final int mainmenu_4btn_p_l = 0x7f0200ac;
	
	public static final int mainmenu_4btn_p_r = 0x7f0200ad;
	
	/* 添加app normal*/
	public static final int mainmenu_add_n = 0x7f0200ae;
	
	/* 添加app press */
	public static final int mainmenu_add_p = 0x7f0200af;
	
	/**
	 * mainmenu_bg and the mainmenu_btn pair take 0x7f0200b0 to 0x7f0200b2, after the add pair and
	 * before the calendar pair.
	 */
	public static final int mainmenu_bg = 0x7f0200b0;
	
	public static final int mainmenu_btn_n = 0x7f0200b1;
	
	public static final int mainmenu_btn_p = 0x7f0200b2;
	
	/* calendar */
	public static final int mainmenu_calendar_n = 0x7f0200b3;
	
	/* calendar */
	public static final int mainmenu_calendar_p = 0x7f0200b4;
	
	public static final int mainmenu_call_n = 0x7f0200b5;
	public static final int mainmenu_call_p = 0x7f0200b6;
	/**
	 * The click pieces take 0x7f0200b7 to 0x7f0200b9 in the order c, l, ll.
	 */
	public static final int mainmenu_click_c = 0x7f0200b7;
	public static final int mainmenu_click_l = 0x7f0200b8;
	public static final int mainmenu_click_ll = 0x7f0200b9;
	
	public static final int mainmenu_koala_n = 0x7f0200ba;
	
	/* 考拉按钮*/
	public static final int mainmenu_koala_p = 0x7f0200bb;
	
	/* logo */
	public static final int mainmenu_logo = 0x7f0200bc;
	
	public static final int mainmenu_message_n = 0x7f0200bd;
	
	public static final int mainmenu_message_p = 0x7f0200be;
	
	public static final int mainmenu_news_n = 0x7f0200bf;
	
	public static final int mainmenu_news_p = 0x7f0200c0;
	
	/**
	 * mainmenu_numeral has no pressed partner; it takes 0x7f0200c1, between the news and weather
	 * pairs.
	 */
	public static final int mainmenu_numeral = 0x7f0200c1;
	
	public static final int mainmenu_weather_n = 0x7f0200c2;
	
	public static final int mainmenu_weather_p = 0x7f0200c3;
	
	public static final int mainmenu_weibo_n = 0x7f0200c4;
	
	/* 微博按钮 */
	public static final int mainmenu_weibo_p = 0x7f0200c5;
	
	public static final int message_icon = 0x7f0200c6;
	
	public static final int mirrorlink_btn1_n = 0x7f0200c7;
	
	public static final int mirrorlink_btn1_p = 0x7f0200c8;
	
	public static final int mirrorlink_btn2_n = 0x7f0200c9;
	
	public static final int mirrorlink_btn2_p = 0x7f0200ca;
	
	public static final int mirrorlink_btn3_n = 0x7f0200cb;
	
	public static final int mirrorlink_btn3_p = 0x7f0200cc;
	
	/* mirrorlink按钮背景*/
	public static final int mirrorlink_btn_bg = 0x7f0200cd;
	
	public static final int mirrorlink_btn_n = 0x7f0200ce;
	
	public static final int mirrorlink_btn_p = 0x7f0200cf;
	
	/* 导航 */
	public static final int navi_icon = 0x7f0200d0;
	
	/**
	 * pic3 and pic4 follow pic2 at 0x7f0200d2 and 0x7f0200d3, and pic_loading_icon comes after
	 * them at 0x7f0200d4 because digits sort before '_'.
	 */
	public static final int pic3 = 0x7f0200d2;
	public static final int pic4 = 0x7f0200d3;
	
	
	public static final int pic_loading_icon = 0x7f0200d4;
	
	public static final int qingting_btn_my_p = 0x7f0200d5;
	
	/* 蜻蜓 */
	public static final int qingting_icon = 0x7f0200d6;
	
	/* 搜索框背景 */
	public static final int search_c = 0x7f0200d7;
	
	/* 搜索框背景 */
	public static final int search_l = 0x7f0200d8;
	
	/* 搜索框背景 */
	public static final int search_r = 0x7f0200d9;
	
	/**
	 * The seekbar, splash and start entries take 0x7f0200da to 0x7f0200e0 with no descriptions;
	 * splash_1208 sorts before splash_bg.
	 */
	public static final int seekbarbackground = 0x7f0200da;
	public static final int splash_1208 = 0x7f0200db;
	public static final int splash_bg = 0x7f0200dc;
	public static final int start_logo = 0x7f0200dd;
	public static final int start_logo1 = 0x7f0200de;
	public static final int start_pic = 0x7f0200df;
	public static final int start_pic1 = 0x7f0200e0;
	
	/* 系统 */
	public static final int system_n = 0x7f0200e1;
	
	/* 系统 */
	public static final int system_p = 0x7f0200e2;
	
	/**
	 * The two textcolor entries take 0x7f0200e5 and 0x7f0200e6, between tbg1 and title, which are
	 * declared near the top.
	 */
	public static final int textcolor_exit_style = 0x7f0200e5;
	public static final int textcolor_open_style = 0x7f0200e6;
	
	/**
	 * title_bg follows title at 0x7f0200e8, and the close pair and title_exit_style take the next
	 * three values.
	 */
	public static final int title_bg = 0x7f0200e8;
	
	/* 关闭 */
	public static final int title_close_n = 0x7f0200e9;
	
	/* 关闭 */
	public static final int title_close_p = 0x7f0200ea;
	public static final int title_exit_style = 0x7f0200eb;
	
	/* 电池图标 */
	public static final int title_icon_battery1 = 0x7f0200ec;

	/* 电池图标 */
	public static final int title_icon_battery2 = 0x7f0200ed;
	
	/* 蓝牙图标 */
	public static final int title_icon_bt = 0x7f0200ee;
	
	/* 蓝牙图标 */
	public static final int title_icon_bt_none = 0x7f0200ef;
	
	/* usb*/
	public static final int title_icon_usb = 0x7f0200f0;
	
	/* 声音图标 */
	public static final int title_icon_voice1 = 0x7f0200f1;
	
	/* 声音图标 */
	public static final int title_icon_voice2 = 0x7f0200f2;

	/* 声音图标 */
	public static final int title_icon_voice3 = 0x7f0200f3;
	
	/* WIFI图标 */
	public static final int title_icon_wifi1 = 0x7f0200f4;
	
	/* WIFI图标 */
	public static final int title_icon_wifi2 = 0x7f0200f5;
	
	/* WIFI图标 */
	public static final int title_icon_wifi3 = 0x7f0200f6;
	
	/* WIFI图标 */
	public static final int title_icon_wifi4 = 0x7f0200f7;
	
	/* WIFI图标 */
	public static final int title_icon_wifi5 = 0x7f0200f8;
	
	/**
	 * title_navigation takes 0x7f0200f9, after the last title_icon entry at 0x7f0200f8; the final
	 * two entries reach 0x7f0200fb, the highest value in this class.
	 */
	public static final int title_navigation = 0x7f0200f9;
	
	/* 天气图标*/
	public static final int weather_icon = 0x7f0200fa;
	
	/* wifiusb*/
	public static final int wifi_usb = 0x7f0200fb;
}
