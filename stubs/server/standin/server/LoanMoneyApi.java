/*
 * Answers the borrower's money endpoints from in-memory LoanState and shared State rather than
 * from a payment or banking backend. Each handler registered in the constructor reads r.borrower,
 * then either refuses with Result 1 and a message or changes that state. Repayment and withholding
 * only mark installments paid or lower the stored balance.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import standin.server.LoanApi.Req;

/**
 * The borrower's money: limit and balances, whether a loan can be asked for, the loan products,
 * listings and their schedule, bank cards (bound with an SMS code to the card's phone), and
 * repayment from the balance or by withholding from a card (fee and SMS code).
 */
final class LoanMoneyApi {
	/** CodeMsg that sends the borrower to bind a card (WithdrawalResponseHandler). */
	private static final String NO_CARD = "loan-0038-01";

	private final LoanApi api;
	private final LoanState state;
	private final State shared;

	LoanMoneyApi(LoanApi api) {
		this.api = api;
		this.state = api.state;
		this.shared = api.server.state();
		api.api("/PPDMobileBorrow/AccountService/GetCurrentUserAmount", r -> LoanProfileApi.content(new JSONObject(true)
				.fluentPut("CurrentUsableAmount", usable(r.borrower)).fluentPut("CurrentAmount", r.borrower.limit)
				.fluentPut("WaittingPayAmount", r.borrower.waiting())));
		api.api("/PPDMobileBorrow/RepaymentService/GetUserWaitingRepaymentAmount", this::waiting);
		api.api("/PPDMobileBorrow/AccountService/GetUserIsSurePublish", this::canBorrow);
		api.api("/BorrowApp/ListingService/Rates", this::rates);
		api.api("/PPDMobileBorrow/ListingService/Create", this::create);
		api.api("/Lend/LoanService/LoanSchedule", this::schedule);
		api.api("/PPDMobileBorrow/UserBankService/GetBankList", this::banks);
		api.api("/PPDMobileBorrow/UserBankService/SendBindBankCardValidateCode", this::sendBindCode);
		api.api("/PPDMobileBorrow/UserBankService/BindUserBankCard", this::bindCard);
		api.api("/PPDMobileBorrow/UserBankService/GetUserWithholdBanks", this::cards);
		api.api("/PPDMobileBorrow/RepaymentService/GetCurrentMonthRepayment", this::dueThisMonth);
		api.api("/PPDMobileBorrow/UserService/GetAvailableBalance", r -> LoanProfileApi.content(r.borrower.balance));
		api.api("/PPDMobileBorrow/RepaymentService/JustRepayment", this::repayFromBalance);
		api.api("/PPDMobileBorrow/UserBankService/CalculteWithholdFeeMoney", this::fee);
		api.api("/PPDMobileBorrow/UserBankService/SendWithholdProcessValidationCode", this::sendWithholdCode);
		api.api("/PPDMobileBorrow/UserBankService/WithholdProcess", this::withhold);
	}

	private static BigDecimal usable(LoanState.Borrower b) {
		return b.limit.subtract(b.lent()).max(BigDecimal.ZERO);
	}

	/** The next unpaid installment of the borrower's current listing, when that listing has the id (or any id given ""). */
	private static LoanState.Installment due(LoanState.Borrower b, String listingId) {
		LoanState.Listing l = b.current();
		return l == null || !(listingId.isEmpty() || listingId.equals(String.valueOf(l.id))) ? null : l.due();
	}

	private static String day(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	/** {} -> Content {IsHasWaitingPaymentAmount, RepaymentDays (to the due date, negative when overdue), RepaymentMoney}. */
	private JSONObject waiting(Req r) {
		LoanState.Installment due = due(r.borrower, "");
		JSONObject content = new JSONObject(true).fluentPut("IsHasWaitingPaymentAmount", due == null ? 0 : 1);
		if (due != null) {
			Calendar today = Calendar.getInstance();
			today.setTimeInMillis(state.now());
			Calendar day = Calendar.getInstance();
			day.setTimeInMillis(due.due);
			for (Calendar c : new Calendar[] {today, day}) {
				c.set(Calendar.HOUR_OF_DAY, 12);
			}
			content.put("RepaymentDays", Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0));
			content.put("RepaymentMoney", due.amount.toPlainString());
		}
		return LoanProfileApi.content(content);
	}

