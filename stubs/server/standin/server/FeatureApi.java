package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Account features: transaction records (T+0 and T+1), settlement card list and binding with the
 * bank directory, card readers, quota, phone recharge; and, under their own paths, the two outside
 * look-ups: the phone-number carrier (tcc.taobao.com/cc/json/mobile_tel_segment.htm) and the
 * bank-card type (e.apix.cn/apixcredit/bankcardinfo/bankcardinfo).
 */
final class FeatureApi {
	/** Mobile number blocks by their first three digits. */
	private static final String[][] CARRIERS = {
			{"中国移动", "134 135 136 137 138 139 147 150 151 152 157 158 159 172 178 182 183 184 187 188 195 197 198"},
			{"中国联通", "130 131 132 145 155 156 166 175 176 185 186 196"},
			{"中国电信", "133 149 153 173 177 180 181 189 190 191 193 199"}};

	private final State state;

	FeatureApi(StandInServer server) {
		this.state = server.state();
		server.route("/app/handbrush_Pay_trans_record.do", c -> records(c, "0"));
		server.route("/app/handbrush_t1_trans_record.do", c -> records(c, "1"));
		server.route("/app/handbrush_Pay_bankCardList.do", this::bankCardList);
		server.route("/app/handbrush_Pay_myPos.do", this::myPos);
		server.route("/app/handbrush_Pay_listBanks.do", this::listBanks);
		server.route("/app/handbrush_Pay_bankBranches.do", this::bankBranches);
		server.route("/app/handbrush_Pay_bankUnionCode.do", this::bankUnionCode);
		server.route("/app/handbrush_Pay_bindBankCard.do", this::bindBankCard);
		server.route("/app/handbrush_Pay_getUserQuota.do", this::userQuota);
		server.route("/app/getAppRechargeRS.do", this::recharge);
		server.route("/cc/json/mobile_tel_segment.htm", this::carrier);
		server.route("/apixcredit/bankcardinfo/bankcardinfo", this::cardInfo);
	}

	/**
	 * username, pageSize, action_flag, start_time, end_time (yyyy-MM-dd or ""), page, rsCode ("" all,
	 * "00" success, "99" failed, "01" success without slip), sign(username) -> balance_running_list,
	 * newest first (TransactionQueryCallback).
	 */
	private void records(Call c, String transType) throws IOException {
		State.User user = c.signedUser(c.param("username"));
		if (user == null) {
			return;
		}
		long from;
		long to;
		try {
			from = day(c.param("start_time"), Long.MIN_VALUE);
			to = day(c.param("end_time"), Long.MAX_VALUE - 86400000L) + 86400000L;
		} catch (ParseException e) {
			c.reply("01", "日期格式错误", null);
			return;
		}
		String rsCode = c.param("rsCode");
		List<State.Transaction> found = new ArrayList<State.Transaction>();
		for (int i = state.transactions.size() - 1; i >= 0; i--) {
			State.Transaction t = state.transactions.get(i);
			boolean status = rsCode.isEmpty() || rsCode.equals("00") && t.success || rsCode.equals("99") && !t.success
					|| rsCode.equals("01") && t.success && t.signPic.isEmpty();
			if (t.phone.equals(user.phone) && t.transType.equals(transType) && t.actionFlag.equals(c.param("action_flag"))
					&& t.time >= from && t.time < to && status) {
				found.add(t);
			}
		}
		JSONArray list = new JSONArray();
		for (State.Transaction t : HomeApi.page(found, c)) {
			list.add(new JSONObject(true).fluentPut("id", t.id).fluentPut("amount", t.amount.toPlainString())
					.fluentPut("bank_card", t.bankCard).fluentPut("posp_trans_datetime", String.valueOf(t.time))
					.fluentPut("pos_request_result", t.success ? State.TRANS_OK : State.TRANS_FAILED)
					.fluentPut("pay_channel_result_code", t.success ? "00" : "99").fluentPut("body_no", t.bodyNo)
					.fluentPut("customer_name", t.customerName).fluentPut("customer_code", t.phone)
					.fluentPut("posp_serial_no", t.serialNo).fluentPut("rsp_dsc", t.rspDsc).fluentPut("sign_pic", t.signPic)
					.fluentPut("pay_channel_customer_name", t.merchantName).fluentPut("posp_customer_code", t.merchantCode)
					.fluentPut("trans_type", t.transType));
		}
		c.reply("00", "", new JSONObject().fluentPut("balance_running_list", list));
	}

