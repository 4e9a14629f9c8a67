/*
 * Holds the service URLs the screens call, each made by appending a fixed path to one base URL.
 * baseUrl is read once when the class loads, from the loan.apiUrl system property or its default.
 * The instance fields are concatenated when the single instance is created, so changing baseUrl
 * after getInstance() first runs leaves the URLs already built unchanged.
 */
package com.daldetec.loan.auth;

public class ApiEndpoints {
    /**
     * Static, so the property must be set before the class is first used. A later assignment
     * affects only instances created afterwards, and getInstance() creates just one.
     */
    public static String baseUrl = System.getProperty("loan.apiUrl", "https://openapi.lender.example");
	static ApiEndpoints instance;
	
	/**
	 * Created on the first call. Every later call returns the same object, holding the URLs
	 * computed at that moment.
	 */
	public static ApiEndpoints getInstance(){
		if(instance == null){
			instance = new ApiEndpoints();
		}
		
		return instance;
	}

	
	/**
	 * Path casing differs between entries and is sent exactly as written, because these strings
	 * are used unchanged as request URLs.
	 */
	public String saveUserQqUrl = baseUrl + "/borrowapp/userservice/saveuserqq";
	public String getUserDetailUrl = baseUrl + "/BorrowApp/UserService/GetUserDetail";
	public String getBindThirdPartyChannelsUrl = baseUrl + "/Lend/UserService/GetBindThirdPartyChannelsV2";
	public String isFirstUserForAppUrl = baseUrl + "/BorrowApp/ListingService/IsFirstUserForApp";
	public String idNumberAuthUrl = baseUrl + "/BorrowApp/UserService/IdNumberAuth";
	public String saveNewUserDataUrl= baseUrl + "/BorrowApp/UserService/SaveNewUserData";
	public String loanScheduleUrl= baseUrl + "/Lend/LoanService/LoanSchedule";
	public String newUserSetupUrl= baseUrl + "/BorrowApp/UserService/NewUserSetup";
	public String ratesUrl= baseUrl + "/BorrowApp/ListingService/Rates";
	public String getCurrentUserAmountUrl= baseUrl + "/PPDMobileBorrow/AccountService/GetCurrentUserAmount";
	public String initAppAmountUrl= baseUrl + "/BorrowApp/AmountService/InitAppAmountV2";
	public String getUserWaitingRepaymentAmountUrl= baseUrl + "/PPDMobileBorrow/RepaymentService/GetUserWaitingRepaymentAmount";
	public String getUserIsSurePublishUrl= baseUrl + "/PPDMobileBorrow/AccountService/GetUserIsSurePublish";
	public String getUserDetailStatusUrl= baseUrl + "/PPDMobileBorrow/UserService/GetUserDetailStatus";
	public String getCurrentMonthRepaymentUrl= baseUrl + "/PPDMobileBorrow/RepaymentService/GetCurrentMonthRepayment";
	public String getUserWithholdBanksUrl= baseUrl + "/PPDMobileBorrow/UserBankService/GetUserWithholdBanks";
	public String getUserDetailByUserIdUrl= baseUrl + "/PPDMobileBorrow/UserService/GetUserDetailByUserId";
	public String saveUserDetailUrl= baseUrl + "/PPDMobileBorrow/UserService/SaveUserDetail";
	public String getUserCityMarriageIdAuthUrl= baseUrl + "/PPDMobileBorrow/UserService/GetUserCityMarriageIdAuth";
	public String saveIdNumberUrl= baseUrl + "/PPDMobileBorrow/UserService/SaveIdNumber";
	public String justRepaymentUrl= baseUrl + "/PPDMobileBorrow/RepaymentService/JustRepayment";
	public String getAvailableBalanceUrl=baseUrl + "/PPDMobileBorrow/UserService/GetAvailableBalance";
	public String withholdProcessUrl=baseUrl + "/PPDMobileBorrow/UserBankService/WithholdProcess";
	public String sendWithholdProcessValidationCodeUrl=baseUrl + "/PPDMobileBorrow/UserBankService/SendWithholdProcessValidationCode";
	public String calculateWithholdFeeMoneyUrl=baseUrl + "/PPDMobileBorrow/UserBankService/CalculteWithholdFeeMoney";
	public String getLoopInitAppAmountStatusUrl=baseUrl + "/PPDMobileBorrow/AmountService/GetLoopInitAppAmountStatus";
	public String createListingUrl=baseUrl + "/PPDMobileBorrow/ListingService/Create";
	public String saveUserIdNumberWriteTimeUrl=baseUrl + "/PPDMobileBorrow/AuthService/SaveUserIdNumberWriteTime";
	public String saveUserCityUrl=baseUrl + "/PPDMobileBorrow/AuthService/SaveUserCity";
	public String saveUserMarriageStatusUrl=baseUrl + "/PPDMobileBorrow/AuthService/SaveUserMarriageStatus";
	/**
	 * Union-login token query, separate from the refresh call in ApiClient, which posts to the
	 * loan.authUrl base instead of this one.
	 */
	public String queryRefreshTokenUrl=baseUrl + "/PPDMobileBorrow/UnionLoginService/QueryRefreshToken";
	public String accountExistUrl=baseUrl +"/auth/registerservice/accountexist";
	public String registerUrl=baseUrl +"/auth/registerservice/register";
	public String getUploadTokenUrl=baseUrl +"/PPDMobileBorrow/TokenService/GetUploadToken";
	public String savePhotoUrl=baseUrl +"/MobiLoanComm/UserDataService/SavePhoto";
	public String queryApplicationInfoByAppIdUrl=baseUrl +"/open/PublicOpenApiService/QueryApplicationInfoByAppID";
	public String sdkFaceAuthUrl=baseUrl +"/mobiloancomm/authenticationservice/sdkfaceauth";
	public String sendSmsAuthCodeUrl=baseUrl +"/auth/authservice/sendsmsauthcode";
	public String sendSmsRegisterCodeUrl=baseUrl +"/auth/registerservice/sendsmsregistercode";
	public String smsAuthCodeLoginUrl=baseUrl +"/open/oauthservice/smsauthcodelogin";
	public String smsCodeRegisterUrl=baseUrl +"/open/registerservice/smscoderegister";
	public String getBankListUrl=baseUrl +"/PPDMobileBorrow/UserBankService/GetBankList";
	public String sendBindBankCardValidateCodeUrl=baseUrl +"/PPDMobileBorrow/UserBankService/SendBindBankCardValidateCode";
	public String bindUserBankCardUrl=baseUrl +"/PPDMobileBorrow/UserBankService/BindUserBankCard";

}
