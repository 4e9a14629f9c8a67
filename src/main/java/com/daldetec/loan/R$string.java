/*
 * Holds a flat table of int constants, one per named string entry, so that callers refer to an
 * entry by field name and get a number rather than text. Nothing here computes anything or changes
 * state: each field is a static final int with a literal initializer, which makes it a
 * compile-time constant that the Java compiler copies into every class that reads it. Two prefixed
 * groups share the table: abc_ entries in a low block starting at 2131230720, and ppd_ entries in
 * a dense block starting at 2131230923. No two fields share a value, so each number maps back to
 * exactly one name.
 */
package com.daldetec.loan;

/**
 * Declared final and holding only static fields, so it serves as a namespace. Because readers
 * inline the values, editing a number here has no effect on callers that are already compiled
 * until they are rebuilt.
 */
public final class R$string {
    /**
     * The abc_ block spans 2131230720 to 2131230742, but its declaration order does not follow
     * value order. This entry is 2131230720, the next line jumps to 2131230739, and the run
     * resumes at 2131230721 two lines further down.
     */
    public static final int abc_action_bar_home_description = 2131230720;
    /**
     * This entry and the subtitle format entry below take 2131230739 and 2131230740, past the run
     * that ends at 2131230732. No field in this class uses 2131230733 through 2131230738 or
     * 2131230741.
     */
    public static final int abc_action_bar_home_description_format = 2131230739;
    public static final int abc_action_bar_home_subtitle_description_format = 2131230740;
    /**
     * From here through the share entries the values rise by one per line, from 2131230721 to
     * 2131230732. A new name placed in this run must take an unused value, or it collides with an
     * existing one.
     */
    public static final int abc_action_bar_up_description = 2131230721;
    public static final int abc_action_menu_overflow_description = 2131230722;
    public static final int abc_action_mode_done = 2131230723;
    public static final int abc_activity_chooser_view_see_all = 2131230724;
    public static final int abc_activitychooserview_choose_application = 2131230725;
    public static final int abc_searchview_description_clear = 2131230726;
    public static final int abc_searchview_description_query = 2131230727;
    public static final int abc_searchview_description_search = 2131230728;
    public static final int abc_searchview_description_submit = 2131230729;
    public static final int abc_searchview_description_voice = 2131230730;
    public static final int abc_shareactionprovider_share_with = 2131230731;
    public static final int abc_shareactionprovider_share_with_application = 2131230732;
    /**
     * Last abc_ entry and the highest value in that block at 2131230742. The ppd_ block starts 181
     * higher, at 2131230923.
     */
    public static final int abc_toolbar_collapse_description = 2131230742;
    /**
     * From here to the end, every ppd_ field rises by exactly one per line in declaration order,
     * from 2131230923 to 2131231023, which gives 101 consecutive values with no gaps. A line's
     * position therefore fixes its number: the twelfth ppd_ entry is 2131230923 + 11 = 2131230934.
     */
    public static final int ppd_ac_withdraw_spinner_adapter_title = 2131230923;
    public static final int ppd_action_settings = 2131230924;
    public static final int ppd_app_name = 2131230925;
    public static final int ppd_authorize_amount_text = 2131230926;
    public static final int ppd_authorized_text = 2131230927;
    public static final int ppd_btn_complete_more_info = 2131230928;
    public static final int ppd_complete_more_info_activity = 2131230929;
    public static final int ppd_default_month = 2131230930;
    public static final int ppd_dialog_btn_negative = 2131230931;
    public static final int ppd_dialog_btn_negative_open_camera_failure = 2131230932;
    public static final int ppd_dialog_btn_positive = 2131230933;
    public static final int ppd_dialog_btn_positive_lucky_money_rule_detail = 2131230934;
    public static final int ppd_dialog_btn_positive_lucky_money_surprise = 2131230935;
    public static final int ppd_dialog_btn_positive_open_camera_failure = 2131230936;
    public static final int ppd_dialog_content_open_camera_failure = 2131230937;
    public static final int ppd_dialog_content_storage_permission_failure = 2131230938;
    public static final int ppd_dialog_msg_lucky_money_rule_detail = 2131230939;
    public static final int ppd_dialog_schedule_btn_negative = 2131230940;
    public static final int ppd_dialog_schedule_btn_positive = 2131230941;
    public static final int ppd_dialog_schedule_title = 2131230942;
    public static final int ppd_dialog_title_lucky_money_rule_detail = 2131230943;
    public static final int ppd_dialog_title_open_camera_failure = 2131230944;
    public static final int ppd_dialog_title_qq = 2131230945;
    /**
     * The four errcode entries take 2131230944 + 2 through + 5, that is 2131230946 to 2131230949,
     * in the order cancel, deny, success, unknown. That order is alphabetical and says nothing
     * about which outcome a value means.
     */
    public static final int ppd_errcode_cancel = 2131230946;
    public static final int ppd_errcode_deny = 2131230947;
    public static final int ppd_errcode_success = 2131230948;
    public static final int ppd_errcode_unknown = 2131230949;
    public static final int ppd_loan_schedule_activity = 2131230950;
    public static final int ppd_loan_schedule_bind_bank_card_desc = 2131230951;
    public static final int ppd_loan_schedule_evaluate_desc = 2131230952;
    public static final int ppd_loan_schedule_evaluate_format_has_listing_before = 2131230953;
    public static final int ppd_loan_schedule_evaluate_format_no_listing_before = 2131230954;
    public static final int ppd_loan_schedule_last_audit_desc = 2131230955;
    public static final int ppd_loan_schedule_loan_desc = 2131230956;
    /**
     * The three progress states take the adjacent values 2131230957, 2131230958 and 2131230959.
     * That order comes only from declaration order, so compare states by field and not by numeric
     * order.
     */
    public static final int ppd_loan_schedule_status_progress_done = 2131230957;
    public static final int ppd_loan_schedule_status_progress_error = 2131230958;
    public static final int ppd_loan_schedule_status_progress_pending = 2131230959;
    public static final int ppd_loan_schedule_status_supplement_info = 2131230960;
    public static final int ppd_login_title = 2131230961;
    public static final int ppd_network_error = 2131230962;
    public static final int ppd_network_parse_failed = 2131230963;
    public static final int ppd_notify_ticket_amount = 2131230964;
    public static final int ppd_notify_title = 2131230965;
    /**
     * Eight picker entries occupy 2131230966 to 2131230973. The unit names run alphabetically
     * (day, hours, minutes, month, seconds, year), not from small unit to large, so no range over
     * these values forms a time-unit scale.
     */
    public static final int ppd_pickerview_cancel = 2131230966;
    public static final int ppd_pickerview_day = 2131230967;
    public static final int ppd_pickerview_hours = 2131230968;
    public static final int ppd_pickerview_minutes = 2131230969;
    public static final int ppd_pickerview_month = 2131230970;
    public static final int ppd_pickerview_seconds = 2131230971;
    public static final int ppd_pickerview_submit = 2131230972;
    public static final int ppd_pickerview_year = 2131230973;
    public static final int ppd_polling_notify_content = 2131230974;
    /**
     * The six pull-to-refresh labels fill 2131230975 to 2131230980. The three from_bottom variants
     * come first, and each has a counterpart without the prefix three values higher, for example
     * 2131230975 and 2131230978.
     */
    public static final int ppd_pull_to_refresh_from_bottom_pull_label = 2131230975;
    public static final int ppd_pull_to_refresh_from_bottom_refreshing_label = 2131230976;
    public static final int ppd_pull_to_refresh_from_bottom_release_label = 2131230977;
    public static final int ppd_pull_to_refresh_pull_label = 2131230978;
    public static final int ppd_pull_to_refresh_refreshing_label = 2131230979;
    public static final int ppd_pull_to_refresh_release_label = 2131230980;
    public static final int ppd_raised_amount_activity = 2131230981;
    public static final int ppd_raised_auth_hint = 2131230982;
    public static final int ppd_raised_auth_list_info = 2131230983;
    public static final int ppd_raised_auth_status_complete = 2131230984;
    public static final int ppd_raised_auth_status_empty = 2131230985;
    public static final int ppd_raised_auth_status_no_complete = 2131230986;
    public static final int ppd_raised_btn_evaluation = 2131230987;
    public static final int ppd_raised_btn_manual = 2131230988;
    public static final int ppd_raised_current_amount_text = 2131230989;
    public static final int ppd_raised_dialog_message = 2131230990;
    public static final int ppd_register_title = 2131230991;
    public static final int ppd_school_roll_spinner_adapter_title = 2131230992;
    public static final int ppd_string_complete_more_info_tips = 2131230993;
    public static final int ppd_string_dialog_qq_number_empty = 2131230994;
    public static final int ppd_string_dialog_qq_number_invalidate = 2131230995;
    public static final int ppd_string_dialog_qq_number_save_success = 2131230996;
    /**
     * The personal_info_other entries run from 2131230997 to 2131231007, eleven values. The
     * portrait, real_name and tab entries that follow continue without a gap.
     */
    public static final int ppd_string_personal_info_other_hint_email = 2131230997;
    public static final int ppd_string_personal_info_other_marital_status_spinner_title = 2131230998;
    public static final int ppd_string_personal_info_other_text_choose = 2131230999;
    public static final int ppd_string_personal_info_other_text_complete = 2131231000;
    public static final int ppd_string_personal_info_other_text_complete_more_info = 2131231001;
    public static final int ppd_string_personal_info_other_text_degree = 2131231002;
    public static final int ppd_string_personal_info_other_text_email = 2131231003;
    public static final int ppd_string_personal_info_other_text_marital_status = 2131231004;
    public static final int ppd_string_personal_info_other_text_mobile_auth = 2131231005;
    public static final int ppd_string_personal_info_other_text_optional = 2131231006;
    public static final int ppd_string_personal_info_other_text_optional_indicator = 2131231007;
    /**
     * The portrait text entries take 2131231008 to 2131231013, with the three identity card
     * variants on 2131231009, 2131231010 and 2131231011.
     */
    public static final int ppd_string_personal_info_portrait_text_already_upload = 2131231008;
    public static final int ppd_string_personal_info_portrait_text_identity_card_back = 2131231009;
    public static final int ppd_string_personal_info_portrait_text_identity_card_front = 2131231010;
    public static final int ppd_string_personal_info_portrait_text_identity_card_hand = 2131231011;
    public static final int ppd_string_personal_info_portrait_text_please_upload = 2131231012;
    public static final int ppd_string_personal_info_portrait_text_warning = 2131231013;
    public static final int ppd_string_personal_info_real_name_text_identity = 2131231014;
    public static final int ppd_string_personal_info_real_name_text_name = 2131231015;
    public static final int ppd_string_personal_info_tab_text_other = 2131231016;
    public static final int ppd_string_personal_info_tab_text_portrait = 2131231017;
    public static final int ppd_string_personal_info_tab_text_real_loan = 2131231018;
    public static final int ppd_string_personal_info_tab_text_real_name = 2131231019;
    public static final int ppd_string_personal_info_text_next_step = 2131231020;
    /**
     * The upload dialog fail and success entries sit on 2131231021 and 2131231022, next to each
     * other.
     */
    public static final int ppd_third_url_upload_dialog_fail = 2131231021;
    public static final int ppd_third_url_upload_dialog_success = 2131231022;
    /**
     * The last field, 2131231023, is the highest value in the class. A ppd_ entry added after it
     * that keeps the sequence would take 2131231024.
     */
    public static final int ppd_tips_forget_mobile_service_pwd = 2131231023;
}
