package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Card payments through a reader (ActQppdcCredit, ActP84Credit, ActJHLCredit): sign-in, the card
 * check before the PIN, the T+0 and T+1 payment, and the signed slip that completes it.
 */
final class PaymentApi {
	/** From this amount (yuan) a debit card is refused and a credit card must have passed card-holder authentication. */
	private static final BigDecimal CHECKED_FROM = new BigDecimal("2000");

	private final State state;

	PaymentApi(StandInServer server) {
		this.state = server.state();
		server.route("/app/handbrush_Pay_signIn.do", this::signIn);
		server.route("/app/getLocalCardInfo.do", this::cardCheck);
		server.route("/app/handbrush_Pay_consumer.do", c -> consume(c, "0"));
		server.route("/app/handbrush_Pay_T1_consumer.do", c -> consume(c, "1"));
		server.route("/app/handbrush_Pay_bankSaveSonsume.do", this::saveSlip);
	}

	/**
	 * customer_code, bodyNo (the reader's serial number), mcc, trans_type ("0" T+0, "1" T+1),
	 * sign(customer_code) -> signin_trans_running, batch_no, threeK, serial_no (SignInCallback,
	 * SignInCallback2, SignInResultCallback); "113" when the reader is not bound to the account.
	 */
	private void signIn(Call c) throws IOException {
		State.User user = c.signedUser(c.param("customer_code"));
		if (user == null) {
			return;
		}
		boolean bound = false;
		for (State.Device device : user.devices) {
			bound |= device.sn.equalsIgnoreCase(c.param("bodyNo"));
		}
		if (!user.trueNameStatus.equals("3")) {
			c.reply("01", "您还未通过实名认证，不能收款", null);
		} else if (!bound) {
			c.reply("113", "此设备号与账户不符", null);
		} else if (!c.param("trans_type").matches("[01]")) {
			c.reply("01", "结算类型错误", null);
		} else {
			State.SignIn signIn = state.signIn(user, c.param("bodyNo"), c.param("trans_type"));
			c.reply("00", "签到成功", new JSONObject(true).fluentPut("signin_trans_running", signIn.running)
					.fluentPut("batch_no", signIn.batchNo).fluentPut("threeK", signIn.keys).fluentPut("serial_no", signIn.serialNo));
		}
	}

	/**
	 * bank_card_no, amount (yuan), sign -> data {fk_status, fk_dsc, chk_code, chk_dsc} (CardCheckCallback,
	 * CreditTradeResponseListener, PaymentResultCallback): fk_status "00" when the card may pay the
	 * amount, else fk_dsc says why; chk_code "00" when the card passed card-holder authentication for
	 * the user, else the app sends a credit card of 2000 yuan and more to ActAuthenticateCredit.
	 */
	private void cardCheck(Call c) throws IOException {
		State.User user = c.signedUser();
		if (user == null) {
			return;
		}
		String cardNo = c.param("bank_card_no");
		BigDecimal amount = HomeApi.amount(c.param("amount"));
		String refusal = !cardNo.matches("\\d{12,19}") ? "无效的银行卡号" : amount == null ? "金额格式错误" : state.refusal(user, amount);
		boolean checked = user.checkedCards.contains(cardNo);
		c.reply("00", "", new JSONObject().fluentPut("data", new JSONObject(true)
				.fluentPut("fk_status", refusal == null ? "00" : "01").fluentPut("fk_dsc", refusal == null ? "" : refusal)
				.fluentPut("chk_code", checked ? "00" : "01").fluentPut("chk_dsc", checked ? "已认证" : "未认证")));
	}

	/**
	 * The reader's card data (cardno, track2, track3, F55, F23, F14, password, random...), bodyNo,
	 * customer_code, amount in fen, signin_trans_running, sign(customer_code + amount) -> trans_runing
	 * {id, posp_customer_code, pay_channel_customer_name, bank_card, origin_c_trans_time_str, amount}
	 * (TransactionCallback, QppdcTradeResponseListener, TransactionResultCallback). A refusal is
	 * recorded as a failed payment and answers its reason in message.
	 */
	private void consume(Call c, String transType) throws IOException {
		State.User user = c.session();
		if (user == null || !c.signed(user.phone + c.param("amount"))) {
			return;
		}
		if (!user.phone.equals(c.param("customer_code"))) {
			c.reply("89", "签名错误", null);
			return;
		}
		String cardNo = c.param("cardno");
		BigDecimal amount = c.param("amount").matches("[1-9]\\d{0,9}") ? new BigDecimal(c.param("amount")).movePointLeft(2) : null;
		State.SignIn signIn = state.takeSignIn(user, c.param("signin_trans_running"), c.param("bodyNo"), transType);
		if (signIn == null || amount == null || !cardNo.matches("\\d{12,19}")) {
			c.reply("01", signIn == null ? "签到已失效，请重新签到" : "交易信息有误", null);
			return;
		}
		State.Bin bin = state.bin(cardNo);
		String refusal = state.refusal(user, amount);
		if (refusal == null && amount.compareTo(CHECKED_FROM) >= 0) {
			refusal = bin != null && bin.cardType.equals("借记卡") ? "储蓄卡消费单笔限额2000元"
					: !user.checkedCards.contains(cardNo) ? "首次消费金额超过2000元需进行一次认证" : null;
		}
		State.Transaction t = state.addTransaction(user, transType, amount.toPlainString(), cardNo, signIn.bodyNo,
				refusal == null, refusal == null ? "交易成功" : refusal);
		t.serialNo = signIn.serialNo;
		if (refusal != null) {
			c.reply("01", refusal, null);
			return;
		}
		c.reply("00", "交易成功", new JSONObject().fluentPut("trans_runing", new JSONObject(true).fluentPut("id", t.id)
				.fluentPut("posp_customer_code", t.merchantCode).fluentPut("pay_channel_customer_name", t.merchantName)
				.fluentPut("bank_card", t.bankCard).fluentPut("amount", t.amount.toPlainString())
				.fluentPut("origin_c_trans_time_str", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t.time)))));
	}

	/**
	 * trans_id, pic_url, sign_pic (the uploaded slip's url), trans_type, sign -> "00"
	 * (RequisitionUploadCallback, SignUploadCallback): the user's payment is signed, as the records show.
	 */
	private void saveSlip(Call c) throws IOException {
		State.User user = c.signedUser();
		if (user == null) {
			return;
		}
		State.Transaction t = state.transaction(c.param("trans_id"));
		if (t == null || !t.success || !t.phone.equals(user.phone) || !t.transType.equals(c.param("trans_type"))) {
			c.reply("01", "交易不存在", null);
		} else if (!state.uploaded(c.param("sign_pic"))) {
			c.reply("01", "签购单图片未上传", null);
		} else {
			t.signPic = c.param("sign_pic");
			c.reply("00", "签购单上传成功", null);
		}
	}
}
