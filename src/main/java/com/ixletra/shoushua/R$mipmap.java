/*
 * Gives each mipmap image its integer id in the form 0x7f03NNNN, where 0x7f is the app package,
 * 0x03 the mipmap type and the low bits the entry index. Android APIs that take a drawable id,
 * such as ImageView.setImageResource, resolve these numbers against the packaged resource table to
 * pick the image, including the density variant that suits the device. The class has no methods or
 * state and is only ever read.
 */
package com.ixletra.shoushua;

/**
 * The class is final with no instance members and serves purely as a namespace. Its ints are
 * inlined wherever they are used, so passing one where a layout id belongs is caught only by the
 * different type byte, 0x03 rather than 0x04.
 */
public final class R$mipmap {
	/**
	 * This is entry 0, 0x7f030000, and every later line adds one; about_us_zs5 at 0x0a, for
	 * example, is entry 10.
	 */
	public static final int about_us_banner = 0x7f030000;
	public static final int about_us_qywh1 = 0x7f030001;
	public static final int about_us_qywh2 = 0x7f030002;
	public static final int about_us_qywh3 = 0x7f030003;
	public static final int about_us_qywh4 = 0x7f030004;
	public static final int about_us_tbsx = 0x7f030005;
	public static final int about_us_zs1 = 0x7f030006;
	public static final int about_us_zs2 = 0x7f030007;
	public static final int about_us_zs3 = 0x7f030008;
	public static final int about_us_zs4 = 0x7f030009;
	public static final int about_us_zs5 = 0x7f03000a;
	public static final int add = 0x7f03000b;
	public static final int an = 0x7f03000c;
	/**
	 * app_ic_launcher (entry 13) and ic_launcher (entry 62, further down) are separate entries
	 * with separate ids. A reference to one never resolves to the other.
	 */
	public static final int app_ic_launcher = 0x7f03000d;
	public static final int applets_screenshooter = 0x7f03000e;
	public static final int back = 0x7f03000f;
	public static final int back_return = 0x7f030010;
	public static final int back_top = 0x7f030011;
	public static final int bandcark_zheng_shi = 0x7f030012;
	public static final int bankcard_back = 0x7f030013;
	public static final int bankcard_zheng = 0x7f030014;
	public static final int bluetooth = 0x7f030015;
	public static final int border = 0x7f030016;
	/**
	 * bottomicon_03 and bottomicon_3 are different identifiers with different entries, 23 and 24,
	 * so the leading zero in the name matters.
	 */
	public static final int bottomicon_03 = 0x7f030017;
	public static final int bottomicon_3 = 0x7f030018;
	public static final int boy = 0x7f030019;
	public static final int button_jianbian_back = 0x7f03001a;
	public static final int button_login_back = 0x7f03001b;
	/**
	 * card011 through card025 form one run of entries 28 to 36: four names with the 01 prefix,
	 * then five with 02.
	 */
	public static final int card011 = 0x7f03001c;
	public static final int card012 = 0x7f03001d;
	public static final int card013 = 0x7f03001e;
	public static final int card014 = 0x7f03001f;
	public static final int card021 = 0x7f030020;
	public static final int card022 = 0x7f030021;
	public static final int card023 = 0x7f030022;
	public static final int card024 = 0x7f030023;
	public static final int card025 = 0x7f030024;
	public static final int channel_alipay = 0x7f030025;
	public static final int channel_wechat = 0x7f030026;
	public static final int checkout_bg1 = 0x7f030027;
	public static final int checkout_bg2 = 0x7f030028;
	public static final int checkout_wechat = 0x7f030029;
	public static final int clear = 0x7f03002a;
	public static final int clear_hover = 0x7f03002b;
	public static final int dgou = 0x7f03002c;
	public static final int document_01 = 0x7f03002d;
	public static final int document_02 = 0x7f03002e;
	public static final int document_03 = 0x7f03002f;
	public static final int document_fan = 0x7f030030;
	public static final int document_shouchi = 0x7f030031;
	public static final int document_zheng = 0x7f030032;
	public static final int exit = 0x7f030033;
	public static final int fuwu = 0x7f030034;
	public static final int gongxizhongjiang = 0x7f030035;
	public static final int guide_one = 0x7f030036;
	public static final int guide_two = 0x7f030037;
	public static final int head_pic = 0x7f030038;
	public static final int headset = 0x7f030039;
	public static final int home_banner01 = 0x7f03003a;
	public static final int home_banner02 = 0x7f03003b;
	public static final int home_banner03 = 0x7f03003c;
	public static final int home_lb = 0x7f03003d;
	public static final int ic_launcher = 0x7f03003e;
	public static final int icon_mima = 0x7f03003f;
	public static final int icon_zhanghao = 0x7f030040;
	public static final int image_indicator = 0x7f030041;
	public static final int image_indicator_focus = 0x7f030042;
	public static final int img_dot = 0x7f030043;
	/**
	 * The consecutive names index_1 to index_7 hold the consecutive ids 0x7f030044 to 0x7f03004a.
	 * Reaching one from another by arithmetic works only while those numbers stay exactly as
	 * listed.
	 */
	public static final int index_1 = 0x7f030044;
	public static final int index_2 = 0x7f030045;
	public static final int index_3 = 0x7f030046;
	public static final int index_4 = 0x7f030047;
	public static final int index_5 = 0x7f030048;
	public static final int index_6 = 0x7f030049;
	public static final int index_7 = 0x7f03004a;
	public static final int index_banner = 0x7f03004b;
	public static final int index_user = 0x7f03004c;
	public static final int index_xiaoxi = 0x7f03004d;
	public static final int inforn_card = 0x7f03004e;
	public static final int iphone = 0x7f03004f;
	public static final int iv_about_us_top = 0x7f030050;
	public static final int lh_pengyouquan = 0x7f030051;
	public static final int lh_weixin = 0x7f030052;
	public static final int login_back = 0x7f030053;
	public static final int login_btn = 0x7f030054;
	/**
	 * The false and true variants are two separate images, entries 85 and 86. This class only
	 * numbers them; choosing between them happens wherever the ids are used.
	 */
	public static final int login_save_checkbox_false = 0x7f030055;
	public static final int login_save_checkbox_true = 0x7f030056;
	public static final int login_top = 0x7f030057;
	/**
	 * menu_an_ (entries 88 to 91) and menu_no_ (92 to 95) come as two blocks of four. Each
	 * menu_an_ id is exactly four below the menu_no_ id with the same suffix; for example, home is
	 * 0x58 in one block and 0x5c in the other.
	 */
	public static final int menu_an_home = 0x7f030058;
	public static final int menu_an_qianbao = 0x7f030059;
	public static final int menu_an_sc = 0x7f03005a;
	public static final int menu_an_shezhi = 0x7f03005b;
	public static final int menu_no_home = 0x7f03005c;
	public static final int menu_no_qianbao = 0x7f03005d;
	public static final int menu_no_sc = 0x7f03005e;
	public static final int menu_no_shezhi = 0x7f03005f;
	public static final int mine_icon_grxx = 0x7f030060;
	public static final int mine_icon_gywm = 0x7f030061;
	public static final int mine_icon_jyjl = 0x7f030062;
	public static final int mine_icon_sb = 0x7f030063;
	public static final int mine_icon_smrz = 0x7f030064;
	public static final int mine_icon_sysm = 0x7f030065;
	public static final int mine_icon_xykrz = 0x7f030066;
	public static final int mine_icon_yjfk = 0x7f030067;
	public static final int mine_sj = 0x7f030068;
	public static final int mine_yh = 0x7f030069;
	/**
	 * The four money_enter_ images take entries 106 to 109, each plain name followed directly by
	 * its _hight counterpart, such as delter at 0x6a and delter_hight at 0x6b.
	 */
	public static final int money_enter_delter = 0x7f03006a;
	public static final int money_enter_delter_hight = 0x7f03006b;
	public static final int money_enter_key_bg = 0x7f03006c;
	public static final int money_enter_key_bg_hight = 0x7f03006d;
	public static final int more = 0x7f03006e;
	public static final int more01 = 0x7f03006f;
	public static final int more02 = 0x7f030070;
	public static final int more_more = 0x7f030071;
	public static final int my_loan_1 = 0x7f030072;
	public static final int my_loan_2 = 0x7f030073;
	public static final int my_loan_3 = 0x7f030074;
	public static final int my_loan_4 = 0x7f030075;
	public static final int my_loan_5 = 0x7f030076;
	public static final int my_loan_6 = 0x7f030077;
	public static final int my_loan_7 = 0x7f030078;
	public static final int my_loan_8 = 0x7f030079;
	public static final int my_loan_rmhd = 0x7f03007a;
	public static final int my_loan_wslj = 0x7f03007b;
	public static final int my_loan_ztjx = 0x7f03007c;
	public static final int or = 0x7f03007d;
	public static final int password = 0x7f03007e;
	public static final int pos_switch_m60 = 0x7f03007f;
	public static final int pos_switch_p8 = 0x7f030080;
	public static final int ppd_chicun = 0x7f030081;
	public static final int ppd_dongfang = 0x7f030082;
	public static final int ppd_huanbei = 0x7f030083;
	public static final int ppd_jfjd = 0x7f030084;
	public static final int ppd_jtou = 0x7f030085;
	public static final int ppd_logo = 0x7f030086;
	public static final int ppd_daldetec = 0x7f030087;
	public static final int ppd_shanhuan = 0x7f030088;
	public static final int ppd_xinren = 0x7f030089;
	public static final int ppd_xinye = 0x7f03008a;
	public static final int ppd_xyts = 0x7f03008b;
	public static final int ppd_yhjd = 0x7f03008c;
	public static final int ppdbjj = 0x7f03008d;
	public static final int qingchu = 0x7f03008e;
	public static final int qrcode_scan_line = 0x7f03008f;
	public static final int qukuan = 0x7f030090;
	public static final int red_close = 0x7f030091;
	public static final int refresh = 0x7f030092;
	public static final int register_xg = 0x7f030093;
	public static final int remain = 0x7f030094;
	public static final int select_pay_alipay = 0x7f030095;
	public static final int select_pay_wechat = 0x7f030096;
	public static final int sign_v2 = 0x7f030097;
	public static final int sign_yl2 = 0x7f030098;
	/**
	 * The sliding_menu_icon_ run takes 17 consecutive entries, 0x99 through 0xa9, which is 153 to
	 * 169.
	 */
	public static final int sliding_menu_icon_ce = 0x7f030099;
	public static final int sliding_menu_icon_chongzhi = 0x7f03009a;
	public static final int sliding_menu_icon_daikuan = 0x7f03009b;
	public static final int sliding_menu_icon_fenxiang = 0x7f03009c;
	public static final int sliding_menu_icon_geren = 0x7f03009d;
	public static final int sliding_menu_icon_guanyuwmen = 0x7f03009e;
	public static final int sliding_menu_icon_haikuan = 0x7f03009f;
	public static final int sliding_menu_icon_jiaoyijilv = 0x7f0300a0;
	public static final int sliding_menu_icon_qianbao = 0x7f0300a1;
	public static final int sliding_menu_icon_shengqing = 0x7f0300a2;
	public static final int sliding_menu_icon_shiming = 0x7f0300a3;
	public static final int sliding_menu_icon_shiyong = 0x7f0300a4;
	public static final int sliding_menu_icon_shoukuan = 0x7f0300a5;
	public static final int sliding_menu_icon_touxiang = 0x7f0300a6;
	public static final int sliding_menu_icon_yijian = 0x7f0300a7;
	public static final int sliding_menu_icon_yuer = 0x7f0300a8;
	public static final int sliding_menu_icon_zhengxin = 0x7f0300a9;
	public static final int spl_no_xuan = 0x7f0300aa;
	public static final int spl_xuan = 0x7f0300ab;
	public static final int splsh_01 = 0x7f0300ac;
	public static final int splsh_02 = 0x7f0300ad;
	public static final int start_background = 0x7f0300ae;
	public static final int sysm = 0x7f0300af;
	public static final int tick = 0x7f0300b0;
	public static final int user = 0x7f0300b1;
	public static final int user1 = 0x7f0300b2;
	public static final int xiaoxi = 0x7f0300b3;
	/**
	 * This is the last entry, 0xb4, so there are 181 mipmap ids numbered 0 to 180 with none
	 * skipped. These indices overlap the layout indices 0 to 188 as numbers, but no full id here
	 * equals a layout id, because the type byte differs.
	 */
	public static final int zhanghu = 0x7f0300b4;
}
