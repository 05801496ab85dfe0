package com.solnotec;

/**
 * Drawable IDs use type byte 0x02. Here entry indices rise by one per field in listed order, from
 * account_bg at 0x00 to zhye at 0xc6, which makes 199 entries. Because these are compile-time
 * constants, every reader must be recompiled when a value changes.
 */
public final class R$drawable {
    public static final int account_bg=0x7f020000;
    public static final int account_login_back=0x7f020001;
    public static final int add=0x7f020002;
    public static final int add_back=0x7f020003;
    public static final int ads=0x7f020004;
    public static final int all_order=0x7f020005;
    public static final int all_ready_collection=0x7f020006;
    public static final int arrow=0x7f020007;
    public static final int arrow_up_red=0x7f020008;
    public static final int b=0x7f020009;
    public static final int back=0x7f02000a;
    public static final int balance=0x7f02000b;
    public static final int bg_dialog=0x7f02000c;
    /**
     * big_star (0x0d) and big_star_ (0x0e) are separate resources that differ only by the trailing
     * underscore. The same pattern holds for room_rating_bar, srcode and star.
     */
    public static final int big_star=0x7f02000d;
    public static final int big_star_=0x7f02000e;
    public static final int bronze_member=0x7f02000f;
    public static final int btn_cancel_order_back=0x7f020010;
    public static final int btn_charge=0x7f020011;
    public static final int btn_confirm=0x7f020012;
    public static final int btn_contact_shop=0x7f020013;
    public static final int btn_go_pay_back=0x7f020014;
    public static final int btn_login_back=0x7f020015;
    public static final int btn_logout_back=0x7f020016;
    public static final int btn_recharge=0x7f020017;
    public static final int btn_start_back=0x7f020018;
    public static final int btn_unclick=0x7f020019;
    public static final int btn_unclick_back=0x7f02001a;
    public static final int btn_valicode_back=0x7f02001b;
    public static final int camera=0x7f02001c;
    public static final int card_banlance=0x7f02001d;
    public static final int cart=0x7f02001e;
    public static final int cart_click=0x7f02001f;
    public static final int category=0x7f020020;
    public static final int category_click=0x7f020021;
    public static final int charge_card=0x7f020022;
    public static final int check=0x7f020023;
    public static final int checked=0x7f020024;
    public static final int checked_box_selector=0x7f020025;
    public static final int checked_box_selector2=0x7f020026;
    public static final int checked_box_selector3=0x7f020027;
    public static final int choose_sex_background=0x7f020028;
    public static final int circle_back=0x7f020029;
    public static final int clean_up=0x7f02002a;
    public static final int collection=0x7f02002b;
    public static final int collection_click=0x7f02002c;
    public static final int combination=0x7f02002d;
    public static final int credit_background=0x7f02002e;
    public static final int custom_service=0x7f02002f;
    public static final int dash_back=0x7f020030;
    public static final int dash_line=0x7f020031;
    public static final int default_ptr_flip=0x7f020032;
    public static final int default_ptr_rotate=0x7f020033;
    public static final int delete=0x7f020034;
    public static final int delite=0x7f020035;
    public static final int dot=0x7f020036;
    public static final int dot1=0x7f020037;
    public static final int edit=0x7f020038;
    public static final int edit_back=0x7f020039;
    public static final int edittext_background=0x7f02003a;
    public static final int end_position=0x7f02003b;
    public static final int error_404=0x7f02003c;
    public static final int et_back=0x7f02003d;
    public static final int feedback=0x7f02003e;
    public static final int found=0x7f02003f;
    public static final int found_click=0x7f020040;
    public static final int gold_memer=0x7f020041;
    public static final int gray_rond_back=0x7f020042;
    public static final int gray_solid_rond_back=0x7f020043;
    public static final int grid_back=0x7f020044;
    /**
     * The four guide images have consecutive IDs, 0x7f020045 through 0x7f020048. guide_1 + (n - 1)
     * gives guide_n for n from 1 to 4, but only while no drawable is placed between them.
     */
    public static final int guide_1=0x7f020045;
    public static final int guide_2=0x7f020046;
    public static final int guide_3=0x7f020047;
    public static final int guide_4=0x7f020048;
    public static final int history=0x7f020049;
    public static final int home=0x7f02004a;
    public static final int home_click=0x7f02004b;
    public static final int home_selector=0x7f02004c;
    public static final int hot_search=0x7f02004d;
    /**
     * ic_launcher is entry 0x4e. Like every other ID, it is only meaningful inside this package,
     * whose byte is 0x7f.
     */
    public static final int ic_launcher=0x7f02004e;
    public static final int icon1=0x7f02004f;
    public static final int icon2=0x7f020050;
    public static final int icon_can_history=0x7f020051;
    public static final int icon_grid=0x7f020052;
    public static final int icon_home=0x7f020053;
    public static final int icon_list=0x7f020054;
    public static final int icon_more=0x7f020055;
    public static final int icon_my_chargecard=0x7f020056;
    public static final int icon_no_comment=0x7f020057;
    public static final int icon_no_invite=0x7f020058;
    public static final int icon_no_location=0x7f020059;
    public static final int icon_no_message=0x7f02005a;
    public static final int icon_no_order=0x7f02005b;
    public static final int icon_no_shop_cart=0x7f02005c;
    public static final int icon_quick_pay=0x7f02005d;
    public static final int icon_quick_wash_card=0x7f02005e;
    public static final int icon_search=0x7f02005f;
    public static final int icon_share=0x7f020060;
    public static final int icon_shop=0x7f020061;
    public static final int imageview_back=0x7f020062;
    public static final int index_back=0x7f020063;
    public static final int indicator_arrow=0x7f020064;
    public static final int indicator_bg_bottom=0x7f020065;
    public static final int indicator_bg_top=0x7f020066;
    public static final int jifen=0x7f020067;
    public static final int left_category=0x7f020068;
    public static final int loading=0x7f020069;
    public static final int loading_ami=0x7f02006a;
    public static final int location_ok_back=0x7f02006b;
    public static final int logo=0x7f02006c;
    public static final int logo_qq=0x7f02006d;
    public static final int logo_qzone=0x7f02006e;
    public static final int logo_sinaweibo=0x7f02006f;
    public static final int logo_tencentweibo=0x7f020070;
    public static final int logo_wechat=0x7f020071;
    public static final int logo_wechatmoments=0x7f020072;
    public static final int m_position=0x7f020073;
    public static final int magnifier=0x7f020074;
    public static final int manager_info=0x7f020075;
    public static final int message=0x7f020076;
    public static final int more=0x7f020077;
    public static final int more_message=0x7f020078;
    public static final int my=0x7f020079;
    public static final int my_asset=0x7f02007a;
    public static final int my_click=0x7f02007b;
    public static final int my_collect_commodiy=0x7f02007c;
    public static final int my_collection=0x7f02007d;
    public static final int my_info=0x7f02007e;
    public static final int my_invite=0x7f02007f;
    public static final int no_message_icon=0x7f020080;
    public static final int only_one_position=0x7f020081;
    public static final int order_state=0x7f020082;
    public static final int password=0x7f020083;
    public static final int pay_fail=0x7f020084;
    public static final int pay_success=0x7f020085;
    public static final int phone=0x7f020086;
    public static final int price_down=0x7f020087;
    public static final int price_up=0x7f020088;
    public static final int radio_checked=0x7f020089;
    public static final int radio_checked2=0x7f02008a;
    public static final int radio_uncheck=0x7f02008b;
    public static final int red_round_back=0x7f02008c;
    public static final int reduce=0x7f02008d;
    public static final int rl_contact_mobile=0x7f02008e;
    public static final int room_rating_bar=0x7f02008f;
    public static final int room_rating_bar_=0x7f020090;
    public static final int scan=0x7f020091;
    public static final int seach_back=0x7f020092;
    public static final int search=0x7f020093;
    public static final int search_clean=0x7f020094;
    public static final int search_click=0x7f020095;
    public static final int search_right=0x7f020096;
    public static final int server_center=0x7f020097;
    public static final int service_id=0x7f020098;
    public static final int setting=0x7f020099;
    public static final int shop=0x7f02009a;
    public static final int shopping=0x7f02009b;
    public static final int shopping_click=0x7f02009c;
    public static final int sivil_memeber=0x7f02009d;
    public static final int srcode=0x7f02009e;
    public static final int srcode_=0x7f02009f;
    public static final int star=0x7f0200a0;
    public static final int star_=0x7f0200a1;
    public static final int start_position=0x7f0200a2;
    public static final int super_member=0x7f0200a3;
    public static final int sweep=0x7f0200a4;
    public static final int text_back=0x7f0200a5;
    public static final int tm=0x7f0200a6;
    public static final int toast_backgroud=0x7f0200a7;
    public static final int trash=0x7f0200a8;
    public static final int turn_off=0x7f0200a9;
    public static final int turn_on=0x7f0200aa;
    public static final int tv_selected_back=0x7f0200ab;
    public static final int tv_unselected_back=0x7f0200ac;
    public static final int unchecked=0x7f0200ad;
    public static final int user=0x7f0200ae;
    public static final int user_level=0x7f0200af;
    /**
     * The eight walk frames are consecutive: walk_00000 + i yields frame i for i from 0 to 7. For
     * example, walk_00000 + 5 = 0x7f0200b5 = walk_00005. An offset of 8 or more gives weixin or a
     * later drawable rather than a frame.
     */
    public static final int walk_00000=0x7f0200b0;
    public static final int walk_00001=0x7f0200b1;
    public static final int walk_00002=0x7f0200b2;
    public static final int walk_00003=0x7f0200b3;
    public static final int walk_00004=0x7f0200b4;
    public static final int walk_00005=0x7f0200b5;
    public static final int walk_00006=0x7f0200b6;
    public static final int walk_00007=0x7f0200b7;
    public static final int weixin=0x7f0200b8;
    public static final int weixinpay=0x7f0200b9;
    public static final int welcome=0x7f0200ba;
    public static final int wheel_val=0x7f0200bb;
    public static final int white_corner_back=0x7f0200bc;
    public static final int white_rond_back=0x7f0200bd;
    public static final int xc=0x7f0200be;
    public static final int xuxian=0x7f0200bf;
    public static final int yellow_rond_back=0x7f0200c0;
    public static final int yellow_solid_rond_back=0x7f0200c1;
    public static final int yhq=0x7f0200c2;
    public static final int yinlian=0x7f0200c3;
    public static final int zhifu=0x7f0200c4;
    public static final int zhifubao=0x7f0200c5;
    /**
     * zhye holds the highest drawable entry, 0xc6, so a new drawable must use an index not already
     * taken in this class.
     */
    public static final int zhye=0x7f0200c6;
}
