package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/** Real-name verification, the ID-number check, and card-holder authentication of bank cards. */
final class VerifyApi {
	private final State state;

	VerifyApi(StandInServer server) {
		this.state = server.state();
		server.route("/app/check_IdCard_BeUsed.do", this::idCardUsed);
		server.route("/app/handbrush_Pay_AuthCreditCardPre.do", this::authenticateCard);
		server.route("/app/handbrush_Pay_true_name.do", this::trueName);
		server.route("/app/handbrush_Pay_is_true_name.do", this::isTrueName);
	}

	/** man_id_card, sign -> data {result_code, result_message} (AuthProtocolCallback). */
	private void idCardUsed(Call c) throws IOException {
		State.User user = c.signedUser();
		if (user == null) {
			return;
		}
		boolean used = state.idCardHolder(c.param("man_id_card"), user) != null;
		c.reply("00", "", new JSONObject().fluentPut("data", new JSONObject(true).fluentPut("result_code", used ? "01" : "00")
				.fluentPut("result_message", used ? "该身份证号已被其他账号使用" : "")));
	}

	/**
	 * bank_crad_no, user_crad_name, id_card_no, tel (reserved phone, "" when not asked), card_type,
	 * union_code, sign -> data {ret_code, rsp_dsc} (AuthenticationCallback, AuthenticateCallback,
	 * AuthenticateResultListener). The holder's name and ID number (and phone when sent) must be those
	 * the card's bank holds; a card may fail three times a day. A card that passes is checked for the user.
	 */
	private void authenticateCard(Call c) throws IOException {
		State.User user = c.signedUser();
		if (user == null) {
			return;
		}
		String cardNo = c.param("bank_crad_no");
		State.CardHolder holder = state.cardHolders.get(cardNo);
		String failure = state.authFailures(cardNo) >= 3 ? "该银行卡今日认证错误次数已超过3次，请明日再试"
				: holder == null ? "银行卡认证失败，请核对卡号"
				: !holder.name.equals(c.param("user_crad_name")) || !holder.idCard.equalsIgnoreCase(c.param("id_card_no"))
						? "持卡人姓名或身份证号与银行预留信息不符"
				: !c.param("tel").isEmpty() && !holder.phone.equals(c.param("tel")) ? "预留手机号与银行预留信息不符" : null;
		if (failure == null) {
			user.checkedCards.add(cardNo);
		} else {
			state.authFailed(cardNo);
		}
		c.reply("00", "", new JSONObject().fluentPut("data", new JSONObject(true).fluentPut("ret_code", failure == null ? "00" : "01")
				.fluentPut("rsp_dsc", failure == null ? "认证成功" : failure)));
	}

	/**
	 * man_name, man_id_card, img_id_card_up, img_id_card_down, img_hand_id_card (uploaded files' urls),
	 * username, sex, sign(username) -> response_code (UploadIdentityCallback): the submission waits
	 * for review ("2") until State.approve or State.reject.
	 */
	private void trueName(Call c) throws IOException {
		State.User user = c.signedUser(c.param("username"));
		if (user == null) {
			return;
		}
		String idCard = c.param("man_id_card");
		if (user.trueNameStatus.equals("2") || user.trueNameStatus.equals("3")) {
			c.reply("01", user.trueNameStatus.equals("2") ? "实名认证审核中" : "已通过实名认证", null);
		} else if (c.param("man_name").isEmpty() || !idCard.matches("\\d{15}|\\d{17}[\\dX]")) {
			c.reply("01", "姓名或身份证号格式错误", null);
		} else if (state.idCardHolder(idCard, user) != null) {
			c.reply("01", "该身份证号已被其他账号使用", null);
		} else if (!state.uploaded(c.param("img_id_card_up")) || !state.uploaded(c.param("img_id_card_down"))
				|| !state.uploaded(c.param("img_hand_id_card"))) {
			c.reply("01", "证件照片未上传", null);
		} else {
			user.trueName = c.param("man_name");
			user.idCard = idCard;
			user.sex = c.param("sex");
			user.imgIdCardUp = c.param("img_id_card_up");
			user.imgIdCardDown = c.param("img_id_card_down");
			user.imgHandIdCard = c.param("img_hand_id_card");
			user.trueNameStatus = "2";
			user.trueNameMsg = "实名认证审核中";
			c.reply("00", "提交成功，请等待审核", null);
		}
	}

	/** sign -> message, true_name_status (VerifyResultCallback). */
	private void isTrueName(Call c) throws IOException {
		State.User user = c.signedUser();
		if (user != null) {
			c.reply("00", user.trueNameMsg, new JSONObject().fluentPut("true_name_status", user.trueNameStatus));
		}
	}
}
