/*
 * Gives integer ids for the app's style and theme resources, numbered consecutively from
 * 2131361792 to 2131361814, 23 entries with no repeats.
 */
package com.neusoft.ssp.qdriver.assistant;

public final class R$style {
    /**
     * Base of this class's run; AppTheme is this plus 1, and mydialog at the end is this plus 22.
     */
    public static final int AppBaseTheme = 2131361792;
    public static final int AppTheme = 2131361793;
    public static final int AnimationActivity = 2131361794;
    public static final int ThemeActivity = 2131361795;
    public static final int item = 2131361796;
    public static final int layout = 2131361797;
    public static final int list_view = 2131361798;
    public static final int txt_title_bar = 2131361799;
    public static final int img_title_bar = 2131361800;
    public static final int ratingBar = 2131361801;
    public static final int btn = 2131361802;
    public static final int NotificationTitle = 2131361803;
    public static final int setting_name = 2131361804;
    public static final int disclaim = 2131361805;
    public static final int disBottom = 2131361806;
    public static final int setting_cutline = 2131361807;
    public static final int setting_right_img = 2131361808;
    public static final int Widget_SeekBar_Normal = 2131361809;
    /**
     * MyDialog and mydialog differ only in letter case, yet they are separate fields with distinct
     * ids (2131361810 and 2131361814), so the two names can't be swapped.
     */
    public static final int MyDialog = 2131361810;
    public static final int Widget_SeekBar_Button = 2131361811;
    public static final int dialog_style = 2131361812;
    public static final int progress_circle = 2131361813;
    public static final int mydialog = 2131361814;
}
