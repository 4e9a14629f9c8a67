/*
 * Holds the integer resource ids that the Android resource system uses to look up dimension
 * values, one public static final int per named dimension. Callers pass a field to a lookup such
 * as Resources.getDimension or getDimensionPixelSize, and the framework returns the value defined
 * for that name in the resource tables. Each field is a compile-time constant, so javac copies the
 * number straight into every class that reads it. If ids are regenerated and only this class is
 * rebuilt, other classes keep the old numbers and fetch the wrong resource or none. Nothing here
 * holds state or needs to be called in any order.
 */
package com.daldetec.loan;

public final class R$dimen {
	/**
	 * Resource ids follow the Android package/type/entry layout: 2131296257 is 0x7F090001, so the
	 * package byte is 0x7F, the type byte is 0x09 and the entry index is 0x0001.
	 */
	public static final int abc_action_bar_default_height_material = 2131296257;
	public static final int abc_action_bar_default_padding_material = 2131296258;
	/**
	 * Values are not in name order. This one (2131296281) sits between ids 2131296258 and
	 * 2131296259. Code must never derive one id from another by adding to it or by assuming sorted
	 * values.
	 */
	public static final int abc_action_bar_icon_vertical_padding_material = 2131296281;
	public static final int abc_action_bar_progress_bar_size = 2131296259;
	public static final int abc_action_bar_stacked_max_height = 2131296283;
	public static final int abc_action_bar_stacked_tab_max_width = 2131296284;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131296285;
	public static final int abc_action_bar_subtitle_top_margin_material = 2131296286;
	public static final int abc_action_button_min_height_material = 2131296287;
	public static final int abc_action_button_min_width_material = 2131296288;
	public static final int abc_action_button_min_width_overflow_material = 2131296289;
	/**
	 * This entry and the toolbar text sizes, dialog sizes and search-view minimum width share the
	 * low range 2131296257–2131296267. Most other abc entries start at 2131296281, and some
	 * numbers in between are not declared here.
	 */
	public static final int abc_config_prefDialogWidth = 2131296262;
	public static final int abc_control_inset_material = 2131296295;
	public static final int abc_control_padding_material = 2131296296;
	public static final int abc_dropdownitem_icon_width = 2131296304;
	public static final int abc_dropdownitem_text_padding_left = 2131296305;
	public static final int abc_dropdownitem_text_padding_right = 2131296306;
	public static final int abc_panel_menu_list_width = 2131296312;
	public static final int abc_search_view_preferred_width = 2131296313;
	public static final int abc_search_view_text_min_width = 2131296263;
	public static final int abc_text_size_body_1_material = 2131296314;
	public static final int abc_text_size_body_2_material = 2131296315;
	public static final int abc_text_size_button_material = 2131296316;
	public static final int abc_text_size_caption_material = 2131296317;
	public static final int abc_text_size_display_1_material = 2131296318;
	public static final int abc_text_size_display_2_material = 2131296319;
	public static final int abc_text_size_display_3_material = 2131296320;
	public static final int abc_text_size_display_4_material = 2131296321;
	public static final int abc_text_size_headline_material = 2131296322;
	public static final int abc_text_size_large_material = 2131296323;
	public static final int abc_text_size_medium_material = 2131296324;
	public static final int abc_text_size_menu_material = 2131296325;
	public static final int abc_text_size_small_material = 2131296326;
	public static final int abc_text_size_subhead_material = 2131296327;
	public static final int abc_text_size_subtitle_material_toolbar = 2131296260;
	public static final int abc_text_size_title_material = 2131296328;
	public static final int abc_text_size_title_material_toolbar = 2131296261;
	public static final int dialog_fixed_height_major = 2131296264;
	public static final int dialog_fixed_height_minor = 2131296265;
	public static final int dialog_fixed_width_major = 2131296266;
	public static final int dialog_fixed_width_minor = 2131296267;
	/**
	 * After 2131296328 the ids jump to 2131296337 and 2131296338. This class declares only a
	 * subset of the ids the type holds, so an unlisted number in a gap may still be a valid
	 * resource, but it has no name here.
	 */
	public static final int disabled_alpha_material_dark = 2131296337;
	public static final int disabled_alpha_material_light = 2131296338;
	/**
	 * The ppd entries take consecutive ids, from 2131296384 here up to 2131296460 in the last
	 * field. That makes 77 entries with no gaps, and their file order matches their id order.
	 */
	public static final int ppd_account_logout = 2131296384;
	public static final int ppd_account_money = 2131296385;
	public static final int ppd_account_money_desc = 2131296386;
	public static final int ppd_account_username = 2131296387;
	public static final int ppd_activity_horizontal_margin = 2131296388;
	public static final int ppd_activity_vertical_margin = 2131296389;
	public static final int ppd_button_height = 2131296390;
	public static final int ppd_feature_block_margin = 2131296391;
	public static final int ppd_feature_list_item_content = 2131296392;
	public static final int ppd_feature_list_item_content_hint = 2131296393;
	public static final int ppd_feature_list_item_default_height = 2131296394;
	public static final int ppd_feature_list_item_padding = 2131296395;
	/**
	 * Each plain size and its _sp twin are separate entries with distinct ids (2131296396 vs
	 * 2131296397), and lookups never fall back from one to the other. Sizes 13, 15, 25, 50, 54 and
	 * 60 have only the _sp form, so a caller needing one of those has no plain variant to use.
	 */
	public static final int ppd_font_size_10 = 2131296396;
	public static final int ppd_font_size_10_sp = 2131296397;
	public static final int ppd_font_size_12 = 2131296398;
	public static final int ppd_font_size_12_sp = 2131296399;
	public static final int ppd_font_size_13_sp = 2131296400;
	public static final int ppd_font_size_14 = 2131296401;
	public static final int ppd_font_size_14_sp = 2131296402;
	public static final int ppd_font_size_15_sp = 2131296403;
	public static final int ppd_font_size_16 = 2131296404;
	public static final int ppd_font_size_16_sp = 2131296405;
	public static final int ppd_font_size_18 = 2131296406;
	public static final int ppd_font_size_18_sp = 2131296407;
	public static final int ppd_font_size_20 = 2131296408;
	public static final int ppd_font_size_20_sp = 2131296409;
	public static final int ppd_font_size_22 = 2131296410;
	public static final int ppd_font_size_22_sp = 2131296411;
	public static final int ppd_font_size_24 = 2131296412;
	public static final int ppd_font_size_24_sp = 2131296413;
	public static final int ppd_font_size_25_sp = 2131296414;
	public static final int ppd_font_size_26 = 2131296415;
	public static final int ppd_font_size_26_sp = 2131296416;
	public static final int ppd_font_size_30 = 2131296417;
	public static final int ppd_font_size_30_sp = 2131296418;
	public static final int ppd_font_size_32 = 2131296419;
	public static final int ppd_font_size_32_sp = 2131296420;
	public static final int ppd_font_size_36 = 2131296421;
	public static final int ppd_font_size_36_sp = 2131296422;
	public static final int ppd_font_size_40 = 2131296423;
	public static final int ppd_font_size_40_sp = 2131296424;
	public static final int ppd_font_size_42 = 2131296425;
	public static final int ppd_font_size_42_sp = 2131296426;
	public static final int ppd_font_size_50_sp = 2131296427;
	public static final int ppd_font_size_54_sp = 2131296428;
	public static final int ppd_font_size_56 = 2131296429;
	public static final int ppd_font_size_56_sp = 2131296430;
	public static final int ppd_font_size_60_sp = 2131296431;
	public static final int ppd_font_size_64 = 2131296432;
	public static final int ppd_font_size_64_sp = 2131296433;
	public static final int ppd_font_size_72 = 2131296434;
	public static final int ppd_font_size_72_sp = 2131296435;
	public static final int ppd_header_footer_left_right_padding = 2131296436;
	public static final int ppd_header_footer_top_bottom_padding = 2131296437;
	public static final int ppd_indicator_corner_radius = 2131296438;
	public static final int ppd_indicator_internal_padding = 2131296439;
	public static final int ppd_indicator_right_padding = 2131296440;
	public static final int ppd_main_bar_item = 2131296441;
	public static final int ppd_main_btn = 2131296442;
	public static final int ppd_main_credit_line = 2131296443;
	public static final int ppd_main_credit_line_desc = 2131296444;
	public static final int ppd_main_sign_in = 2131296445;
	public static final int ppd_more_info_version = 2131296446;
	public static final int ppd_radius_size = 2131296447;
	public static final int ppd_raised_desc = 2131296448;
	public static final int ppd_raised_evaluate = 2131296449;
	public static final int ppd_raised_manually = 2131296450;
	public static final int ppd_raised_money = 2131296451;
	public static final int ppd_raised_money_desc = 2131296452;
	public static final int ppd_register_indicator_size = 2131296453;
	public static final int ppd_repayment_hint = 2131296454;
	public static final int ppd_repayment_info = 2131296455;
	public static final int ppd_schedule_first_item_padding_top = 2131296456;
	public static final int ppd_schedule_last_item_padding_bottom = 2131296457;
	public static final int ppd_schedule_other_item_padding_bottom = 2131296458;
	public static final int ppd_schedule_other_item_padding_top = 2131296459;
	/**
	 * Highest id in this class, 2131296460. No dimension id above it is declared here.
	 */
	public static final int ppd_v3_titlebar_title = 2131296460;
}
