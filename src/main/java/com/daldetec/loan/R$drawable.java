/*
 * Holds the integer resource ids that the Android resource system uses to load drawables, one
 * public static final int per named drawable. Code passes a field to calls such as
 * Resources.getDrawable, ImageView.setImageResource or View.setBackgroundResource, and the
 * framework builds the drawable registered under that id. The fields are compile-time constants,
 * so their numbers are copied into every class that uses them. All code that reads them must be
 * built against the same set of values, or a view will load the wrong image. Like the dimension
 * ids, these numbers carry their resource type in them, so they cannot be swapped with ids from
 * other resource classes.
 */
package com.daldetec.loan;

public final class R$drawable {
	/**
	 * 2130837506 is 0x7F020002: package byte 0x7F, type byte 0x02, entry 0x0002. The type byte
	 * differs from the dimension ids (0x09), so passing this id to a dimension lookup will not
	 * find a dimension.
	 */
	public static final int abc_btn_check_material = 2130837506;
	public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
	public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
	/**
	 * The id jumps from 2130837508 to 2130837510, so 2130837509 is not declared here. Gaps like
	 * this recur in the abc range, and the missing numbers must not be used or guessed.
	 */
	public static final int abc_btn_radio_material = 2130837510;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
	/**
	 * Both 2130837513 and 2130837514 are skipped before this id.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
	public static final int abc_cab_background_internal_bg = 2130837517;
	public static final int abc_cab_background_top_material = 2130837518;
	public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
	/**
	 * Ids 2130837520 and 2130837521 are absent before this entry, so the abc block is not
	 * contiguous.
	 */
	public static final int abc_edit_text_material = 2130837522;
	public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
	public static final int abc_ic_clear_mtrl_alpha = 2130837524;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
	public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
	public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
	public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
	public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
	public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
	public static final int abc_item_background_holo_dark = 2130837535;
	public static final int abc_item_background_holo_light = 2130837536;
	public static final int abc_list_divider_mtrl_alpha = 2130837537;
	public static final int abc_list_focused_holo = 2130837538;
	public static final int abc_list_longpressed_holo = 2130837539;
	public static final int abc_list_pressed_holo_dark = 2130837540;
	public static final int abc_list_pressed_holo_light = 2130837541;
	public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
	public static final int abc_list_selector_background_transition_holo_light = 2130837543;
	public static final int abc_list_selector_disabled_holo_dark = 2130837544;
	public static final int abc_list_selector_disabled_holo_light = 2130837545;
	public static final int abc_list_selector_holo_dark = 2130837546;
	public static final int abc_list_selector_holo_light = 2130837547;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
	public static final int abc_popup_background_mtrl_mult = 2130837549;
	/**
	 * 2130837550 is skipped here, and 2130837552 is skipped before the next entry. Consecutive
	 * lines therefore do not mean consecutive ids.
	 */
	public static final int abc_spinner_mtrl_am_alpha = 2130837551;
	public static final int abc_switch_thumb_material = 2130837553;
	public static final int abc_switch_track_mtrl_alpha = 2130837554;
	public static final int abc_tab_indicator_material = 2130837555;
	public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
	/**
	 * The id jumps from 2130837556 to 2130837558, skipping 2130837557. The abc block then ends at
	 * 2130837562, and no ids from 2130837563 to 2130837599 are declared.
	 */
	public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
	public static final int abc_textfield_default_mtrl_alpha = 2130837559;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
	public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
	public static final int abc_textfield_search_material = 2130837562;
	/**
	 * The ppd entries run unbroken from 2130837600 to 2130837736, which is 137 ids in file order.
	 * Within this block, each line's id is exactly one more than the one before.
	 */
	public static final int ppd_account_banner_bg = 2130837600;
	public static final int ppd_acount_repayment = 2130837601;
	public static final int ppd_acount_status = 2130837602;
	public static final int ppd_acount_withdraw = 2130837603;
	/**
	 * The _down, _up and _selector names are separate entries with their own ids. Code that
	 * switches between a pressed and a released look must pass the specific id it wants, because
	 * nothing in this class links the variants.
	 */
	public static final int ppd_appreciation_down = 2130837604;
	public static final int ppd_appreciation_font_selector = 2130837605;
	public static final int ppd_appreciation_selector = 2130837606;
	public static final int ppd_appreciation_up = 2130837607;
	public static final int ppd_arraw_right = 2130837608;
	public static final int ppd_back_arrow = 2130837609;
	public static final int ppd_bg_button_default_disable = 2130837610;
	public static final int ppd_bg_button_default_normal = 2130837611;
	public static final int ppd_bg_button_default_pressed = 2130837612;
	public static final int ppd_bg_dialog = 2130837613;
	public static final int ppd_black_back_arrow = 2130837614;
	public static final int ppd_black_or_grey_font_selector = 2130837615;
	public static final int ppd_blue_font_selector = 2130837616;
	/**
	 * Despite its name, this id carries the drawable type byte like every field here. Only
	 * drawable lookups will resolve it, not a color or dimension lookup.
	 */
	public static final int ppd_button_text_colour = 2130837617;
	public static final int ppd_camera_flash = 2130837618;
	public static final int ppd_camera_shutter = 2130837619;
	public static final int ppd_camera_switch = 2130837620;
	public static final int ppd_city_arrow_btn = 2130837621;
	public static final int ppd_clean = 2130837622;
	public static final int ppd_correct = 2130837623;
	public static final int ppd_default_image_holder = 2130837624;
	public static final int ppd_default_list_divider = 2130837625;
	public static final int ppd_default_ptr_flip = 2130837626;
	public static final int ppd_default_ptr_rotate = 2130837627;
	public static final int ppd_dialog_qq_frame_bg = 2130837628;
	public static final int ppd_dialog_qq_input_bg = 2130837629;
	public static final int ppd_error = 2130837630;
	public static final int ppd_exit_btn = 2130837631;
	public static final int ppd_font_selector = 2130837632;
	public static final int ppd_front = 2130837633;
	public static final int ppd_gray_frame = 2130837634;
	public static final int ppd_hand_card = 2130837635;
	public static final int ppd_ic_alert = 2130837636;
	public static final int ppd_ic_identity_card_back = 2130837637;
	public static final int ppd_ic_identity_card_front = 2130837638;
	public static final int ppd_ic_identity_card_hand = 2130837639;
	public static final int ppd_ic_location = 2130837640;
	public static final int ppd_ic_personal_info_identity_enable = 2130837641;
	public static final int ppd_ic_personal_info_loan_disable = 2130837642;
	public static final int ppd_ic_personal_info_other_disable = 2130837643;
	public static final int ppd_ic_personal_info_other_enable = 2130837644;
	public static final int ppd_ic_personal_info_portrait_disable = 2130837645;
	public static final int ppd_ic_personal_info_portrait_enable = 2130837646;
	public static final int ppd_ic_schedule_loan_pending = 2130837647;
	public static final int ppd_ic_share_copy_url = 2130837648;
	public static final int ppd_ic_step_highlight_next = 2130837649;
	public static final int ppd_ic_tips = 2130837650;
	public static final int ppd_idcard_add = 2130837651;
	public static final int ppd_idcard_back = 2130837652;
	public static final int ppd_indicator_arrow = 2130837653;
	public static final int ppd_indicator_bg_bottom = 2130837654;
	public static final int ppd_indicator_bg_top = 2130837655;
	public static final int ppd_is_check = 2130837656;
	public static final int ppd_item_list_selector = 2130837657;
	public static final int ppd_load_fail = 2130837658;
	public static final int ppd_loading = 2130837659;
	public static final int ppd_main_bar_bg = 2130837660;
	public static final int ppd_main_bar_home = 2130837661;
	public static final int ppd_main_bar_user = 2130837662;
	public static final int ppd_main_bg_1 = 2130837663;
	public static final int ppd_main_bg_2 = 2130837664;
	public static final int ppd_main_font_color = 2130837665;
	public static final int ppd_main_home_down = 2130837666;
	public static final int ppd_main_home_up = 2130837667;
	public static final int ppd_main_no_login_bg = 2130837668;
	public static final int ppd_main_repayment_down = 2130837669;
	public static final int ppd_main_repayment_up = 2130837670;
	public static final int ppd_main_to_repayment = 2130837671;
	public static final int ppd_main_top_bg = 2130837672;
	public static final int ppd_main_with_banner = 2130837673;
	public static final int ppd_mark = 2130837674;
	/**
	 * The three marriage groups take nine consecutive ids, 2130837675 to 2130837683. Each group
	 * holds a base, a _down and an _up entry, with no sharing between them.
	 */
	public static final int ppd_marriage1 = 2130837675;
	public static final int ppd_marriage1_down = 2130837676;
	public static final int ppd_marriage1_up = 2130837677;
	public static final int ppd_marriage2 = 2130837678;
	public static final int ppd_marriage2_down = 2130837679;
	public static final int ppd_marriage2_up = 2130837680;
	public static final int ppd_marriage3 = 2130837681;
	public static final int ppd_marriage3_down = 2130837682;
	public static final int ppd_marriage3_up = 2130837683;
	public static final int ppd_mix_down = 2130837684;
	public static final int ppd_mix_up = 2130837685;
	public static final int ppd_mobile_service_list_divider = 2130837686;
	public static final int ppd_my_acount = 2130837687;
	public static final int ppd_news_user_code = 2130837688;
	public static final int ppd_news_user_name = 2130837689;
	public static final int ppd_news_user_pwd = 2130837690;
	public static final int ppd_no_repayment = 2130837691;
	public static final int ppd_positive_down = 2130837692;
	public static final int ppd_positive_up = 2130837693;
	/**
	 * This name breaks the alphabetical run, yet its id (2130837694) still falls between its
	 * neighbours 2130837693 and 2130837695. File order here follows id order, not name order.
	 */
	public static final int ppd_daldetec_title = 2130837694;
	public static final int ppd_primary_btn_selector = 2130837695;
	public static final int ppd_pro_refresh = 2130837696;
	public static final int ppd_progress_orange = 2130837697;
	public static final int ppd_question = 2130837698;
	public static final int ppd_raised_amount_block_bg = 2130837699;
	public static final int ppd_raised_amount_container_bg = 2130837700;
	public static final int ppd_raised_auth_list_bg = 2130837701;
	public static final int ppd_raised_auth_list_footer_bg = 2130837702;
	public static final int ppd_raised_btn_bg = 2130837703;
	public static final int ppd_raised_close = 2130837704;
	public static final int ppd_raised_round_bg = 2130837705;
	public static final int ppd_repayment_btn_bg_red = 2130837706;
	public static final int ppd_repayment_icon = 2130837707;
	public static final int ppd_schedule_progress_bg = 2130837708;
	/**
	 * Both camera selectors (2130837709, 2130837710) have ids apart from the plain flash and
	 * switch entries (2130837618, 2130837620). A view must be given the selector id, not the plain
	 * one, to use the selector resource.
	 */
	public static final int ppd_selector_camera_flash = 2130837709;
	public static final int ppd_selector_camera_switch = 2130837710;
	public static final int ppd_selector_list_mobile_service = 2130837711;
	public static final int ppd_selector_personal_info_tab_ic_other = 2130837712;
	public static final int ppd_selector_personal_info_tab_ic_portrait = 2130837713;
	public static final int ppd_selector_personal_info_tab_line = 2130837714;
	public static final int ppd_selector_personal_info_tab_text = 2130837715;
	public static final int ppd_sina_logo = 2130837716;
	/**
	 * The three spinner entries hold consecutive ids 2130837717 to 2130837719. Each is loaded on
	 * its own, and choosing the arrow or no-arrow look depends only on which field the caller
	 * passes.
	 */
	public static final int ppd_spinner_01 = 2130837717;
	public static final int ppd_spinner_arrow = 2130837718;
	public static final int ppd_spinner_no_arrow = 2130837719;
	public static final int ppd_submit_btn_selector = 2130837720;
	public static final int ppd_text_selector = 2130837721;
	public static final int ppd_user = 2130837722;
	public static final int ppd_user_culture = 2130837723;
	public static final int ppd_user_email = 2130837724;
	public static final int ppd_user_idcard = 2130837725;
	public static final int ppd_v3_arrow_bottom = 2130837726;
	public static final int ppd_v3_arrow_right = 2130837727;
	public static final int ppd_v3_orange_font_selector = 2130837728;
	public static final int ppd_v3_spinner_arrow = 2130837729;
	public static final int ppd_white_btn_bg = 2130837730;
	public static final int ppd_white_btn_bg_01 = 2130837731;
	public static final int ppd_withdrawals_angle = 2130837732;
	public static final int ppd_withhold_bottom_bg = 2130837733;
	public static final int ppd_withhold_btn_bg = 2130837734;
	public static final int ppd_withhold_cancel = 2130837735;
	/**
	 * Highest id in this class, 2130837736. No drawable id beyond it is declared, so any larger
	 * number in this type has no name here.
	 */
	public static final int ppd_withhold_confirm = 2130837736;
}