	/** {} -> Content.Result {IsPublish 1 when a loan can be asked for, IsNotPublishMsg, BindStatus, PhotoStatus, FaceAuthStatus}. */
	private JSONObject canBorrow(Req r) {
		LoanState.Borrower b = r.borrower;
		LoanState.Listing l = b.current();
		String refusal = b.evaluateStatus != 1 ? "您的额度评估尚未通过" : l != null && !l.failed() ? "您有一笔借款正在进行中"
				: usable(b).signum() <= 0 ? "您当前额度不足" : null;
		return LoanProfileApi.content(new JSONObject().fluentPut("Result", new JSONObject(true)
				.fluentPut("IsPublish", refusal == null ? 1 : 0).fluentPut("IsNotPublishMsg", refusal == null ? "" : refusal)
				.fluentPut("BindStatus", b.cards.isEmpty() ? 0 : 1).fluentPut("PhotoStatus", b.photoStatus)
				.fluentPut("FaceAuthStatus", b.faceAuthStatus)));
	}

	/** {} -> InitPay, InitQuickPay, PayDefault, QuickPayDefault, the four product lists, RateHtmlUrl (the fee page). */
	private JSONObject rates(Req r) {
		return LoanApi.result(0, "").fluentPut("InitPay", state.initPay).fluentPut("InitQuickPay", state.initQuickPay)
				.fluentPut("PayDefault", state.payDefault).fluentPut("QuickPayDefault", state.quickPayDefault)
				.fluentPut("QuickRates", products(state.quickRates)).fluentPut("QuickPayRates", products(state.quickPayRates))
				.fluentPut("Rates", products(state.rates)).fluentPut("PayRates", products(state.payRates))
				.fluentPut("RateHtmlUrl", api.pagesUrl() + LoanWeb.FEE_PAGE);
	}

	private static JSONArray products(List<LoanState.Product> list) {
		JSONArray array = new JSONArray();
		for (LoanState.Product p : list) {
			array.add(new JSONObject(true).fluentPut("Months", p.months).fluentPut("Rate", p.rate)
					.fluentPut("ServiceRate", p.serviceRate).fluentPut("ManageRate", p.manageRate)
					.fluentPut("PayRate", p.payRate).fluentPut("RateId", p.rateId).fluentPut("PayType", p.payType));
		}
		return array;
	}

	/**
	 * ClientType, Amount, PayType, Months, Rate, IsPay ("True"/"False"), ChannelSource, ListingType ("2"
	 * quick products, "1" the others) -> Content {ListingId}; without a card, CodeMsg loan-0038-01.
	 */
	private JSONObject create(Req r) {
		LoanState.Borrower b = r.borrower;
		LoanState.Listing current = b.current();
		if (b.evaluateStatus != 1 || b.limit.signum() <= 0) {
			return LoanApi.result(1, "您还没有借款额度");
		}
		if (current != null && !current.failed()) {
			return LoanApi.result(1, "您有一笔借款正在进行中");
		}
		if (b.cards.isEmpty()) {
			return LoanApi.result(1, "请先绑定银行卡").fluentPut("CodeMsg", NO_CARD);
		}
		boolean quick = "2".equals(r.p("ListingType"));
		boolean pay = "True".equals(r.p("IsPay"));
		int choice = quick ? state.initQuickPay : state.initPay;
		LoanState.Product product = null;
		for (LoanState.Product p : quick ? (pay ? state.quickPayRates : state.quickRates) : (pay ? state.payRates : state.rates)) {
			boolean same = String.valueOf(p.months).equals(r.p("Months")) && p.rate.equals(r.p("Rate")) && p.payType.equals(r.p("PayType"));
			product = same ? p : product;
		}
		BigDecimal amount = HomeApi.amount(r.p("Amount"));
		String refusal = amount == null || amount.compareTo(BigDecimal.valueOf(100)) < 0 ? "借款金额不能小于100"
				: amount.compareTo(usable(b)) > 0 ? "借款金额超出可用额度" : product == null ? "请选择借款期限"
				: choice == 1 && !pay || choice == 2 && pay ? "增值服务选择有误" : null;
		if (refusal != null) {
			return LoanApi.result(1, refusal);
		}
		LoanState.Listing l = state.addListing(b, amount, product, pay, r.p("ChannelSource"));
		return LoanProfileApi.content(new JSONObject().fluentPut("ListingId", l.id)).fluentPut("ResultMessage", "借款申请已提交");
	}

