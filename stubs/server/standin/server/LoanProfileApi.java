package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;

import standin.server.LoanApi.Req;

/**
 * The borrower's application: first-run status, identity (name and ID number, checked by the
 * national ID rules), ID photos and the face check, the personal data and contact forms, city and
 * marriage, the phone-operator channel, the credit evaluation and its polling, and data collection.
 */
final class LoanProfileApi {
	private static final String EMAIL = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";
	private static final String ID = "\\d{17}[\\dXx]";

	private final LoanApi api;
	private final LoanState state;

	LoanProfileApi(LoanApi api) {
		this.api = api;
		this.state = api.state;
		api.api("/BorrowApp/ListingService/IsFirstUserForApp",
				r -> LoanApi.result(0, "").fluentPut("IsNewUser", !r.borrower.profileSaved));
		api.api("/BorrowApp/UserService/NewUserSetup", this::newUserSetup);
		api.api("/BorrowApp/UserService/IdNumberAuth", r -> identify(r, r.p("RealName"), r.p("IdNumber"), "实名认证成功"));
		api.api("/PPDMobileBorrow/UserService/SaveIdNumber", this::saveIdNumber);
		api.api("/PPDMobileBorrow/AuthService/SaveUserIdNumberWriteTime", this::writeTime);
		api.api("/PPDMobileBorrow/TokenService/GetUploadToken", this::uploadToken);
		api.api("/MobiLoanComm/UserDataService/SavePhoto", r -> savePhotos(r, false));
		api.api("/mobiloancomm/authenticationservice/sdkfaceauth", this::faceAuth);
		api.api("/Lend/UserService/GetBindThirdPartyChannelsV2", this::thirdParty);
		api.api("/BorrowApp/AmountService/InitAppAmountV2", this::evaluate);
		api.api("/BorrowApp/UserService/SaveNewUserData", this::saveProfile);
		api.api("/PPDMobileBorrow/AmountService/GetLoopInitAppAmountStatus", this::pollEvaluation);
		api.api("/PPDMobileBorrow/UserService/GetUserDetailByUserId", this::detail);
		api.api("/PPDMobileBorrow/UserService/SaveUserDetail", this::saveDetail);
		api.api("/borrowapp/userservice/saveuserqq", this::saveQq);
		api.api("/BorrowApp/UserService/GetUserDetail", r -> LoanApi.result(0, "")
				.fluentPut("RealName", r.borrower.realName).fluentPut("MobilePhone", r.borrower.mobile));
		api.api("/PPDMobileBorrow/UserService/GetUserCityMarriageIdAuth", r -> content(new JSONObject(true)
				.fluentPut("HasIdValue", r.borrower.idPassed ? 1 : 0)
				.fluentPut("HasMarriageValue", r.borrower.marriage > 0 ? 1 : 0)
				.fluentPut("HasCityValue", r.borrower.cityId > 0 ? 1 : 0)));
		api.api("/PPDMobileBorrow/AuthService/SaveUserCity", this::saveCity);
		api.api("/PPDMobileBorrow/AuthService/SaveUserMarriageStatus", this::saveMarriage);
		api.api("/PPDMobileBorrow/UserService/GetUserDetailStatus", r -> content(r.borrower.detailStatus));
		api.openApi("/collect/devicedata", this::collect);
	}

	static JSONObject content(Object content) {
		return LoanApi.result(0, "").fluentPut("Content", content);
	}

	/** {} -> Content {AuthStatus 1 identity passed, PassStatus the photo status, TabStatus 1 profile saved}. */
	private JSONObject newUserSetup(Req r) {
		LoanState.Borrower b = r.borrower;
		return content(new JSONObject(true).fluentPut("AuthStatus", b.idPassed ? 1 : 0)
				.fluentPut("PassStatus", b.photoStatus).fluentPut("TabStatus", b.profileSaved ? 1 : 0));
	}

	/** Null when the name and ID number can be the borrower's, else why not. */
	private String identity(LoanState.Borrower b, String name, String id) {
		LoanState.Borrower holder = state.borrowerWithId(id);
		return !name.matches("[\\u4e00-\\u9fa5·]{2,15}") ? "请输入正确的中文姓名"
				: !validId(id) ? "身份证号码无效"
				: age(id) < 18 ? "未满18周岁，暂不能借款"
				: holder != null && holder != b ? "该身份证号已被其他账号使用"
				: b.idPassed && !(b.realName.equals(name) && b.idNumber.equalsIgnoreCase(id)) ? "实名信息已认证，不能修改" : null;
	}

