package com.solnotec;

/**
 * Dimension IDs use type byte 0x07. They cover entries 0x00 through 0x29, 42 in all, with each
 * index used exactly once.
 */
public final class R$dimen {
    public static final int account_head_bottom_height=0x7f070003;
    public static final int account_head_height=0x7f070002;
    /**
     * activity_horizontal_margin and activity_vertical_margin take the two highest entries, 0x28
     * and 0x29, even though they sort near the top of this list.
     */
    public static final int activity_horizontal_margin=0x7f070028;
    public static final int activity_vertical_margin=0x7f070029;
    public static final int ads_height=0x7f07000d;
    public static final int alert_info_margin_right=0x7f070007;
    public static final int btn_login_height=0x7f070005;
    public static final int btn_login_width=0x7f070004;
    public static final int circle_imageview_border_width=0x7f070009;
    public static final int circle_imageview_width=0x7f07000a;
    public static final int commodity_grid_size=0x7f070026;
    public static final int commodity_list_size=0x7f070025;
    public static final int commodity_list_small_size=0x7f070027;
    public static final int commodity_small_size=0x7f070024;
    public static final int header_footer_left_right_padding=0x7f070012;
    public static final int header_footer_top_bottom_padding=0x7f070013;
    public static final int indicator_corner_radius=0x7f070010;
    public static final int indicator_internal_padding=0x7f070011;
    public static final int indicator_right_padding=0x7f07000f;
    public static final int input_height=0x7f070001;
    public static final int l_margin=0x7f070018;
    public static final int l_textsize=0x7f070020;
    public static final int m_margin=0x7f070017;
    public static final int m_textsize=0x7f07001f;
    public static final int mini_corner=0x7f07001b;
    public static final int mini_margin=0x7f070015;
    public static final int mini_textsize=0x7f07001d;
    public static final int s_corner=0x7f07001c;
    public static final int s_margin=0x7f070016;
    public static final int s_textsize=0x7f07001e;
    public static final int scan_padding_height=0x7f07000e;
    public static final int shop_detail_space=0x7f07001a;
    public static final int shop_list_size=0x7f070023;
    public static final int split_line_height=0x7f070006;
    /**
     * tab_height holds entry 0x0000, so the dimension range starts here rather than at the first
     * field.
     */
    public static final int tab_height=0x7f070000;
    public static final int textview_height=0x7f070008;
    public static final int toast_height=0x7f07000b;
    public static final int toast_margin_bottom=0x7f07000c;
    public static final int xl_margin=0x7f070019;
    public static final int xl_textsize=0x7f070021;
    public static final int xmini_margin=0x7f070014;
    public static final int xxl_textsize=0x7f070022;
}
