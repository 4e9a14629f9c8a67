/*
 * Maps each drawable resource name to the int id that Android resource calls such as
 * Resources.getDrawable or View.setBackgroundResource take. There are no methods and no mutable
 * state: every member is a public static final int with a literal initialiser, so Java treats each
 * one as a compile-time constant, and code that names one stores the number itself. All ids share
 * the upper half 0x7f02, and their 256 low halves cover 0x0000 through 0x00ff with none repeated,
 * so each id resolves to one drawable. The numbers must agree with the packaged resource table;
 * changing one here alone makes lookups find another drawable or throw
 * Resources.NotFoundException.
 */
package com.ixletra.shoushua;

/**
 * Final and holding only static constants, so it acts as a namespace read by qualified name. No
 * constructor is declared, so the implicit public one exists, but an instance carries nothing.
 * Because the fields are constant variables, they can serve as case labels in a switch statement
 * on an int id.
 */
public final class R$drawable {
    /**
     * Numbering starts at low half 0x0000 and rises by one per line through the listing, so
     * abc_btn_borderless_material below is 0x0001. The 59 abc_ entries end at
     * abc_textfield_search_material with 0x003a, since 59 − 1 = 58 = 0x3a.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f020000;
    public static final int abc_btn_borderless_material = 0x7f020001;
    public static final int abc_btn_check_material = 0x7f020002;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f020003;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f020004;
    public static final int abc_btn_default_mtrl_shape = 0x7f020005;
    public static final int abc_btn_radio_material = 0x7f020006;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f020007;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f020008;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 0x7f020009;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 0x7f02000a;
    /**
     * Suffixes such as _00001 and _00012 are part of the names, not parameters. The ids 0x7f02000b
     * and 0x7f02000c are adjacent because of listing order, not because of the suffix values 1 and
     * 12.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f02000b;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f02000c;
    public static final int abc_cab_background_internal_bg = 0x7f02000d;
    public static final int abc_cab_background_top_material = 0x7f02000e;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f02000f;
    public static final int abc_dialog_material_background_dark = 0x7f020010;
    public static final int abc_dialog_material_background_light = 0x7f020011;
    public static final int abc_edit_text_material = 0x7f020012;
    /**
     * The field type is a bare int, so the compiler accepts this id anywhere an int resource id is
     * wanted, including a string or layout lookup. A type mismatch shows up only when the resource
     * system resolves the id at run time.
     */
    public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f020013;
    public static final int abc_ic_clear_mtrl_alpha = 0x7f020014;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f020015;
    public static final int abc_ic_go_search_api_mtrl_alpha = 0x7f020016;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f020017;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f020018;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f020019;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f02001a;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f02001b;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f02001c;
    public static final int abc_ic_search_api_mtrl_alpha = 0x7f02001d;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 0x7f02001e;
    public static final int abc_item_background_holo_dark = 0x7f02001f;
    public static final int abc_item_background_holo_light = 0x7f020020;
    public static final int abc_list_divider_mtrl_alpha = 0x7f020021;
    public static final int abc_list_focused_holo = 0x7f020022;
    public static final int abc_list_longpressed_holo = 0x7f020023;
    public static final int abc_list_pressed_holo_dark = 0x7f020024;
    public static final int abc_list_pressed_holo_light = 0x7f020025;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f020026;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f020027;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f020028;
    public static final int abc_list_selector_disabled_holo_light = 0x7f020029;
    public static final int abc_list_selector_holo_dark = 0x7f02002a;
    public static final int abc_list_selector_holo_light = 0x7f02002b;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f02002c;
    public static final int abc_popup_background_mtrl_mult = 0x7f02002d;
    public static final int abc_ratingbar_full_material = 0x7f02002e;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f02002f;
    public static final int abc_spinner_textfield_background_material = 0x7f020030;
    public static final int abc_switch_thumb_material = 0x7f020031;
    public static final int abc_switch_track_mtrl_alpha = 0x7f020032;
    public static final int abc_tab_indicator_material = 0x7f020033;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f020034;
    public static final int abc_text_cursor_mtrl_alpha = 0x7f020035;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f020036;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f020037;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f020038;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f020039;
    public static final int abc_textfield_search_material = 0x7f02003a;
    /**
     * The first name after the abc_ block takes 0x003b, one past abc_textfield_search_material's
     * 0x003a, so the numbering has no gap between naming groups; 0x3b is 59 in decimal.
     */
    public static final int actionsheet_single_selector = 0x7f02003b;
    public static final int adapte_bank_back = 0x7f02003c;
    public static final int bg_myloan_bgwhite = 0x7f02003d;
    public static final int big_text_bg = 0x7f02003e;
    public static final int btn_bluet = 0x7f02003f;
    public static final int btn_login_next = 0x7f020040;
    public static final int btn_login_next1 = 0x7f020041;
    public static final int btn_login_next2 = 0x7f020042;
    public static final int btn_login_next21 = 0x7f020043;
    public static final int btn_orange = 0x7f020044;
    public static final int btn_orange1 = 0x7f020045;
    public static final int button_style = 0x7f020046;
    public static final int common_dialog_selection_selector_bottom = 0x7f020047;
    public static final int common_dialog_selection_selector_center = 0x7f020048;
    public static final int common_dialog_selection_selector_singleton = 0x7f020049;
    public static final int common_dialog_selection_selector_top = 0x7f02004a;
    /**
     * default_ptr_flip (0x7f02004b) and ppd_default_ptr_flip (0x7f02007a) are separate entries
     * with separate ids. Putting one constant in place of the other in calling code changes which
     * drawable is loaded, even though the names differ only by prefix.
     */
    public static final int default_ptr_flip = 0x7f02004b;
    public static final int default_ptr_rotate = 0x7f02004c;
    public static final int edittext_stype_1 = 0x7f02004d;
    public static final int edittext_stype_2 = 0x7f02004e;
    public static final int edt_top_down = 0x7f02004f;
    public static final int fab_background = 0x7f020050;
    public static final int filet_white = 0x7f020051;
    public static final int grid_blue = 0x7f020052;
    /**
     * Likewise, indicator_arrow is 0x7f020053 while ppd_indicator_arrow is 0x7f020095, so the two
     * are not aliases.
     */
    public static final int indicator_arrow = 0x7f020053;
    public static final int indicator_bg_bottom = 0x7f020054;
    public static final int indicator_bg_top = 0x7f020055;
    public static final int keyboard_text_color = 0x7f020056;
    public static final int login_btn_bluet = 0x7f020057;
    public static final int login_save_checkbox = 0x7f020058;
    public static final int message_back = 0x7f020059;
    public static final int mo_scanner_album = 0x7f02005a;
    public static final int mo_scanner_arrow = 0x7f02005b;
    public static final int mo_scanner_back_img = 0x7f02005c;
    public static final int mo_scanner_light = 0x7f02005d;
    public static final int mo_scanner_light_light = 0x7f02005e;
    /**
     * This entry breaks the numeric order: it sits between 0x005e and 0x005f yet holds 0x00ff,
     * which is 255, the highest id here and one above white_corners_bg's 0x00fe. Code must not
     * derive one id from a neighbouring name. For example, adding one to mo_scanner_light_light
     * gives 0x7f02005f, the id of pay_time_check_textcolor_selector, not of this entry.
     */
    public static final int notification_template_icon_bg = 0x7f0200ff;
    public static final int pay_time_check_textcolor_selector = 0x7f02005f;
    /**
     * The ppd_ entries run from 0x0060 here to ppd_withhold_confirm at 0x00e8. That span is 0xe8 −
     * 0x60 + 1 = 137 ids, matching the 137 ppd_ names listed, so no ppd_ id is skipped or shared.
     */
    public static final int ppd_account_banner_bg = 0x7f020060;
    public static final int ppd_acount_repayment = 0x7f020061;
    public static final int ppd_acount_status = 0x7f020062;
    public static final int ppd_acount_withdraw = 0x7f020063;
    public static final int ppd_appreciation_down = 0x7f020064;
    public static final int ppd_appreciation_font_selector = 0x7f020065;
    public static final int ppd_appreciation_selector = 0x7f020066;
    public static final int ppd_appreciation_up = 0x7f020067;
    public static final int ppd_arraw_right = 0x7f020068;
    public static final int ppd_back_arrow = 0x7f020069;
    public static final int ppd_bg_button_default_disable = 0x7f02006a;
    public static final int ppd_bg_button_default_normal = 0x7f02006b;
    public static final int ppd_bg_button_default_pressed = 0x7f02006c;
    public static final int ppd_bg_dialog = 0x7f02006d;
    public static final int ppd_black_back_arrow = 0x7f02006e;
    public static final int ppd_black_or_grey_font_selector = 0x7f02006f;
    public static final int ppd_blue_font_selector = 0x7f020070;
    public static final int ppd_button_text_colour = 0x7f020071;
    public static final int ppd_camera_flash = 0x7f020072;
    public static final int ppd_camera_shutter = 0x7f020073;
    public static final int ppd_camera_switch = 0x7f020074;
    public static final int ppd_city_arrow_btn = 0x7f020075;
    public static final int ppd_clean = 0x7f020076;
    public static final int ppd_correct = 0x7f020077;
    public static final int ppd_default_image_holder = 0x7f020078;
    public static final int ppd_default_list_divider = 0x7f020079;
    public static final int ppd_default_ptr_flip = 0x7f02007a;
    public static final int ppd_default_ptr_rotate = 0x7f02007b;
    public static final int ppd_dialog_qq_frame_bg = 0x7f02007c;
    public static final int ppd_dialog_qq_input_bg = 0x7f02007d;
    public static final int ppd_error = 0x7f02007e;
    public static final int ppd_exit_btn = 0x7f02007f;
    public static final int ppd_font_selector = 0x7f020080;
    public static final int ppd_front = 0x7f020081;
    public static final int ppd_gray_frame = 0x7f020082;
    public static final int ppd_hand_card = 0x7f020083;
    public static final int ppd_ic_alert = 0x7f020084;
    public static final int ppd_ic_identity_card_back = 0x7f020085;
    public static final int ppd_ic_identity_card_front = 0x7f020086;
    public static final int ppd_ic_identity_card_hand = 0x7f020087;
    public static final int ppd_ic_location = 0x7f020088;
    /**
     * State variants such as _enable and _disable are separate constants, so showing one state or
     * the other means choosing between two unrelated ints, here 0x7f020089. There is no
     * identity_disable or loan_enable name in this class, so code naming either would not compile.
     */
    public static final int ppd_ic_personal_info_identity_enable = 0x7f020089;
    public static final int ppd_ic_personal_info_loan_disable = 0x7f02008a;
    public static final int ppd_ic_personal_info_other_disable = 0x7f02008b;
    public static final int ppd_ic_personal_info_other_enable = 0x7f02008c;
    public static final int ppd_ic_personal_info_portrait_disable = 0x7f02008d;
    public static final int ppd_ic_personal_info_portrait_enable = 0x7f02008e;
    public static final int ppd_ic_schedule_loan_pending = 0x7f02008f;
    public static final int ppd_ic_share_copy_url = 0x7f020090;
    public static final int ppd_ic_step_highlight_next = 0x7f020091;
    public static final int ppd_ic_tips = 0x7f020092;
    public static final int ppd_idcard_add = 0x7f020093;
    public static final int ppd_idcard_back = 0x7f020094;
    public static final int ppd_indicator_arrow = 0x7f020095;
    public static final int ppd_indicator_bg_bottom = 0x7f020096;
    public static final int ppd_indicator_bg_top = 0x7f020097;
    public static final int ppd_is_check = 0x7f020098;
    public static final int ppd_item_list_selector = 0x7f020099;
    public static final int ppd_load_fail = 0x7f02009a;
    public static final int ppd_loading = 0x7f02009b;
    public static final int ppd_main_bar_bg = 0x7f02009c;
    public static final int ppd_main_bar_home = 0x7f02009d;
    public static final int ppd_main_bar_user = 0x7f02009e;
    public static final int ppd_main_bg_1 = 0x7f02009f;
    public static final int ppd_main_bg_2 = 0x7f0200a0;
    public static final int ppd_main_font_color = 0x7f0200a1;
    public static final int ppd_main_home_down = 0x7f0200a2;
    public static final int ppd_main_home_up = 0x7f0200a3;
    public static final int ppd_main_no_login_bg = 0x7f0200a4;
    public static final int ppd_main_repayment_down = 0x7f0200a5;
    public static final int ppd_main_repayment_up = 0x7f0200a6;
    public static final int ppd_main_to_repayment = 0x7f0200a7;
    public static final int ppd_main_top_bg = 0x7f0200a8;
    public static final int ppd_main_with_banner = 0x7f0200a9;
    public static final int ppd_mark = 0x7f0200aa;
    /**
     * Each of the three marriage groups has a base, a _down and an _up name, nine ids in all from
     * 0x00ab to 0x00b3. The listing order of base, down, up fixes their numbers; the suffixes do
     * not.
     */
    public static final int ppd_marriage1 = 0x7f0200ab;
    public static final int ppd_marriage1_down = 0x7f0200ac;
    public static final int ppd_marriage1_up = 0x7f0200ad;
    public static final int ppd_marriage2 = 0x7f0200ae;
    public static final int ppd_marriage2_down = 0x7f0200af;
    public static final int ppd_marriage2_up = 0x7f0200b0;
    public static final int ppd_marriage3 = 0x7f0200b1;
    public static final int ppd_marriage3_down = 0x7f0200b2;
    public static final int ppd_marriage3_up = 0x7f0200b3;
    public static final int ppd_mix_down = 0x7f0200b4;
    public static final int ppd_mix_up = 0x7f0200b5;
    public static final int ppd_mobile_service_list_divider = 0x7f0200b6;
    public static final int ppd_my_acount = 0x7f0200b7;
    public static final int ppd_news_user_code = 0x7f0200b8;
    public static final int ppd_news_user_name = 0x7f0200b9;
    public static final int ppd_news_user_pwd = 0x7f0200ba;
    public static final int ppd_no_repayment = 0x7f0200bb;
    public static final int ppd_positive_down = 0x7f0200bc;
    public static final int ppd_positive_up = 0x7f0200bd;
    /**
     * This name breaks the alphabetical run of ppd_p names, yet its id 0x00be follows 0x00bd
     * directly, so ids track listing position rather than the sorted order of names.
     */
    public static final int ppd_daldetec_title = 0x7f0200be;
    public static final int ppd_primary_btn_selector = 0x7f0200bf;
    public static final int ppd_pro_refresh = 0x7f0200c0;
    public static final int ppd_progress_orange = 0x7f0200c1;
    public static final int ppd_question = 0x7f0200c2;
    public static final int ppd_raised_amount_block_bg = 0x7f0200c3;
    public static final int ppd_raised_amount_container_bg = 0x7f0200c4;
    public static final int ppd_raised_auth_list_bg = 0x7f0200c5;
    public static final int ppd_raised_auth_list_footer_bg = 0x7f0200c6;
    public static final int ppd_raised_btn_bg = 0x7f0200c7;
    public static final int ppd_raised_close = 0x7f0200c8;
    public static final int ppd_raised_round_bg = 0x7f0200c9;
    public static final int ppd_repayment_btn_bg_red = 0x7f0200ca;
    public static final int ppd_repayment_icon = 0x7f0200cb;
    public static final int ppd_schedule_progress_bg = 0x7f0200cc;
    public static final int ppd_selector_camera_flash = 0x7f0200cd;
    public static final int ppd_selector_camera_switch = 0x7f0200ce;
    public static final int ppd_selector_list_mobile_service = 0x7f0200cf;
    public static final int ppd_selector_personal_info_tab_ic_other = 0x7f0200d0;
    public static final int ppd_selector_personal_info_tab_ic_portrait = 0x7f0200d1;
    public static final int ppd_selector_personal_info_tab_line = 0x7f0200d2;
    public static final int ppd_selector_personal_info_tab_text = 0x7f0200d3;
    public static final int ppd_sina_logo = 0x7f0200d4;
    public static final int ppd_spinner_01 = 0x7f0200d5;
    public static final int ppd_spinner_arrow = 0x7f0200d6;
    public static final int ppd_spinner_no_arrow = 0x7f0200d7;
    public static final int ppd_submit_btn_selector = 0x7f0200d8;
    public static final int ppd_text_selector = 0x7f0200d9;
    public static final int ppd_user = 0x7f0200da;
    public static final int ppd_user_culture = 0x7f0200db;
    public static final int ppd_user_email = 0x7f0200dc;
    public static final int ppd_user_idcard = 0x7f0200dd;
    public static final int ppd_v3_arrow_bottom = 0x7f0200de;
    public static final int ppd_v3_arrow_right = 0x7f0200df;
    public static final int ppd_v3_orange_font_selector = 0x7f0200e0;
    public static final int ppd_v3_spinner_arrow = 0x7f0200e1;
    public static final int ppd_white_btn_bg = 0x7f0200e2;
    public static final int ppd_white_btn_bg_01 = 0x7f0200e3;
    public static final int ppd_withdrawals_angle = 0x7f0200e4;
    public static final int ppd_withhold_bottom_bg = 0x7f0200e5;
    public static final int ppd_withhold_btn_bg = 0x7f0200e6;
    public static final int ppd_withhold_cancel = 0x7f0200e7;
    public static final int ppd_withhold_confirm = 0x7f0200e8;
    /**
     * The names after the ppd_ block run from 0x00e9 here to white_corners_bg at 0x00fe, 22
     * consecutive ids. The out-of-order 0x00ff entry above completes the sequence.
     */
    public static final int progressbar_mini = 0x7f0200e9;
    public static final int rb_bg2 = 0x7f0200ea;
    public static final int rb_tc2 = 0x7f0200eb;
    public static final int se_btn_login = 0x7f0200ec;
    public static final int se_deleter = 0x7f0200ed;
    public static final int se_key_bg = 0x7f0200ee;
    public static final int se_list_bg = 0x7f0200ef;
    public static final int se_return = 0x7f0200f0;
    public static final int selector_tab_text_color = 0x7f0200f1;
    public static final int shape_progressbar_bg = 0x7f0200f2;
    public static final int shape_progressbar_mini = 0x7f0200f3;
    public static final int sign_purchase_orders = 0x7f0200f4;
    public static final int snackbar_background = 0x7f0200f5;
    public static final int tab_index_selector = 0x7f0200f6;
    public static final int tab_mall_selector = 0x7f0200f7;
    public static final int tab_more_selector = 0x7f0200f8;
    public static final int tab_wallet_selector = 0x7f0200f9;
    public static final int toast_actionsheet_single_normal = 0x7f0200fa;
    public static final int toast_actionsheet_single_pressed = 0x7f0200fb;
    public static final int wheel_bg = 0x7f0200fc;
    public static final int wheel_val = 0x7f0200fd;
    /**
     * The last listed entry holds 0x00fe, which is 254, not the maximum. Together with
     * notification_template_icon_bg at 0x00ff, the low halves fill all 256 values from 0x00 to
     * 0xff exactly once, so an equality test between two of these ids never confuses two
     * drawables.
     */
    public static final int white_corners_bg = 0x7f0200fe;
}
