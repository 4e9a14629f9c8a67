/*
 * Reads one transaction's fields from a JSON object through JsonUtils.getString into final
 * strings. Every constructor call also replaces the shared instance that getInstance returns.
 */
package com.ixletra.shoushua.model;

import com.ixletra.shoushua.net.JsonUtils;

import org.json.JSONObject;

/**
 * The payment just made (the consume answer's "trans_runing"). Building one makes it the current
 * instance, which the receipt screen reads.
 */
public class PaymentResult {
	/**
	 * Stays null until the first PaymentResult is built, and afterwards always points to the one
	 * built most recently.
	 */
	private static PaymentResult instance;

	private final String pospCustomerCode;
	private final String payChannelCustomerName;
	private final String bankCard;
	private final String originTransTime;
	private final String amount;
	private final String recordId;

	public PaymentResult(JSONObject transaction) {
		pospCustomerCode = JsonUtils.getString(transaction, "posp_customer_code");
		payChannelCustomerName = JsonUtils.getString(transaction, "pay_channel_customer_name");
		bankCard = JsonUtils.getString(transaction, "bank_card");
		// The JSON key differs from the field name: origin_c_trans_time_str fills originTransTime.
		originTransTime = JsonUtils.getString(transaction, "origin_c_trans_time_str");
		amount = JsonUtils.getString(transaction, "amount");
		recordId = JsonUtils.getString(transaction, "id");
		// The instance is published before the constructor returns, so a caller on another thread
		// could in principle see it before the fields are visible.
		instance = this;
	}

	public static PaymentResult getInstance() {
		return instance;
	}

	public String getPospCustomerCode() {
		return pospCustomerCode;
	}

	public String getPayChannelCustomerName() {
		return payChannelCustomerName;
	}

	public String getBankCard() {
		return bankCard;
	}

	public String getOriginTransTime() {
		return originTransTime;
	}

	public String getAmount() {
		return amount;
	}

	public String getRecordId() {
		return recordId;
	}
}