	/**
	 * {} -> Content {is_bind_bankcard, borrow_progress, is_fail_listing (2 failed), LoanProcessDetail
	 * {EvaluateStatus, LoanStatus (0 wait, 1 may borrow, 2 borrowed), PreAuditStatus, LastAuditStatus,
	 * CallbackStatus, Months, BorrowAmount, LastListingId (a repaid one)}}.
	 */
	private JSONObject schedule(Req r) {
		LoanState.Borrower b = r.borrower;
		LoanState.Listing l = b.current();
		int repaid = 0;
		for (LoanState.Listing earlier : b.listings) {
			repaid = earlier.repaid() ? earlier.id : repaid;
		}
		JSONObject detail = new JSONObject(true).fluentPut("EvaluateStatus", Math.max(0, b.evaluateStatus))
				.fluentPut("LoanStatus", l != null ? 2 : b.evaluateStatus == 1 && usable(b).signum() > 0 ? 1 : 0)
				.fluentPut("PreAuditStatus", l == null ? 0 : l.preAuditStatus).fluentPut("LastAuditStatus", l == null ? 0 : l.lastAuditStatus)
				.fluentPut("CallbackStatus", l == null ? 0 : l.callbackStatus)
				.fluentPut("Months", l == null ? "" : String.valueOf(l.product.months))
				.fluentPut("BorrowAmount", l == null ? "" : l.amount.toPlainString()).fluentPut("LastListingId", repaid);
		return LoanProfileApi.content(new JSONObject(true).fluentPut("is_bind_bankcard", b.cards.isEmpty() ? 0 : 1)
				.fluentPut("borrow_progress", String.valueOf(l == null ? 0 : l.progress))
				.fluentPut("is_fail_listing", l != null && l.failed() ? 2 : 0).fluentPut("LoanProcessDetail", detail));
	}

	/** {} -> Content [{BankId, BankName}] from the shared bank directory. */
	private JSONObject banks(Req r) {
		JSONArray banks = new JSONArray();
		for (int i = 0; i < shared.banks.size(); i++) {
			banks.add(new JSONObject(true).fluentPut("BankId", String.valueOf(i + 1)).fluentPut("BankName", shared.banks.get(i)));
		}
		return LoanProfileApi.content(banks);
	}

	/** MobilePhone (the card's), BankCardNum, BankId, Requestor -> Content = WithholdBillNo; the code goes to the phone. */
	private JSONObject sendBindCode(Req r) {
		LoanState.Borrower b = r.borrower;
		String number = r.p("BankCardNum");
		int bank = LoanProfileApi.number(r.p("BankId"), 1, shared.banks.size());
		State.Bin bin = shared.bin(number);
		boolean bound = false;
		for (LoanState.Card card : b.cards) {
			bound |= card.number.equals(number);
		}
		String refusal = b.realName.isEmpty() ? "请先完成实名认证" : bank < 0 ? "请选择银行" : !number.matches("\\d{16,19}") ? "银行卡号格式错误"
				: bin != null && !bin.bank.equals(shared.banks.get(bank - 1)) ? "银行卡与所选银行不符"
				: !r.p("MobilePhone").matches("1\\d{10}") ? "手机号码格式错误" : bound ? "该银行卡已绑定" : null;
		if (refusal != null) {
			return LoanApi.result(1, refusal);
		}
		LoanState.Card card = new LoanState.Card();
		card.bankId = String.valueOf(bank);
		card.bankName = shared.banks.get(bank - 1);
		card.number = number;
		card.mobile = r.p("MobilePhone");
		String bill = "W" + LoanState.token().substring(0, 16);
		state.pendingCards.put(b.userId + "/" + bill, card);
		api.server.sendCode(card.mobile);
		return LoanProfileApi.content(bill).fluentPut("ResultMessage", "验证码已发送");
	}

	/** MobilePhone, BankBranchId, BankCardNum, BankId, ValidateCode, WithholdBillNo, Requestor: the card of that bill. */
	private JSONObject bindCard(Req r) {
		LoanState.Borrower b = r.borrower;
		LoanState.Card card = state.pendingCards.get(b.userId + "/" + r.p("WithholdBillNo"));
		if (card == null || !card.number.equals(r.p("BankCardNum")) || !card.bankId.equals(r.p("BankId"))
				|| !card.mobile.equals(r.p("MobilePhone"))) {
			return LoanApi.result(1, "银行卡信息与验证码不符，请重新获取验证码");
		}
		if (!shared.takeCode(card.mobile, r.p("ValidateCode"))) {
			return LoanApi.result(1, "验证码错误或已失效");
		}
		state.pendingCards.remove(b.userId + "/" + r.p("WithholdBillNo"));
		card.id = LoanState.token().substring(0, 8);
		b.cards.add(card);
		return LoanApi.result(0, "绑定成功");
	}

	/** BankType -> Content [{BankAccountId, BankId, BankName, BankCardNum}], the cards that can be withheld. */
	private JSONObject cards(Req r) {
		JSONArray cards = new JSONArray();
		for (LoanState.Card card : r.borrower.cards) {
			cards.add(new JSONObject(true).fluentPut("BankAccountId", card.id).fluentPut("BankId", card.bankId)
					.fluentPut("BankName", card.bankName).fluentPut("BankCardNum", card.number));
		}
		return LoanProfileApi.content(cards);
	}

