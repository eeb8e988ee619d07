/*
 * Maps five animation resource names to int IDs of the form 0x7f04xxxx; type byte 0x04 sets them
 * apart from the other resource classes.
 */
package com.neusoft.ssp.qdriver.assistant;

public final class R$anim {
    public static final int loading_rotate=0x7f040000;
    public static final int slide_left_in=0x7f040001;
    public static final int slide_left_out=0x7f040002;
    public static final int slide_right_in=0x7f040003;
    public static final int slide_right_out=0x7f040004;
}
