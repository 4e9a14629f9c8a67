/*
 * Gives each color resource name in the app an integer id constant, so code can refer to a color
 * through a field instead of a string name. Every member is a public static final int with a
 * literal value, and nothing here computes or changes anything at run time. Each initializer is a
 * constant expression, so javac copies the value into every class that reads it. A changed id
 * therefore reaches a caller only after that caller is recompiled as well.
 */
package com.ixletra.shoushua;

/**
 * The class is final and declares no constructor, so it keeps Java's implicit public no-argument
 * constructor. It has no instance state, and callers only read its static fields.
 */
public final class R$color {
    /**
     * Every value in this class has 0x7f in its top byte and 0x0e in the next byte, following the
     * Android package, type and entry id layout. Only the low 16 bits change from field to field,
     * ranging from 0x0000 to 0x00ae. For example, 0x7f0e00a1 splits into 0x7f, type 0x0e and entry
     * 0x00a1.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0e00a1;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0e00a2;
    /**
     * The fields are in name order, not id order. This field has entry 0x0000, while the two lines
     * above carry 0x00a1 and 0x00a2, so a field's position in the file says nothing about its
     * value.
     */
    public static final int abc_input_method_navigation_guard = 0x7f0e0000;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f0e00a3;
    public static final int abc_primary_text_disable_only_material_light = 0x7f0e00a4;
    public static final int abc_primary_text_material_dark = 0x7f0e00a5;
    public static final int abc_primary_text_material_light = 0x7f0e00a6;
    public static final int abc_search_url_text = 0x7f0e00a7;
    public static final int abc_search_url_text_normal = 0x7f0e0001;
    public static final int abc_search_url_text_pressed = 0x7f0e0002;
    public static final int abc_search_url_text_selected = 0x7f0e0003;
    public static final int abc_secondary_text_material_dark = 0x7f0e00a8;
    public static final int abc_secondary_text_material_light = 0x7f0e00a9;
    /**
     * The dark and light variants are separate resources with their own ids, here 0x7f0e0004 and
     * 0x7f0e0005. Nothing in this class chooses between them, so a caller that wants one per theme
     * has to pick the field itself.
     */
    public static final int accent_material_dark = 0x7f0e0004;
    public static final int accent_material_light = 0x7f0e0005;
    public static final int app_bac = 0x7f0e0006;
    public static final int app_style_color = 0x7f0e0007;
    public static final int app_top = 0x7f0e0008;
    public static final int background_floating_material_dark = 0x7f0e0009;
    public static final int background_floating_material_light = 0x7f0e000a;
    public static final int background_material_dark = 0x7f0e000b;
    public static final int background_material_light = 0x7f0e000c;
    public static final int bg_white = 0x7f0e000d;
    /**
     * The int names a resource and is not a packed color. The actual color comes from resolving
     * this id through the app's resources at run time, so the constant must not be passed where a
     * color value itself is expected.
     */
    public static final int black = 0x7f0e000e;
    public static final int blue = 0x7f0e000f;
    public static final int bright_foreground_disabled_material_dark = 0x7f0e0010;
    public static final int bright_foreground_disabled_material_light = 0x7f0e0011;
    public static final int bright_foreground_inverse_material_dark = 0x7f0e0012;
    public static final int bright_foreground_inverse_material_light = 0x7f0e0013;
    public static final int bright_foreground_material_dark = 0x7f0e0014;
    public static final int bright_foreground_material_light = 0x7f0e0015;
    public static final int btn_orange = 0x7f0e0016;
    public static final int button_material_dark = 0x7f0e0017;
    public static final int button_material_light = 0x7f0e0018;
    public static final int colorAccent = 0x7f0e0019;
    public static final int colorPrimary = 0x7f0e001a;
    public static final int colorPrimaryDark = 0x7f0e001b;
    public static final int commo_text_color = 0x7f0e001c;
    public static final int dim_foreground_disabled_material_dark = 0x7f0e001d;
    public static final int dim_foreground_disabled_material_light = 0x7f0e001e;
    public static final int dim_foreground_material_dark = 0x7f0e001f;
    public static final int dim_foreground_material_light = 0x7f0e0020;
    public static final int error_color = 0x7f0e0021;
    public static final int fab_stroke_end_inner_color = 0x7f0e0022;
    public static final int fab_stroke_end_outer_color = 0x7f0e0023;
    public static final int fab_stroke_top_inner_color = 0x7f0e0024;
    public static final int fab_stroke_top_outer_color = 0x7f0e0025;
    /**
     * gray, gray1 and gray2 have consecutive entries 0x0026, 0x0027 and 0x0028. The trailing digit
     * is part of the name only and does not relate to the value.
     */
    public static final int gray = 0x7f0e0026;
    public static final int gray1 = 0x7f0e0027;
    public static final int gray2 = 0x7f0e0028;
    public static final int highlighted_text_material_dark = 0x7f0e0029;
    public static final int highlighted_text_material_light = 0x7f0e002a;
    public static final int himt_color = 0x7f0e002b;
    public static final int hint_foreground_material_dark = 0x7f0e002c;
    public static final int hint_foreground_material_light = 0x7f0e002d;
    /**
     * line, line1 and line2 are three distinct resources with entries 0x002e, 0x002f and 0x0030.
     * Changing what one of them resolves to leaves the other two untouched.
     */
    public static final int line = 0x7f0e002e;
    public static final int line1 = 0x7f0e002f;
    public static final int line2 = 0x7f0e0030;
    public static final int link_text_material_dark = 0x7f0e0031;
    public static final int link_text_material_light = 0x7f0e0032;
    public static final int login_back = 0x7f0e0033;
    public static final int material_blue_grey_800 = 0x7f0e0034;
    public static final int material_blue_grey_900 = 0x7f0e0035;
    public static final int material_blue_grey_950 = 0x7f0e0036;
    public static final int material_deep_teal_200 = 0x7f0e0037;
    public static final int material_deep_teal_500 = 0x7f0e0038;
    public static final int money_enter_key_line = 0x7f0e0039;
    public static final int money_enter_text_bg = 0x7f0e003a;
    public static final int orange = 0x7f0e003b;
    public static final int orange_login = 0x7f0e003c;
    public static final int possible_result_points = 0x7f0e003d;
    public static final int ppd_account_list_item = 0x7f0e003e;
    /**
     * ppd_account_money also exists in R$dimen, with id 0x7f090081. The shared name works because
     * the two are different resource types, and the type byte (0x0e here, 0x09 there) keeps the
     * two ids distinct. The two constants must not be swapped.
     */
    public static final int ppd_account_money = 0x7f0e003f;
    public static final int ppd_account_money_desc = 0x7f0e0040;
    public static final int ppd_account_username = 0x7f0e0041;
    public static final int ppd_authorize_text_color = 0x7f0e0042;
    public static final int ppd_banner_background = 0x7f0e0043;
    public static final int ppd_bg_color = 0x7f0e0044;
    public static final int ppd_bg_dialog_btn_color = 0x7f0e0045;
    public static final int ppd_black = 0x7f0e0046;
    public static final int ppd_black_bg = 0x7f0e0047;
    public static final int ppd_color_666666 = 0x7f0e0048;
    public static final int ppd_color_activity_bg_default = 0x7f0e0049;
    public static final int ppd_color_divider_default = 0x7f0e004a;
    public static final int ppd_color_personal_info_tab_line_disable = 0x7f0e004b;
    public static final int ppd_color_personal_info_tab_line_enable = 0x7f0e004c;
    public static final int ppd_color_personal_info_tab_text_disable = 0x7f0e004d;
    public static final int ppd_color_personal_info_tab_text_enable = 0x7f0e004e;
    public static final int ppd_color_text_default = 0x7f0e004f;
    public static final int ppd_color_text_gray = 0x7f0e0050;
    public static final int ppd_color_text_hint_default = 0x7f0e0051;
    public static final int ppd_dialog_btn_txt_color = 0x7f0e0052;
    public static final int ppd_font_color = 0x7f0e0053;
    public static final int ppd_font_color_7e = 0x7f0e0054;
    public static final int ppd_font_color_b6 = 0x7f0e0055;
    public static final int ppd_hint_color = 0x7f0e0056;
    public static final int ppd_line_color = 0x7f0e0057;
    public static final int ppd_lucky_money_primary = 0x7f0e0058;
    public static final int ppd_lucky_money_rule_detail = 0x7f0e0059;
    public static final int ppd_main_bar_bg_color = 0x7f0e005a;
    public static final int ppd_main_btn = 0x7f0e005b;
    public static final int ppd_main_credit_line = 0x7f0e005c;
    public static final int ppd_main_icon_color = 0x7f0e005d;
    public static final int ppd_more_info_version = 0x7f0e005e;
    public static final int ppd_other_title_color = 0x7f0e005f;
    public static final int ppd_raised_desc = 0x7f0e0060;
    public static final int ppd_raised_manually = 0x7f0e0061;
    public static final int ppd_raised_money_desc = 0x7f0e0062;
    public static final int ppd_real_name_color = 0x7f0e0063;
    public static final int ppd_repayment_hint = 0x7f0e0064;
    /**
     * These three entries jump to 0x00aa, 0x00ab and 0x00ac, and the next line drops back to
     * 0x0065. This is another place where name order and id order part ways.
     */
    public static final int ppd_schedule_step_content = 0x7f0e00aa;
    public static final int ppd_schedule_step_title = 0x7f0e00ab;
    public static final int ppd_send_sms_code_btn = 0x7f0e00ac;
    public static final int ppd_sign_anima_amount = 0x7f0e0065;
    public static final int ppd_sucess_bg = 0x7f0e0066;
    public static final int ppd_text_blue = 0x7f0e0067;
    public static final int ppd_text_orange = 0x7f0e0068;
    public static final int ppd_title_bg_color = 0x7f0e0069;
    /**
     * ppd_transparent (0x7f0e006a) and transparent (0x7f0e0098) further down are distinct
     * resources. Code that uses one does not pick up changes made to the other.
     */
    public static final int ppd_transparent = 0x7f0e006a;
    public static final int ppd_v2_font_color = 0x7f0e006b;
    public static final int ppd_v3_amount_color = 0x7f0e006c;
    public static final int ppd_v3_amount_color_2 = 0x7f0e006d;
    public static final int ppd_v3_bg_color = 0x7f0e006e;
    public static final int ppd_v3_bottom_amount_color_2 = 0x7f0e006f;
    public static final int ppd_v3_font_color = 0x7f0e0070;
    public static final int ppd_v3_line_color = 0x7f0e0071;
    public static final int ppd_v3_orange = 0x7f0e0072;
    public static final int ppd_v3_sign_bg_color = 0x7f0e0073;
    public static final int ppd_v3_sign_num_color = 0x7f0e0074;
    public static final int ppd_v3_titlebar_background = 0x7f0e0075;
    public static final int ppd_version_font_color = 0x7f0e0076;
    public static final int ppd_view_border_color = 0x7f0e0077;
    public static final int ppd_white = 0x7f0e0078;
    public static final int ppd_white_bg = 0x7f0e0079;
    public static final int primary_dark_material_dark = 0x7f0e007a;
    public static final int primary_dark_material_light = 0x7f0e007b;
    public static final int primary_material_dark = 0x7f0e007c;
    public static final int primary_material_light = 0x7f0e007d;
    public static final int primary_text_default_material_dark = 0x7f0e007e;
    public static final int primary_text_default_material_light = 0x7f0e007f;
    public static final int primary_text_disabled_material_dark = 0x7f0e0080;
    public static final int primary_text_disabled_material_light = 0x7f0e0081;
    public static final int province_line_border = 0x7f0e0082;
    public static final int rb_checkbackground = 0x7f0e0083;
    public static final int rb_checktextcolor_false = 0x7f0e0084;
    public static final int rb_checktextcolor_true = 0x7f0e0085;
    public static final int red = 0x7f0e0086;
    public static final int result_view = 0x7f0e0087;
    public static final int ripple_material_dark = 0x7f0e0088;
    public static final int ripple_material_light = 0x7f0e0089;
    public static final int secondary_text_default_material_dark = 0x7f0e008a;
    public static final int secondary_text_default_material_light = 0x7f0e008b;
    public static final int secondary_text_disabled_material_dark = 0x7f0e008c;
    public static final int secondary_text_disabled_material_light = 0x7f0e008d;
    public static final int shadow_end_color = 0x7f0e008e;
    public static final int shadow_mid_color = 0x7f0e008f;
    public static final int shadow_start_color = 0x7f0e0090;
    public static final int snackbar_background_color = 0x7f0e0091;
    public static final int switch_thumb_disabled_material_dark = 0x7f0e0092;
    public static final int switch_thumb_disabled_material_light = 0x7f0e0093;
    /**
     * The switch_thumb_material dark and light entries are 0x00ad and 0x00ae, the top of this
     * class's range. The disabled and normal variants next to them sit at 0x0092 to 0x0095.
     */
    public static final int switch_thumb_material_dark = 0x7f0e00ad;
    public static final int switch_thumb_material_light = 0x7f0e00ae;
    public static final int switch_thumb_normal_material_dark = 0x7f0e0094;
    public static final int switch_thumb_normal_material_light = 0x7f0e0095;
    public static final int text_dark = 0x7f0e0096;
    public static final int title_back_btn_color = 0x7f0e0097;
    /**
     * transparent and transparent1 are separate resources with adjacent entries 0x0098 and 0x0099.
     * The suffix does not tie one to the other.
     */
    public static final int transparent = 0x7f0e0098;
    public static final int transparent1 = 0x7f0e0099;
    public static final int verfied_blue = 0x7f0e009a;
    public static final int viewfinder_mask = 0x7f0e009b;
    /**
     * wallet_Blue and wallet_blue differ only in letter case. Java identifiers are case-sensitive,
     * so these are two fields with two ids, 0x7f0e009c and 0x7f0e009d. Using one in place of the
     * other quietly selects a different resource.
     */
    public static final int wallet_Blue = 0x7f0e009c;
    public static final int wallet_blue = 0x7f0e009d;
    public static final int white = 0x7f0e009e;
    public static final int white1 = 0x7f0e009f;
    /**
     * This is the last field in name order, but its entry 0x00a0 is not the highest. Entries
     * 0x00a1 through 0x00ae belong to names earlier in the file.
     */
    public static final int white2 = 0x7f0e00a0;
}
