package com.ixletra.shoushua;

import android.graphics.Bitmap;

/**
 * Server addresses and request endpoints
 *
 */
public class ApiUrls {
	/**
	 * These are three consecutive values, ordered high to low, and each is one apart from the
	 * next.
	 */
	public static int requestTypeHigh=4099;
	public static int requestTypeMid=4098;
	public static int requestTypeLow=4097;

	public static String typeKey="type";

	/**
	 * This is a shared, mutable slot that starts out null.
	 */
	public static Bitmap cachedBitmap=null;

	/**
	 * Unlike most endpoints here, login uses the "handbrush_new_" prefix instead of
	 * "handbrush_Pay_".
	 */
	public static String getLoginUrl() {
		return baseUrl+"handbrush_new_login.do";
	}



	public static String getAppUpdateCheckUrl() {
		return baseUrl + "handbrush_Pay_appUpdateCheck.do";
	}

	public static String getBannerListUrl() {
		return baseUrl + "handbrush_Pay_bannerList.do";
	}

	public static String getJsonUploadUrl() {
		return baseUrl + "json_upload_accept.do";
	}

	public static String getEditPhotoUrl() {
		return baseUrl + "handbrush_Pay_editPhoto.do";
	}

	public static String getMessageListUrl() {
		return baseUrl + "handbrush_Pay_lookMessageList.do";
	}

	public static String getTransRecordUrl() {
		return baseUrl + "handbrush_Pay_trans_record.do";
	}

	/**
	 * This is the T1 variant of getTransRecordUrl, and its path has no "Pay_" segment.
	 */
	public static String getT1TransRecordUrl() {
		return baseUrl + "handbrush_t1_trans_record.do";
	}

	public static String getMyPosUrl() {
		return baseUrl + "handbrush_Pay_myPos.do";
	}

	public static String getModifyPasswordUrl() {
		return baseUrl + "handbrush_Pay_modifyPassword.do";
	}

	public static String getBankCardListUrl() {
		return baseUrl + "handbrush_Pay_bankCardList.do";
	}

	public static String getTrueNameCheckUrl() {
		return baseUrl + "handbrush_Pay_is_true_name.do";
	}

	public static String getNewCheckCodeUrl() {
		return baseUrl + "handbrush_Pay_newCheckCode.do";
	}

	public static String getEditPasswordUrl() {
		return baseUrl + "handbrush_Pay_editPassword.do";
	}

	public static String getRegisterUrl() {
		return baseUrl + "handbrush_Pay_register.do";
	}
	public static String getSignInUrl() {
		return baseUrl + "handbrush_Pay_signIn.do";
	}

	public static String getConsumerUrl() {
		return baseUrl + "handbrush_Pay_consumer.do";
	}

	public static String getT1ConsumerUrl() {
		return baseUrl + "handbrush_Pay_T1_consumer.do";
	}

	public static String getListBanksUrl() {
		return baseUrl + "handbrush_Pay_listBanks.do";
	}

	public static String getBankBranchesUrl() {
		return baseUrl + "handbrush_Pay_bankBranches.do";
	}

	public static String getBindBankCardUrl() {
		return baseUrl + "handbrush_Pay_bindBankCard.do";
	}

	public static String getBankUnionCodeUrl() {
		return baseUrl + "handbrush_Pay_bankUnionCode.do";
	}

	public static String getTrueNameUrl() {
		return baseUrl + "handbrush_Pay_true_name.do";
	}

	public static String getBankSaveConsumeUrl() {
		return baseUrl + "handbrush_Pay_bankSaveSonsume.do";
	}

	public static String getMyRateUrl() {
		return baseUrl + "handbrush_Pay_myRate.do";
	}

	public static String getAuthCreditCardPreUrl() {
		return baseUrl + "handbrush_Pay_AuthCreditCardPre.do";
	}

	/**
	 * The last few getters use paths without any handbrush prefix, so they sit directly under
	 * baseUrl.
	 */
	public static String getRechargeResultUrl() {
		return baseUrl + "getAppRechargeRS.do";
	}

	public static String getLocalCardInfoUrl() {
		return baseUrl + "getLocalCardInfo.do";
	}

	public static String getUserQuotaUrl() {
		return baseUrl + "handbrush_Pay_getUserQuota.do";
	}

	public static String getIdCardBeUsedUrl(){
		return baseUrl + "check_IdCard_BeUsed.do";
	}

	/**
	 * baseUrl and serverUrl read the property separately and use the same default, so baseUrl
	 * always equals serverUrl followed by "app/" unless one of them is reassigned later.
	 */
	public static String baseUrl = System.getProperty("woshua.serverUrl",
			"https://203.0.113.10:9235/") + "app/";

	public static String serverUrl = System.getProperty("woshua.serverUrl",
			"https://203.0.113.10:9235/");
}
