/*
 * Maps color resource names to int IDs of the form 0x7f05xxxx: 0x7f in the top byte, type byte
 * 0x05 for colors, and an entry index in the low 16 bits. Each constant is a compile-time int, so
 * a class that reads one copies the value into itself and must be recompiled if a value here
 * changes.
 */
package com.neusoft.ssp.qdriver.assistant;

public final class R$color {
    /**
     * Fields are sorted by name but IDs are not: bar_green is entry 0x23 (35) while light_green is
     * entry 0x00. The forty fields fill entries 0x00 through 0x27 once each, so no two names share
     * an ID.
     */
    public static final int bar_green=0x7f050023;
    public static final int bar_red=0x7f050025;
    public static final int bg_alert_del=0x7f050001;
    public static final int bg_color=0x7f050004;
    public static final int bg_multifunctional_color=0x7f050009;
    public static final int bjev_blue=0x7f05000f;
    public static final int black=0x7f05000c;
    public static final int black_40=0x7f050007;
    public static final int blue=0x7f050011;
    public static final int btn_all_pause=0x7f050027;
    public static final int btn_multifunctional_color=0x7f050008;
    public static final int grey=0x7f05000b;
    public static final int li_green=0x7f050024;
    public static final int light_black=0x7f050006;
    public static final int light_green=0x7f050000;
    public static final int orange=0x7f050015;
    public static final int red=0x7f050014;
    public static final int transparent=0x7f05000d;
    public static final int transparent10=0x7f05000e;
    public static final int transparent_background=0x7f050026;
    public static final int transparent_color=0x7f050002;
    public static final int txt_blue=0x7f050022;
    public static final int txt_bottom_blue=0x7f050018;
    public static final int txt_bottom_white=0x7f050019;
    public static final int txt_button_green=0x7f05001b;
    public static final int txt_button_greenold=0x7f05001c;
    public static final int txt_button_red=0x7f05001d;
    public static final int txt_button_redold=0x7f05001e;
    public static final int txt_color=0x7f050005;
    public static final int txt_detail_gray=0x7f05001a;
    public static final int txt_gray=0x7f05001f;
    public static final int txt_green=0x7f050021;
    public static final int txt_orange=0x7f050020;
    public static final int txt_top_gray=0x7f050016;
    public static final int txt_top_white=0x7f050017;
    public static final int txt_yellow=0x7f050003;
    /**
     * white (entry 0x0a = 10) and black (entry 0x0c = 12) are IDs, not ARGB values; the actual
     * color comes from passing the ID to the platform Resources lookup.
     */
    public static final int white=0x7f05000a;
    public static final int whitebottom=0x7f050013;
    public static final int whiteright=0x7f050010;
    public static final int whitetop=0x7f050012;
}
