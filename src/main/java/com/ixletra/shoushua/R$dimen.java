/*
 * Gives each dimension resource name in the app an integer id constant, so layout and drawing code
 * can refer to a dimension through a field instead of a string name. All members are public static
 * final int fields with literal values, so javac inlines them into the classes that read them. A
 * change here is therefore seen only after those classes are rebuilt. Every id shares the prefix
 * 0x7f09, which keeps them apart from the color ids in R$color, which use 0x7f0e. Nothing is
 * computed or mutated here, and the class works purely as a lookup table.
 */
package com.ixletra.shoushua;

/**
 * The class is final and has no instance state, so it keeps the implicit public no-argument
 * constructor. Callers only read its static fields.
 */
public final class R$dimen {
    /**
     * The ids follow the package, type and entry layout: 0x7f09000c splits into 0x7f, type 0x09
     * and entry 0x000c. Across the 242 fields of this class, the entry runs from 0x0000 to 0x00f1.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f09000c;
    public static final int abc_action_bar_default_height_material = 0x7f090001;
    public static final int abc_action_bar_default_padding_material = 0x7f090002;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f090019;
    public static final int abc_action_bar_navigation_padding_start_material = 0x7f09000d;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f09000e;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f09001a;
    public static final int abc_action_bar_progress_bar_size = 0x7f090003;
    public static final int abc_action_bar_stacked_max_height = 0x7f09001b;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f09001c;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f09001d;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f09001e;
    public static final int abc_action_button_min_height_material = 0x7f09001f;
    public static final int abc_action_button_min_width_material = 0x7f090020;
    public static final int abc_action_button_min_width_overflow_material = 0x7f090021;
    /**
     * This field carries entry 0x0000 even though it is the sixteenth field in name order. The low
     * entries 0x0000 to 0x0018 are scattered among the abc_, activity_, dialog_, navigation_,
     * snackbar_ and tab_ names, so ids can't be inferred from position.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f090000;
    public static final int abc_button_inset_horizontal_material = 0x7f090022;
    public static final int abc_button_inset_vertical_material = 0x7f090023;
    public static final int abc_button_padding_horizontal_material = 0x7f090024;
    public static final int abc_button_padding_vertical_material = 0x7f090025;
    public static final int abc_config_prefDialogWidth = 0x7f090006;
    public static final int abc_control_corner_material = 0x7f090026;
    public static final int abc_control_inset_material = 0x7f090027;
    public static final int abc_control_padding_material = 0x7f090028;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f090029;
    public static final int abc_dialog_min_width_major = 0x7f09002a;
    public static final int abc_dialog_min_width_minor = 0x7f09002b;
    public static final int abc_dialog_padding_material = 0x7f09002c;
    public static final int abc_dialog_padding_top_material = 0x7f09002d;
    public static final int abc_disabled_alpha_material_dark = 0x7f09002e;
    public static final int abc_disabled_alpha_material_light = 0x7f09002f;
    public static final int abc_dropdownitem_icon_width = 0x7f090030;
    public static final int abc_dropdownitem_text_padding_left = 0x7f090031;
    public static final int abc_dropdownitem_text_padding_right = 0x7f090032;
    public static final int abc_edit_text_inset_bottom_material = 0x7f090033;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f090034;
    public static final int abc_edit_text_inset_top_material = 0x7f090035;
    public static final int abc_floating_window_z = 0x7f090036;
    public static final int abc_list_item_padding_horizontal_material = 0x7f090037;
    public static final int abc_panel_menu_list_width = 0x7f090038;
    public static final int abc_search_view_preferred_width = 0x7f090039;
    public static final int abc_search_view_text_min_width = 0x7f090007;
    public static final int abc_switch_padding = 0x7f090016;
    public static final int abc_text_size_body_1_material = 0x7f09003a;
    public static final int abc_text_size_body_2_material = 0x7f09003b;
    public static final int abc_text_size_button_material = 0x7f09003c;
    public static final int abc_text_size_caption_material = 0x7f09003d;
    public static final int abc_text_size_display_1_material = 0x7f09003e;
    public static final int abc_text_size_display_2_material = 0x7f09003f;
    public static final int abc_text_size_display_3_material = 0x7f090040;
    public static final int abc_text_size_display_4_material = 0x7f090041;
    public static final int abc_text_size_headline_material = 0x7f090042;
    public static final int abc_text_size_large_material = 0x7f090043;
    public static final int abc_text_size_medium_material = 0x7f090044;
    public static final int abc_text_size_menu_material = 0x7f090045;
    public static final int abc_text_size_small_material = 0x7f090046;
    public static final int abc_text_size_subhead_material = 0x7f090047;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f090004;
    public static final int abc_text_size_title_material = 0x7f090048;
    public static final int abc_text_size_title_material_toolbar = 0x7f090005;
    /**
     * activity_horizontal_margin (0x0018) and activity_horizontal_margin_half (0x0049) are
     * unrelated ids. Nothing here derives the half value from the other one; each resolves to
     * whatever its own resource defines.
     */
    public static final int activity_horizontal_margin = 0x7f090018;
    public static final int activity_horizontal_margin_half = 0x7f090049;
    public static final int activity_vertical_margin = 0x7f09004a;
    public static final int activity_vertical_margin_half = 0x7f09004b;
    public static final int appbar_elevation = 0x7f09004c;
    public static final int banner_height = 0x7f09004d;
    public static final int checkout_right = 0x7f09004e;
    public static final int default_tab_height = 0x7f09004f;
    public static final int determine5dp = 0x7f090050;
    /**
     * The four dialog_fixed_ fields have consecutive entries, 0x0008 to 0x000b. They sit in the
     * low block, apart from the other dialog-related abc_ entries at 0x002a to 0x002d.
     */
    public static final int dialog_fixed_height_major = 0x7f090008;
    public static final int dialog_fixed_height_minor = 0x7f090009;
    public static final int dialog_fixed_width_major = 0x7f09000a;
    public static final int dialog_fixed_width_minor = 0x7f09000b;
    /**
     * disabled_alpha_material_dark (0x0051) is a different resource from
     * abc_disabled_alpha_material_dark (0x002e) further up. The same split holds for the light
     * pair, 0x0052 and 0x002f.
     */
    public static final int disabled_alpha_material_dark = 0x7f090051;
    public static final int disabled_alpha_material_light = 0x7f090052;
    public static final int fab_border_width = 0x7f090053;
    public static final int fab_content_size = 0x7f090054;
    public static final int fab_elevation = 0x7f090055;
    public static final int fab_margin = 0x7f090056;
    public static final int fab_size_mini = 0x7f090057;
    public static final int fab_size_normal = 0x7f090058;
    public static final int fab_translation_z_pressed = 0x7f090059;
    public static final int font_button = 0x7f09005a;
    public static final int font_credit_form = 0x7f09005b;
    public static final int font_money_1 = 0x7f09005c;
    public static final int font_money_2 = 0x7f09005d;
    public static final int font_money_enter_number = 0x7f09005e;
    public static final int font_money_enter_numbersmall = 0x7f09005f;
    public static final int font_myloan = 0x7f090060;
    public static final int font_normal = 0x7f090061;
    public static final int font_sign_requisitions_text = 0x7f090062;
    /**
     * font_size_14 holds 0x7f090063, which is an id and not the number 14. Nothing here reads the
     * digits in the name; the actual dimension comes from resolving the id through the resources
     * at run time.
     */
    public static final int font_size_14 = 0x7f090063;
    public static final int font_size_16 = 0x7f090064;
    public static final int font_size_18 = 0x7f090065;
    public static final int font_size_22 = 0x7f090066;
    public static final int font_size_25 = 0x7f090067;
    public static final int font_size_30 = 0x7f090068;
    public static final int font_small = 0x7f090069;
    public static final int font_small_small = 0x7f09006a;
    public static final int font_title = 0x7f09006b;
    public static final int font_title_small = 0x7f09006c;
    public static final int header_footer_left_right_padding = 0x7f09006d;
    public static final int header_footer_top_bottom_padding = 0x7f09006e;
    public static final int indicator_corner_radius = 0x7f09006f;
    public static final int indicator_internal_padding = 0x7f090070;
    public static final int indicator_right_padding = 0x7f090071;
    public static final int margin_left20 = 0x7f090072;
    public static final int margin_left50 = 0x7f090073;
    public static final int margin_right50 = 0x7f090074;
    public static final int myloanmargin = 0x7f090075;
    public static final int navigation_elevation = 0x7f090076;
    public static final int navigation_icon_padding = 0x7f090077;
    public static final int navigation_icon_size = 0x7f090078;
    public static final int navigation_max_width = 0x7f090079;
    public static final int navigation_padding_bottom = 0x7f09007a;
    /**
     * navigation_padding_top_default has entry 0x0017. The other navigation_ fields around it run
     * from 0x0076 to 0x007b.
     */
    public static final int navigation_padding_top_default = 0x7f090017;
    public static final int navigation_separator_vertical_padding = 0x7f09007b;
    public static final int notification_large_icon_height = 0x7f09007c;
    public static final int notification_large_icon_width = 0x7f09007d;
    public static final int notification_subtext_size = 0x7f09007e;
    public static final int payment_device_heght = 0x7f09007f;
    public static final int ppd_account_logout = 0x7f090080;
    /**
     * ppd_account_money here (0x7f090081) and ppd_account_money in R$color (0x7f0e003f) are
     * separate resources of different types. Their ids differ in the type byte, so the two
     * constants are not interchangeable.
     */
    public static final int ppd_account_money = 0x7f090081;
    public static final int ppd_account_money_desc = 0x7f090082;
    public static final int ppd_account_username = 0x7f090083;
    public static final int ppd_activity_horizontal_margin = 0x7f090084;
    public static final int ppd_activity_vertical_margin = 0x7f090085;
    public static final int ppd_button_height = 0x7f090086;
    public static final int ppd_feature_block_margin = 0x7f090087;
    public static final int ppd_feature_list_item_content = 0x7f090088;
    public static final int ppd_feature_list_item_content_hint = 0x7f090089;
    public static final int ppd_feature_list_item_default_height = 0x7f09008a;
    public static final int ppd_feature_list_item_padding = 0x7f09008b;
    /**
     * ppd_font_size_10 (0x008c) and ppd_font_size_10_sp (0x008d) are two resources with adjacent
     * entries. The same pattern pairs each plain name with its _sp name down to
     * ppd_font_size_72_sp. Sizes 13, 15, 25, 50, 54 and 60 appear only in the _sp form, so there
     * is no plain constant for them.
     */
    public static final int ppd_font_size_10 = 0x7f09008c;
    public static final int ppd_font_size_10_sp = 0x7f09008d;
    public static final int ppd_font_size_12 = 0x7f09008e;
    public static final int ppd_font_size_12_sp = 0x7f09008f;
    public static final int ppd_font_size_13_sp = 0x7f090090;
    public static final int ppd_font_size_14 = 0x7f090091;
    public static final int ppd_font_size_14_sp = 0x7f090092;
    public static final int ppd_font_size_15_sp = 0x7f090093;
    public static final int ppd_font_size_16 = 0x7f090094;
    public static final int ppd_font_size_16_sp = 0x7f090095;
    public static final int ppd_font_size_18 = 0x7f090096;
    public static final int ppd_font_size_18_sp = 0x7f090097;
    public static final int ppd_font_size_20 = 0x7f090098;
    public static final int ppd_font_size_20_sp = 0x7f090099;
    public static final int ppd_font_size_22 = 0x7f09009a;
    public static final int ppd_font_size_22_sp = 0x7f09009b;
    public static final int ppd_font_size_24 = 0x7f09009c;
    public static final int ppd_font_size_24_sp = 0x7f09009d;
    public static final int ppd_font_size_25_sp = 0x7f09009e;
    public static final int ppd_font_size_26 = 0x7f09009f;
    public static final int ppd_font_size_26_sp = 0x7f0900a0;
    public static final int ppd_font_size_30 = 0x7f0900a1;
    public static final int ppd_font_size_30_sp = 0x7f0900a2;
    public static final int ppd_font_size_32 = 0x7f0900a3;
    public static final int ppd_font_size_32_sp = 0x7f0900a4;
    public static final int ppd_font_size_36 = 0x7f0900a5;
    public static final int ppd_font_size_36_sp = 0x7f0900a6;
    public static final int ppd_font_size_40 = 0x7f0900a7;
    public static final int ppd_font_size_40_sp = 0x7f0900a8;
    public static final int ppd_font_size_42 = 0x7f0900a9;
    public static final int ppd_font_size_42_sp = 0x7f0900aa;
    public static final int ppd_font_size_50_sp = 0x7f0900ab;
    public static final int ppd_font_size_54_sp = 0x7f0900ac;
    public static final int ppd_font_size_56 = 0x7f0900ad;
    public static final int ppd_font_size_56_sp = 0x7f0900ae;
    public static final int ppd_font_size_60_sp = 0x7f0900af;
    public static final int ppd_font_size_64 = 0x7f0900b0;
    public static final int ppd_font_size_64_sp = 0x7f0900b1;
    public static final int ppd_font_size_72 = 0x7f0900b2;
    public static final int ppd_font_size_72_sp = 0x7f0900b3;
    /**
     * ppd_header_footer_left_right_padding (0x00b4) is separate from
     * header_footer_left_right_padding (0x006d) above. The ppd_indicator_ fields likewise have
     * their own ids, apart from the indicator_ ones, so a change to one set leaves the other
     * untouched.
     */
    public static final int ppd_header_footer_left_right_padding = 0x7f0900b4;
    public static final int ppd_header_footer_top_bottom_padding = 0x7f0900b5;
    public static final int ppd_indicator_corner_radius = 0x7f0900b6;
    public static final int ppd_indicator_internal_padding = 0x7f0900b7;
    public static final int ppd_indicator_right_padding = 0x7f0900b8;
    public static final int ppd_main_bar_item = 0x7f0900b9;
    public static final int ppd_main_btn = 0x7f0900ba;
    public static final int ppd_main_credit_line = 0x7f0900bb;
    public static final int ppd_main_credit_line_desc = 0x7f0900bc;
    public static final int ppd_main_sign_in = 0x7f0900bd;
    public static final int ppd_more_info_version = 0x7f0900be;
    public static final int ppd_radius_size = 0x7f0900bf;
    public static final int ppd_raised_desc = 0x7f0900c0;
    public static final int ppd_raised_evaluate = 0x7f0900c1;
    public static final int ppd_raised_manually = 0x7f0900c2;
    public static final int ppd_raised_money = 0x7f0900c3;
    public static final int ppd_raised_money_desc = 0x7f0900c4;
    public static final int ppd_register_indicator_size = 0x7f0900c5;
    public static final int ppd_repayment_hint = 0x7f0900c6;
    public static final int ppd_repayment_info = 0x7f0900c7;
    public static final int ppd_schedule_first_item_padding_top = 0x7f0900c8;
    public static final int ppd_schedule_last_item_padding_bottom = 0x7f0900c9;
    public static final int ppd_schedule_other_item_padding_bottom = 0x7f0900ca;
    public static final int ppd_schedule_other_item_padding_top = 0x7f0900cb;
    public static final int ppd_v3_titlebar_title = 0x7f0900cc;
    public static final int size_bankcard_horizontal_height = 0x7f0900cd;
    public static final int size_bankcard_horizontal_width = 0x7f0900ce;
    public static final int size_button_margin_top = 0x7f0900cf;
    public static final int size_button_withmargin = 0x7f0900d0;
    public static final int size_grid_heigh = 0x7f0900d1;
    public static final int size_id_horizontal_height = 0x7f0900d2;
    public static final int size_id_horizontal_width = 0x7f0900d3;
    public static final int size_id_vertical_height = 0x7f0900d4;
    public static final int size_id_vertical_width = 0x7f0900d5;
    public static final int size_login_img = 0x7f0900d6;
    public static final int size_login_imgsize_login_img = 0x7f0900d7;
    public static final int size_login_margin = 0x7f0900d8;
    public static final int size_menu_img = 0x7f0900d9;
    public static final int size_menu_touxiang = 0x7f0900da;
    public static final int size_mine_height = 0x7f0900db;
    public static final int size_mine_width = 0x7f0900dc;
    public static final int size_remittance_photo = 0x7f0900dd;
    public static final int size_top_heigh = 0x7f0900de;
    public static final int size_wallet_photo = 0x7f0900df;
    public static final int size_wallet_tubiao = 0x7f0900e0;
    /**
     * The snackbar_ group is split between low entries (0x000f to 0x0014) and high ones (0x00e1 to
     * 0x00e4). Entries interleave by name, so neighbouring fields can be far apart in value.
     */
    public static final int snackbar_action_inline_max_width = 0x7f09000f;
    public static final int snackbar_background_corner_radius = 0x7f090010;
    public static final int snackbar_elevation = 0x7f0900e1;
    public static final int snackbar_extra_spacing_horizontal = 0x7f090011;
    public static final int snackbar_max_width = 0x7f090012;
    public static final int snackbar_min_width = 0x7f090013;
    public static final int snackbar_padding_horizontal = 0x7f0900e2;
    public static final int snackbar_padding_vertical = 0x7f0900e3;
    public static final int snackbar_padding_vertical_2lines = 0x7f090014;
    public static final int snackbar_text_size = 0x7f0900e4;
    /**
     * tab_max_width has entry 0x00e5, while tab_min_width on the next line has 0x0015. The two are
     * independent resources despite the paired names.
     */
    public static final int tab_max_width = 0x7f0900e5;
    public static final int tab_min_width = 0x7f090015;
    /**
     * text_size_14 through text_size_40 take consecutive entries, 0x00e6 to 0x00ee. They are
     * separate from font_size_14 and ppd_font_size_14 even though the names share numbers.
     */
    public static final int text_size_14 = 0x7f0900e6;
    public static final int text_size_15 = 0x7f0900e7;
    public static final int text_size_16 = 0x7f0900e8;
    public static final int text_size_18 = 0x7f0900e9;
    public static final int text_size_20 = 0x7f0900ea;
    public static final int text_size_22 = 0x7f0900eb;
    public static final int text_size_30 = 0x7f0900ec;
    public static final int text_size_35 = 0x7f0900ed;
    public static final int text_size_40 = 0x7f0900ee;
    public static final int top_height = 0x7f0900ef;
    public static final int top_margin_height = 0x7f0900f0;
    /**
     * wallet_heard is both the last field in name order and the highest entry in this class,
     * 0x00f1.
     */
    public static final int wallet_heard = 0x7f0900f1;
}