	/**
	 * {} -> Content {RepaymentMoney, ListingOrderId, TimeCount (installment/of), CurrentListMoney,
	 * WithdrawDate, WaitRepaymentCount, NextDate} of the next installment; no Content when none is due.
	 */
	private JSONObject dueThisMonth(Req r) {
		LoanState.Installment due = due(r.borrower, "");
		if (due == null) {
			return LoanApi.result(0, "暂无待还款");
		}
		LoanState.Listing l = r.borrower.current();
		int unpaid = 0;
		for (LoanState.Installment i : l.installments) {
			unpaid += i.paid ? 0 : 1;
		}
		return LoanProfileApi.content(new JSONObject(true).fluentPut("RepaymentMoney", due.amount).fluentPut("ListingOrderId", l.id)
				.fluentPut("TimeCount", due.no + "/" + l.installments.size()).fluentPut("CurrentListMoney", l.amount.toPlainString())
				.fluentPut("WithdrawDate", day(l.released)).fluentPut("WaitRepaymentCount", String.valueOf(unpaid))
				.fluentPut("NextDate", day(due.due)));
	}

	/** Date, Money (the installment), ListloanOrderId: paid from the available balance. */
	private JSONObject repayFromBalance(Req r) {
		LoanState.Borrower b = r.borrower;
		LoanState.Installment due = due(b, r.p("ListloanOrderId"));
		BigDecimal money = HomeApi.amount(r.p("Money"));
		String refusal = due == null ? "没有待还的借款" : money == null || money.compareTo(due.amount) != 0 ? "还款金额与应还金额不符"
				: b.balance.compareTo(money) < 0 ? "账户余额不足" : null;
		if (refusal != null) {
			return LoanApi.result(1, refusal);
		}
		b.balance = b.balance.subtract(money);
		return paid(b, due);
	}

	private static JSONObject paid(LoanState.Borrower b, LoanState.Installment due) {
		due.paid = true;
		return LoanApi.result(0, b.current() == null ? "借款已还清" : "还款成功");
	}

	/** Amount, FeeType "v1" -> Content = the withholding fee (0.5 %, at least 2.00). */
	private JSONObject fee(Req r) {
		BigDecimal amount = HomeApi.amount(r.p("Amount"));
		if (amount == null || !"v1".equals(r.p("FeeType"))) {
			return LoanApi.result(1, amount == null ? "金额格式错误" : "不支持的费率类型");
		}
		return LoanProfileApi.content(LoanState.withholdFee(amount).toPlainString());
	}

	private static LoanState.Card card(LoanState.Borrower b, String id) {
		for (LoanState.Card card : b.cards) {
			if (card.id.equals(id)) {
				return card;
			}
		}
		return null;
	}

	/** BankAccountId, LoanId, Amount (with or without the fee), FeeType: the code goes to the card's phone. */
	private JSONObject sendWithholdCode(Req r) {
		LoanState.Card card = card(r.borrower, r.p("BankAccountId"));
		LoanState.Installment due = due(r.borrower, r.p("LoanId"));
		BigDecimal amount = HomeApi.amount(r.p("Amount"));
		String refusal = card == null ? "银行卡不存在" : due == null ? "没有待还的借款"
				: amount == null || amount.compareTo(due.amount) < 0 ? "代扣金额有误" : !"v1".equals(r.p("FeeType")) ? "不支持的费率类型" : null;
		if (refusal != null) {
			return LoanApi.result(1, refusal);
		}
		api.server.sendCode(card.mobile);
		return LoanApi.result(0, "验证码已发送至银行预留手机");
	}

	/** BankAccountId, Amount (the installment), Fee (as CalculteWithholdFeeMoney), Requestor, ValidationCode, OutTradeNo. */
	private JSONObject withhold(Req r) {
		LoanState.Borrower b = r.borrower;
		LoanState.Card card = card(b, r.p("BankAccountId"));
		LoanState.Installment due = due(b, "");
		BigDecimal amount = HomeApi.amount(r.p("Amount"));
		BigDecimal fee = HomeApi.amount(r.p("Fee"));
		String refusal = card == null ? "银行卡不存在" : due == null ? "没有待还的借款"
				: amount == null || amount.compareTo(due.amount) != 0 ? "还款金额与应还金额不符"
				: fee == null || fee.compareTo(LoanState.withholdFee(amount)) != 0 ? "手续费有误"
				: !shared.takeCode(card.mobile, r.p("ValidationCode")) ? "验证码错误或已失效" : null;
		// Once the checks pass, the installment is marked paid without debiting the card for the
		// amount or the fee, and OutTradeNo is ignored. A real withholding service takes the money
		// from the bound card.
		return refusal != null ? LoanApi.result(1, refusal) : paid(b, due);
	}
}