	/** IdNumberAuth: UserId, RealName, IdNumber. */
	private JSONObject identify(Req r, String name, String id, String message) {
		String refusal = identity(r.borrower, name, id);
		if (refusal != null) {
			return LoanApi.result(1, refusal);
		}
		r.borrower.realName = name;
		r.borrower.idNumber = id.toUpperCase();
		r.borrower.idPassed = true;
		return LoanApi.result(0, message);
	}

	/** Realname, Idnumber (RSA with the app's public key, or plain when the app has no key), Email, Educationid. */
	private JSONObject saveIdNumber(Req r) {
		String id = r.p("Idnumber");
		try {
			id = id.matches(ID) ? id : r.app.decrypt(id);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return LoanApi.result(1, "身份证号码无效");
		}
		if (!r.p("Email").matches(EMAIL)) {
			return LoanApi.result(1, "邮箱格式错误");
		}
		if (number(r.p("Educationid"), 1, 6) < 0) {
			return LoanApi.result(1, "请选择文化程度");
		}
		JSONObject answer = identify(r, r.p("Realname"), id, "认证成功");
		if (answer.getIntValue("Result") == 0) {
			r.borrower.email = r.p("Email");
			r.borrower.education = number(r.p("Educationid"), 1, 6);
		}
		return answer;
	}

	/** WriteTime (seconds spent on the form), ErorNum (rejected tries). */
	private JSONObject writeTime(Req r) {
		r.borrower.writeTime = Math.max(0, number(r.p("WriteTime"), 0, Integer.MAX_VALUE));
		r.borrower.errorNum = Math.max(0, number(r.p("ErorNum"), 0, Integer.MAX_VALUE));
		return LoanApi.result(0, "");
	}

	/** AppId (an issued app) -> Content {UploadUrl (LoanWeb's upload), Token (for one upload)}. */
	private JSONObject uploadToken(Req r) {
		LoanState.App app = state.apps.get(r.p("AppId"));
		if (app == null) {
			return LoanApi.result(1, "应用不存在");
		}
		String token = LoanState.token();
		state.uploadTokens.put(token, new LoanState.Ticket(r.borrower, app));
		return content(new JSONObject(true).fluentPut("UploadUrl", api.pagesUrl() + LoanWeb.UPLOAD).fluentPut("Token", token));
	}

	/**
	 * SaveType, PhotoInfo (Base64 of [{imgType "1" front | "3" hand-held, url}]): both photos, files this
	 * borrower uploaded (any http(s) image for third-party ones) -> photo status 2.
	 */
	private JSONObject savePhotos(Req r, boolean third) {
		String front = null;
		String hand = null;
		try {
			for (Object o : JSON.parseArray(new String(Base64.getDecoder().decode(r.p("PhotoInfo")), StandardCharsets.UTF_8))) {
				JSONObject photo = (JSONObject) o;
				String url = photo.getString("url");
				boolean known = third ? url != null && url.matches("^https?://\\S*\\.(jpg|png)$") : r.borrower.uploads.contains(url);
				front = known && "1".equals(photo.getString("imgType")) ? url : front;
				hand = known && "3".equals(photo.getString("imgType")) ? url : hand;
			}
		} catch (RuntimeException e) {
			return LoanApi.result(1, "照片信息格式错误");
		}
		if (front == null || hand == null) {
			return LoanApi.result(1, front == null ? "请上传身份证正面照" : "请上传手持身份证照");
		}
		r.borrower.frontPhoto = front;
		r.borrower.handPhoto = hand;
		r.borrower.photoStatus = 2;
		return LoanApi.result(0, "保存成功");
	}

	/** IsThirdUrl ("True" with SaveType, PhotoInfo to save first), AuthType 1, TargetUrl: the saved hand-held photo -> face status 2. */
	private JSONObject faceAuth(Req r) {
		if ("True".equals(r.p("IsThirdUrl"))) {
			JSONObject saved = savePhotos(r, true);
			if (saved.getIntValue("Result") != 0) {
				return saved;
			}
		}
		if (!"1".equals(r.p("AuthType")) || r.borrower.handPhoto.isEmpty() || !r.borrower.handPhoto.equals(r.p("TargetUrl"))) {
			return LoanApi.result(1, "人脸识别失败，请重新上传手持身份证照");
		}
		r.borrower.faceAuthStatus = 2;
		return LoanApi.result(0, "认证成功");
	}

