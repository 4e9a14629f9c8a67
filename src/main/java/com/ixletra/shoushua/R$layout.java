/*
 * Maps each layout name to the integer id that Android resource APIs such as setContentView and
 * LayoutInflater.inflate accept in place of the layout itself. Every value has the form
 * 0x7f04NNNN: the top byte 0x7f is the app's own package, the next byte 0x04 is the layout type,
 * and the low sixteen bits are the entry index. The class has no state and no methods, and callers
 * only read the constants, so no call order applies. The numbers mean something only together with
 * the resource table packaged with the app, which gives each index its layout file.
 */
package com.ixletra.shoushua;

/**
 * The class is final and holds only static constants, so it is never subclassed and never needs an
 * instance. Each field is a compile-time constant that javac copies into every class that reads
 * it, so a changed value here reaches those classes only after they are recompiled too.
 */
public final class R$layout {
	/**
	 * This is index 0 of the layout type: 0x7f040000 splits into package 0x7f, type 0x04 and entry
	 * 0x0000. Each following line adds one to the entry.
	 */
	public static final int abc_action_bar_title_item = 0x7f040000;
	public static final int abc_action_bar_up_container = 0x7f040001;
	public static final int abc_action_bar_view_list_nav_layout = 0x7f040002;
	public static final int abc_action_menu_item_layout = 0x7f040003;
	public static final int abc_action_menu_layout = 0x7f040004;
	public static final int abc_action_mode_bar = 0x7f040005;
	public static final int abc_action_mode_close_item_material = 0x7f040006;
	public static final int abc_activity_chooser_view = 0x7f040007;
	public static final int abc_activity_chooser_view_list_item = 0x7f040008;
	public static final int abc_alert_dialog_material = 0x7f040009;
	public static final int abc_dialog_title_material = 0x7f04000a;
	public static final int abc_expanded_menu_layout = 0x7f04000b;
	public static final int abc_list_menu_item_checkbox = 0x7f04000c;
	public static final int abc_list_menu_item_icon = 0x7f04000d;
	public static final int abc_list_menu_item_layout = 0x7f04000e;
	public static final int abc_list_menu_item_radio = 0x7f04000f;
	public static final int abc_popup_menu_item_layout = 0x7f040010;
	public static final int abc_screen_content_include = 0x7f040011;
	public static final int abc_screen_simple = 0x7f040012;
	public static final int abc_screen_simple_overlay_action_mode = 0x7f040013;
	public static final int abc_screen_toolbar = 0x7f040014;
	public static final int abc_search_dropdown_item_icons_2line = 0x7f040015;
	public static final int abc_search_view = 0x7f040016;
	public static final int abc_select_dialog_material = 0x7f040017;
	public static final int abc_simple_dropdown_hint = 0x7f040018;
	/**
	 * The numbering carries straight on across the name group before it, so 0x7f040019 is entry
	 * 25, right after abc_simple_dropdown_hint at 24. If a value here is changed so that it no
	 * longer matches the packaged resource table, a lookup finds a different layout or fails with
	 * Resources.NotFoundException.
	 */
	public static final int act_booth = 0x7f040019;
	public static final int act_signature = 0x7f04001a;
	public static final int activity_about_us = 0x7f04001b;
	public static final int activity_act_add_counts_detiled = 0x7f04001c;
	public static final int activity_act_checkout_counter = 0x7f04001d;
	public static final int activity_act_retrieve_password = 0x7f04001e;
	public static final int activity_act_verifieds = 0x7f04001f;
	public static final int activity_authenticate_credit = 0x7f040020;
	public static final int activity_authentication_protocol = 0x7f040021;
	public static final int activity_bitmap = 0x7f040022;
	public static final int activity_change_password = 0x7f040023;
	public static final int activity_changebanbcard = 0x7f040024;
	public static final int activity_credit_card = 0x7f040025;
	public static final int activity_credit_card_info = 0x7f040026;
	public static final int activity_determine_payment = 0x7f040027;
	public static final int activity_hybrid_web_client = 0x7f040028;
	public static final int activity_instructions_for_use = 0x7f040029;
	public static final int activity_login = 0x7f04002a;
	public static final int activity_login_1 = 0x7f04002b;
	/**
	 * 0x2c is 44 in decimal. When this id is passed to setContentView, the platform inflates
	 * whatever the resource table lists at index 44 of type 0x04, whatever this field is called.
	 */
	public static final int activity_main = 0x7f04002c;
	public static final int activity_main_ws = 0x7f04002d;
	public static final int activity_message_info = 0x7f04002e;
	public static final int activity_my_credit = 0x7f04002f;
	public static final int activity_my_loan = 0x7f040030;
	public static final int activity_paydevice_listview = 0x7f040031;
	public static final int activity_photo_bankcard_one = 0x7f040032;
	public static final int activity_photographs_guide = 0x7f040033;
	public static final int activity_ppd_borrowtattime = 0x7f040034;
	public static final int activity_ppd_credit_enhancement = 0x7f040035;
	public static final int activity_ppd_integral_interpretation = 0x7f040036;
	public static final int activity_prepaid_recharge = 0x7f040037;
	public static final int activity_refresh_listview = 0x7f040038;
	public static final int activity_register = 0x7f040039;
	public static final int activity_register_info = 0x7f04003a;
	public static final int activity_register_success = 0x7f04003b;
	public static final int activity_result = 0x7f04003c;
	public static final int activity_sign_requisitions = 0x7f04003d;
	public static final int activity_translate_refresh_listview = 0x7f04003e;
	public static final int activity_upload_documents = 0x7f04003f;
	public static final int activity_verified = 0x7f040040;
	public static final int activity_version_information = 0x7f040041;
	public static final int activity_web = 0x7f040042;
	public static final int activity_withdrawal_account_list = 0x7f040043;
	/**
	 * Names sort by comparing characters, and 'i' comes before 't', so "activt" follows every
	 * "activi" name and this entry takes index 68 (0x44), after the last activity_ entry.
	 */
	public static final int activty_switch_pos = 0x7f040044;
	public static final int adapter_bank_card = 0x7f040045;
	public static final int adapter_grid_phone = 0x7f040046;
	public static final int adapter_loan = 0x7f040047;
	public static final int adapter_login_more = 0x7f040048;
	public static final int adapter_message = 0x7f040049;
	public static final int adapter_payment_device = 0x7f04004a;
	public static final int adapter_transaction_details = 0x7f04004b;
	public static final int adapter_verfied = 0x7f04004c;
	public static final int adapter_verified_bankcard = 0x7f04004d;
	public static final int alert_dialog = 0x7f04004e;
	/**
	 * The digit inside this name is just part of the identifier and plays no role in the id. The
	 * entry here is 0x4f, which is 79.
	 */
	public static final int bluetooth_2_device_list_dialog = 0x7f04004f;
	public static final int connection_dialog = 0x7f040050;
	public static final int date_picker_dialog = 0x7f040051;
	public static final int demo = 0x7f040052;
	public static final int design_navigation_item = 0x7f040053;
	public static final int design_navigation_item_header = 0x7f040054;
	public static final int design_navigation_item_separator = 0x7f040055;
	public static final int design_navigation_item_subheader = 0x7f040056;
	public static final int design_navigation_menu = 0x7f040057;
	public static final int device_name = 0x7f040058;
	public static final int dialog_blue_list = 0x7f040059;
	public static final int dialog_bottom_menu = 0x7f04005a;
	public static final int dialog_content = 0x7f04005b;
	public static final int dialog_content_list = 0x7f04005c;
	public static final int dialog_credit_card = 0x7f04005d;
	public static final int dialog_enter_password = 0x7f04005e;
	public static final int divider = 0x7f04005f;
	/**
	 * Names beginning fragment_ share the single 0x04 sequence with every other layout. 0x7f040060
	 * is entry 96, one past divider at 95.
	 */
	public static final int fragment_home = 0x7f040060;
	public static final int fragment_nime = 0x7f040061;
	public static final int fragment_receivables = 0x7f040062;
	public static final int grid_item = 0x7f040063;
	/**
	 * '_' has a lower character code than 'p', so grid_item sorts before gridpasswordview, which
	 * therefore gets entry 100 (0x64).
	 */
	public static final int gridpasswordview = 0x7f040064;
	public static final int image_indicator_layout = 0x7f040065;
	public static final int index_pop_pick = 0x7f040066;
	public static final int layout_snackbar = 0x7f040067;
	public static final int layout_snackbar_include = 0x7f040068;
	public static final int layout_tab_icon = 0x7f040069;
	public static final int layout_tab_text = 0x7f04006a;
	public static final int layout_transaction_seclect = 0x7f04006b;
	public static final int line = 0x7f04006c;
	public static final int line_keyboard_horizontal = 0x7f04006d;
	public static final int line_keyboard_vertical = 0x7f04006e;
	public static final int line_margin_16 = 0x7f04006f;
	/**
	 * 0x70 is entry 112. Because these ids are plain ints, the compiler cannot stop a layout id
	 * from being passed where a drawable or raw id is expected; only the type byte 0x04 reveals
	 * the mix-up at run time.
	 */
	public static final int listitem = 0x7f040070;
	public static final int mo_scanner_main = 0x7f040071;
	public static final int notification_media_action = 0x7f040072;
	public static final int notification_media_cancel_action = 0x7f040073;
	public static final int notification_template_big_media = 0x7f040074;
	public static final int notification_template_big_media_narrow = 0x7f040075;
	public static final int notification_template_lines = 0x7f040076;
	public static final int notification_template_media = 0x7f040077;
	public static final int notification_template_part_chronometer = 0x7f040078;
	public static final int notification_template_part_time = 0x7f040079;
	public static final int popup_grounds = 0x7f04007a;
	public static final int popup_select_pay = 0x7f04007b;
	public static final int popup_timer = 0x7f04007c;
	public static final int popup_wheel = 0x7f04007d;
	public static final int popuwindow_data_pick = 0x7f04007e;
	/**
	 * The ppd_ group starts at entry 127 (0x7f) and runs to 0xac (172). That this low byte equals
	 * the package byte is only a matter of position and means nothing.
	 */
	public static final int ppd_activity_area_choice = 0x7f04007f;
	public static final int ppd_activity_bind_bank_card = 0x7f040080;
	public static final int ppd_activity_contact = 0x7f040081;
	public static final int ppd_activity_loan_schedule = 0x7f040082;
	public static final int ppd_activity_login = 0x7f040083;
	public static final int ppd_activity_personal_info = 0x7f040084;
	public static final int ppd_activity_protocol = 0x7f040085;
	public static final int ppd_activity_school_choice = 0x7f040086;
	public static final int ppd_activity_userinfo = 0x7f040087;
	public static final int ppd_activity_welcome = 0x7f040088;
	public static final int ppd_contact_item = 0x7f040089;
	public static final int ppd_dialog_confirm = 0x7f04008a;
	public static final int ppd_dialog_qq_number_input = 0x7f04008b;
	public static final int ppd_dialog_text_switch = 0x7f04008c;
	public static final int ppd_fragment_location_choose = 0x7f04008d;
	public static final int ppd_fragment_personal_info_other = 0x7f04008e;
	public static final int ppd_fragment_personal_info_portrait = 0x7f04008f;
	public static final int ppd_fragment_personal_info_real_name = 0x7f040090;
	public static final int ppd_item_list_loan_schedule_step_normal = 0x7f040091;
	public static final int ppd_item_list_loan_schedule_step_progress = 0x7f040092;
	public static final int ppd_item_list_text_1 = 0x7f040093;
	public static final int ppd_layout_custom_dialog = 0x7f040094;
	public static final int ppd_layout_expandable_list_view_item_child_single_text = 0x7f040095;
	public static final int ppd_layout_expandable_list_view_item_group_single_text = 0x7f040096;
	public static final int ppd_list_empty_layout = 0x7f040097;
	public static final int ppd_spinner_item = 0x7f040098;
	public static final int ppd_titlebar = 0x7f040099;
	/**
	 * Names beginning ppd_v2_ and ppd_v3_ sort after ppd_titlebar because 'v' follows 't'. So they
	 * start at entry 154 (0x9a) instead of sitting beside the ppd_activity_ entries.
	 */
	public static final int ppd_v2_activity_marriage = 0x7f04009a;
	public static final int ppd_v2_activity_real_name_authentication = 0x7f04009b;
	public static final int ppd_v2_activity_select_city = 0x7f04009c;
	public static final int ppd_v2_activity_upload_idcard = 0x7f04009d;
	public static final int ppd_v2_activity_withdrawals_succes = 0x7f04009e;
	public static final int ppd_v2_fragment_repayment = 0x7f04009f;
	public static final int ppd_v3_activity_image_capture = 0x7f0400a0;
	public static final int ppd_v3_activity_main = 0x7f0400a1;
	public static final int ppd_v3_activity_news_main = 0x7f0400a2;
	public static final int ppd_v3_activity_newswithdrawals = 0x7f0400a3;
	public static final int ppd_v3_activity_repayment = 0x7f0400a4;
	public static final int ppd_v3_activity_withdrawals = 0x7f0400a5;
	public static final int ppd_v3_fragment_account = 0x7f0400a6;
	public static final int ppd_v3_fragment_main_2 = 0x7f0400a7;
	public static final int ppd_v3_main_titlebar = 0x7f0400a8;
	public static final int ppd_v3_titlebar = 0x7f0400a9;
	public static final int ppd_v3_titlebar_refresh = 0x7f0400aa;
	public static final int ppd_v3_white_titlebar = 0x7f0400ab;
	public static final int ppd_withhold_dialog = 0x7f0400ac;
	/**
	 * 0xad is entry 173, the first one after the ppd_ run, which shows the count continues across
	 * prefixes without any gap.
	 */
	public static final int pull_to_refresh_header_horizontal = 0x7f0400ad;
	public static final int pull_to_refresh_header_vertical = 0x7f0400ae;
	public static final int push_main = 0x7f0400af;
	public static final int refer_process_dialog = 0x7f0400b0;
	public static final int select_dialog_item_material = 0x7f0400b1;
	public static final int select_dialog_multichoice_material = 0x7f0400b2;
	public static final int select_dialog_singlechoice_material = 0x7f0400b3;
	public static final int select_pic_layout = 0x7f0400b4;
	public static final int share = 0x7f0400b5;
	public static final int sliding_content = 0x7f0400b6;
	public static final int sliding_menu = 0x7f0400b7;
	public static final int splash_viewpager_item = 0x7f0400b8;
	public static final int support_simple_spinner_dropdown_item = 0x7f0400b9;
	public static final int textview = 0x7f0400ba;
	public static final int top = 0x7f0400bb;
	/**
	 * This is the last entry, 0xbc or 188, so the class holds 189 layout ids numbered 0 to 188
	 * with none skipped. Each id therefore equals 0x7f040000 plus the position of its line among
	 * the constants.
	 */
	public static final int verify_id_dialog = 0x7f0400bc;
}