	/** Midnight of a yyyy-MM-dd day, or otherwise for "". */
	private static long day(String text, long otherwise) throws ParseException {
		if (text.isEmpty()) {
			return otherwise;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
		format.setLenient(false);
		return format.parse(text).getTime();
	}

	/** username, sign(username) -> bank_card_list (BankCardQueryCallback). */
	private void bankCardList(Call c) throws IOException {
		State.User user = c.signedUser(c.param("username"));
		if (user == null) {
			return;
		}
		JSONArray list = new JSONArray();
		for (State.Card card : user.cards) {
			list.add(new JSONObject(true).fluentPut("bank_card_code", card.code).fluentPut("bank_card_name", card.name)
					.fluentPut("bank_name", card.bank).fluentPut("bank_sub_name", card.branch)
					.fluentPut("bank_card_province", card.province).fluentPut("bank_card_city", card.city));
		}
		c.reply("00", "", new JSONObject().fluentPut("bank_card_list", list));
	}

	/** username, sign(username) -> my_pos_list [{operator_name, sn_code}] (MyPosListResponseHandler). */
	private void myPos(Call c) throws IOException {
		State.User user = c.signedUser(c.param("username"));
		if (user == null) {
			return;
		}
		JSONArray list = new JSONArray();
		for (State.Device device : user.devices) {
			list.add(new JSONObject(true).fluentPut("operator_name", device.operatorName).fluentPut("sn_code", device.sn));
		}
		c.reply("00", "", new JSONObject().fluentPut("my_pos_list", list));
	}

	/** No params; session -> bank_type [bank names] (BankTypeCallback). */
	private void listBanks(Call c) throws IOException {
		if (c.session() != null) {
			c.reply("00", "", new JSONObject().fluentPut("bank_type", new JSONArray(new ArrayList<Object>(state.banks))));
		}
	}

	/** bank_type (bank name), bank_province, bank_city, sign -> bankBranches [{bank_name}] (BankBranchCallback). */
	private void bankBranches(Call c) throws IOException {
		if (c.signedUser() == null) {
			return;
		}
		JSONArray list = new JSONArray();
		for (State.Branch branch : state.branches) {
			if (branch.bank.equals(c.param("bank_type")) && branch.province.equals(c.param("bank_province"))
					&& branch.city.equals(c.param("bank_city"))) {
				list.add(new JSONObject().fluentPut("bank_name", branch.name));
			}
		}
		c.reply("00", "", new JSONObject().fluentPut("bankBranches", list));
	}

	/** bank_name (the branch), sign -> union_code {bank_unionpay_code} (BankCardCallback, BankInfoCallback). */
	private void bankUnionCode(Call c) throws IOException {
		if (c.signedUser() == null) {
			return;
		}
		State.Branch branch = branch(c.param("bank_name"));
		if (branch == null) {
			c.reply("01", "未找到该支行", null);
		} else {
			c.reply("00", "", new JSONObject().fluentPut("union_code",
					new JSONObject().fluentPut("bank_unionpay_code", branch.unionCode)));
		}
	}

	private State.Branch branch(String name) {
		for (State.Branch branch : state.branches) {
			if (branch.name.equals(name)) {
				return branch;
			}
		}
		return null;
	}

	/**
	 * bank_card_code, bank_card_name, bank_name (bank), bank_sub_name (branch), bank_card_province,
	 * bank_card_city, bank_unionpay_code, check_code (the SMS code sent to the user's phone), sign:
	 * the user's settlement card becomes this one.
	 */
	private void bindBankCard(Call c) throws IOException {
		State.User user = c.signedUser();
		if (user == null) {
			return;
		}
		State.Branch branch = branch(c.param("bank_sub_name"));
		if (!c.param("bank_card_code").matches("\\d{12,19}")) {
			c.reply("01", "银行卡号格式错误", null);
		} else if (branch == null || !branch.unionCode.equals(c.param("bank_unionpay_code"))) {
			c.reply("01", "开户支行与联行号不符", null);
		} else if (!state.takeCode(user.phone, c.param("check_code"))) {
			c.reply("01", "验证码错误或已失效", null);
		} else {
			State.Card card = new State.Card();
			card.code = c.param("bank_card_code");
			card.name = c.param("bank_card_name");
			card.bank = c.param("bank_name");
			card.branch = branch.name;
			card.province = c.param("bank_card_province");
			card.city = c.param("bank_card_city");
			card.unionCode = branch.unionCode;
			user.cards.clear();
			user.cards.add(card);
			state.addMessage(user.phone, "结算卡变更", "您的结算卡已变更为" + card.bank + "尾号"
					+ card.code.substring(card.code.length() - 4) + "的银行卡。");
			c.reply("00", "绑定成功", null);
		}
	}

	/** account (no sign); session -> day_trans_limit, one_trans_limit (LimitsCallback). */
	private void userQuota(Call c) throws IOException {
		State.User user = c.session();
		if (user == null) {
			return;
		}
		if (!user.phone.equals(c.param("account"))) {
			c.reply("01", "账号与登录用户不符", null);
		} else {
			c.reply("00", "", new JSONObject(true).fluentPut("day_trans_limit", String.valueOf(user.dayTransLimit))
					.fluentPut("one_trans_limit", String.valueOf(user.oneTransLimit)));
		}
	}

	/** Phone (number to top up), Payment (amount), sign: takes the top-up order. */
	private void recharge(Call c) throws IOException {
		State.User user = c.signedUser();
		if (user == null) {
			return;
		}
		BigDecimal amount = HomeApi.amount(c.param("Payment"));
		if (carrier(c.param("Phone")) == null) {
			c.reply("01", "手机号码格式错误", null);
		} else if (amount == null) {
			c.reply("01", "充值金额错误", null);
		} else {
			c.reply("00", "充值订单已受理", new JSONObject().fluentPut("order_id", state.addRecharge(user, c.param("Phone"), amount).id));
		}
	}

	private static String carrier(String tel) {
		for (String[] carrier : CARRIERS) {
			if (tel.matches("1\\d{10}") && (" " + carrier[1] + " ").contains(" " + tel.substring(0, 3) + " ")) {
				return carrier[0];
			}
		}
		return null;
	}

	/** Stands for tcc.taobao.com/cc/json/mobile_tel_segment.htm?tel=: a GBK script assignment with catName. */
	private void carrier(Call c) throws IOException {
		String tel = c.param("tel");
		String carrier = carrier(tel);
		// Unlike the public tcc.taobao.com segment service, whose reply also carries province,
		// areaVid, ispVid and carrier for the number's segment, this stub writes only mts, catName
		// and telString, takes catName from the fixed three-digit prefix table in CARRIERS, and
		// leaves catName out entirely when the number is not eleven digits starting with 1 or its
		// prefix is not listed.
		String body = "__GetZoneResult_ = {\n    mts:'" + (tel.length() >= 7 ? tel.substring(0, 7) : tel) + "',\n"
				+ (carrier == null ? "" : "    catName:'" + carrier + "',\n") + "    telString:'" + tel + "'\n}";
		c.send(200, "text/html;charset=GBK", body.getBytes(Charset.forName("GBK")));
	}

	/** Stands for e.apix.cn/apixcredit/bankcardinfo/bankcardinfo?cardno=: msg "请求成功" and data.cardtype. */
	private void cardInfo(Call c) throws IOException {
		State.Bin bin = c.param("cardno").matches("\\d{12,19}") ? state.bin(c.param("cardno")) : null;
		if (bin == null) {
			c.json(new JSONObject().fluentPut("msg", "未查询到该卡信息"));
		} else {
			c.json(new JSONObject(true).fluentPut("msg", "请求成功").fluentPut("data", new JSONObject(true)
					.fluentPut("cardno", c.param("cardno")).fluentPut("bankname", bin.bank).fluentPut("cardtype", bin.cardType)));
		}
	}
}