	/** ThirdBindsSource ("106" the phone operator) -> Content [{ThirdBindsSource, used_status "1" offered, bind_status "1" done}]. */
	private JSONObject thirdParty(Req r) {
		JSONArray channels = new JSONArray();
		if ("106".equals(r.p("ThirdBindsSource"))) {
			channels.add(new JSONObject(true).fluentPut("ThirdBindsSource", "106").fluentPut("used_status", "1")
					.fluentPut("bind_status", r.borrower.phoneAuthorized ? "1" : "0"));
		}
		return content(channels);
	}

	/** {}: starts the credit evaluation (identity and ID photos needed); "正在评估中,请耐心等待" while one runs. */
	private JSONObject evaluate(Req r) {
		LoanState.Borrower b = r.borrower;
		if (b.evaluateStatus == 0) {
			return LoanApi.result(1, "正在评估中,请耐心等待");
		}
		if (!b.idPassed || b.photoStatus != 2) {
			return LoanApi.result(1, b.idPassed ? "请先上传身份证照片" : "请先完成实名认证");
		}
		b.evaluateStatus = 0;
		b.evaluationStarted = state.now();
		b.noticePending = false;
		return LoanApi.result(0, "已提交额度评估");
	}

	/** UserId, Email, Education 1-6, Marriage 1-5, ProvinceId, CityId. */
	private JSONObject saveProfile(Req r) {
		int education = number(r.p("Education"), 1, 6);
		int marriage = number(r.p("Marriage"), 1, 5);
		int province = number(r.p("ProvinceId"), 1, Integer.MAX_VALUE);
		int city = number(r.p("CityId"), 1, Integer.MAX_VALUE);
		String refusal = !r.p("Email").matches(EMAIL) ? "邮箱格式错误" : education < 0 ? "请选择学历"
				: marriage < 0 ? "请选择婚姻状况" : province < 0 || city < 0 ? "请补充地区信息" : null;
		if (refusal != null) {
			return LoanApi.result(1, refusal);
		}
		LoanState.Borrower b = r.borrower;
		b.email = r.p("Email");
		b.education = education;
		b.marriage = marriage;
		b.provinceId = province;
		b.cityId = city;
		b.profileSaved = true;
		return LoanApi.result(0, "保存成功");
	}

	/**
	 * AppId, SourceType -> ResultMessage, Content {isShowMsg (the evaluation's outcome, told once),
	 * Amount (the limit), isContinueRequest (while it runs)}.
	 */
	private JSONObject pollEvaluation(Req r) {
		LoanState.Borrower b = r.borrower;
		boolean tell = b.noticePending && b.evaluateStatus > 0;
		b.noticePending = b.noticePending && !tell;
		String message = !tell ? "" : b.evaluateStatus == 1 ? "恭喜您获得" + b.limit.intValue() + "元借款额度" : "很遗憾，您的额度评估未通过";
		return LoanApi.result(0, message).fluentPut("Content", new JSONObject(true).fluentPut("isShowMsg", tell)
				.fluentPut("Amount", tell ? b.limit.intValue() : 0).fluentPut("isContinueRequest", b.evaluateStatus == 0));
	}

	/** {} -> Content with the details form's fields (UserInfoLoadCallback, BindBankCardActivity). */
	private JSONObject detail(Req r) {
		LoanState.Borrower b = r.borrower;
		return content(new JSONObject(true).fluentPut("realname", b.realName).fluentPut("idnumber", b.idNumber)
				.fluentPut("qq", b.qq).fluentPut("isidnumberpass", b.idPassed ? 1 : 0)
				.fluentPut("education", b.education).fluentPut("marriage", b.marriage)
				.fluentPut("employmentstatus", b.employmentStatus)
				.fluentPut("immediatecontentid", b.immediate.id).fluentPut("immediatecontentname", b.immediate.name)
				.fluentPut("immediatecontentphone", b.immediate.phone).fluentPut("immediatecontenttype", b.immediate.type)
				.fluentPut("othercontentid", b.other.id).fluentPut("othercontentname", b.other.name)
				.fluentPut("othercontentphone", b.other.phone).fluentPut("othercontenttype", b.other.type));
	}

