/*
 * Holds eleven style identifiers, 0x7f070000 to 0x7f07000a, each value used once; fields are
 * sorted by name, so MyDialog (0x7f070005) precedes the lower-numbered item and layout entries.
 */
package com.neusoft.ssp.ca.car.assistant;

public final class R$style {
    public static final int AppBaseTheme = 0x7f070000;
    public static final int AppTheme = 0x7f070001;
    public static final int MyDialog = 0x7f070005;
    public static final int MySearchDialog = 0x7f07000a;
    public static final int img_navigation = 0x7f070007;
    public static final int img_navigation_cut_line = 0x7f070008;
    public static final int item = 0x7f070002;
    public static final int layout = 0x7f070003;
    public static final int list_view = 0x7f070009;
    public static final int notitle = 0x7f070004;
    public static final int txt_navigation = 0x7f070006;
  }