	/** The details form: realname, idnumber, qq, education, marriage, employmentstatus and the two contacts. */
	private JSONObject saveDetail(Req r) {
		LoanState.Borrower b = r.borrower;
		String direct = r.p("immediatecontentphone");
		String other = r.p("othercontentphone");
		String refusal = identity(b, r.p("realname"), r.p("idnumber"));
		refusal = refusal != null ? refusal : !r.p("qq").matches("\\d{5,11}") ? "QQ号格式错误"
				: number(r.p("education"), 1, 6) < 0 || number(r.p("marriage"), 1, 5) < 0
						|| number(r.p("employmentstatus"), 1, 99) < 0 ? "请完善个人信息"
				: number(r.p("immediatecontenttype"), 1, 99) < 0 || number(r.p("othercontenttype"), 1, 99) < 0
						|| r.p("immediatecontentname").isEmpty() || r.p("othercontentname").isEmpty() ? "请完善联系人信息"
				: !direct.matches("1\\d{10}") || !other.matches("1\\d{10}") || direct.equals(other)
						|| direct.equals(b.mobile) || other.equals(b.mobile) ? "联系人手机号码有误" : null;
		if (refusal != null) {
			return LoanApi.result(1, refusal);
		}
		identify(r, r.p("realname"), r.p("idnumber"), "");
		b.qq = r.p("qq");
		b.education = number(r.p("education"), 1, 6);
		b.marriage = number(r.p("marriage"), 1, 5);
		b.employmentStatus = number(r.p("employmentstatus"), 1, 99);
		contact(b.immediate, r, "immediatecontent");
		contact(b.other, r, "othercontent");
		return LoanApi.result(0, "保存成功");
	}

	private void contact(LoanState.Contact contact, Req r, String prefix) {
		contact.id = contact.id.isEmpty() ? LoanState.token().substring(0, 8) : contact.id;
		contact.name = r.p(prefix + "name");
		contact.phone = r.p(prefix + "phone");
		contact.type = number(r.p(prefix + "type"), 1, 99);
	}

	/** QQ: 5 to 11 digits. */
	private JSONObject saveQq(Req r) {
		if (!r.p("QQ").matches("\\d{5,11}")) {
			return LoanApi.result(1, "请输入正确的QQ号");
		}
		r.borrower.qq = r.p("QQ");
		return LoanApi.result(0, "QQ号保存成功");
	}

	/** provinceId, cityId -> Content (the message CitySubmitHandler shows). */
	private JSONObject saveCity(Req r) {
		int province = number(r.p("provinceId"), 1, Integer.MAX_VALUE);
		int city = number(r.p("cityId"), 1, Integer.MAX_VALUE);
		if (province < 0 || city < 0) {
			return LoanApi.result(1, "请选择省份和城市");
		}
		r.borrower.provinceId = province;
		r.borrower.cityId = city;
		return content("所在城市已保存");
	}

	/** marriageStatusId 1-3 -> Content (the message MarriageSubmitHandler shows). */
	private JSONObject saveMarriage(Req r) {
		int marriage = number(r.p("marriageStatusId"), 1, 3);
		if (marriage < 0) {
			return LoanApi.result(1, "请选择婚姻状况");
		}
		r.borrower.marriage = marriage;
		return content("婚姻状况已保存");
	}

	/** UserKey, DeviceInfo (JSON text): kept by user key. */
	private JSONObject collect(Req r) {
		try {
			if (r.p("UserKey").isEmpty() || JSON.parseObject(r.p("DeviceInfo")) == null) {
				return LoanApi.result(1, "数据为空");
			}
		} catch (RuntimeException e) {
			return LoanApi.result(1, "数据格式错误");
		}
		state.collected.put(r.p("UserKey"), r.p("DeviceInfo"));
		return LoanApi.result(0, "");
	}

	/** The number when it is an integer from min to max, else -1. */
	static int number(String text, int min, int max) {
		try {
			int n = Integer.parseInt(text.trim());
			return n >= min && n <= max ? n : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** 18 characters: a real birth date at 6-13 and the check character of GB 11643. */
	static boolean validId(String id) {
		if (!id.matches(ID) || age(id) < 0) {
			return false;
		}
		int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weights[i];
		}
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	/** Whole years since the birth date in the ID number, -1 when it is not a past date. */
	private static int age(String id) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			format.setLenient(false);
			Calendar birth = Calendar.getInstance();
			birth.setTime(format.parse(id.substring(6, 14)));
			Calendar today = Calendar.getInstance();
			int years = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
			birth.set(Calendar.YEAR, today.get(Calendar.YEAR));
			return birth.after(today) ? years - 1 : years;
		} catch (ParseException e) {
			return -1;
		}
	}
}
