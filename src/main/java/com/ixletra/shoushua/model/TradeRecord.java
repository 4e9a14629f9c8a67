/*
 * Holds one transaction as plain string fields, each set and read through its own accessor. The
 * class has no logic and checks nothing, so every field stays null until its setter runs. Because
 * it is Serializable and all fields are strings, a whole record can be stored or passed between
 * components as one object.
 */
package com.ixletra.shoushua.model;

import java.io.Serializable;

/**
 * A transaction of the account's record list; transDatetime is in epoch milliseconds and
 * resultCode "00" means the payment went through.
 */
public class TradeRecord implements Serializable {
	/**
	 * Kept as the exact text it was set with; no unit, rounding or decimal format is applied here.
	 */
	private String amount;
	private String bankCard;
	/**
	 * A string, so ordering records by time needs a numeric parse first: compared as text, "999"
	 * comes after "1000".
	 */
	private String transDatetime;
	/**
	 * Stored apart from requestResult; the two success markers are separate fields, and nothing
	 * here keeps them in agreement.
	 */
	private String resultCode;
	private String serialNo;
	private String transType;
	private String rspDesc;
	private String requestResult;
	private String bodyNo;
	private String customerName;
	private String customerCode;
	private String signPic;
	/**
	 * Plain text identifier; nothing in this class checks that it is unique.
	 */
	private String id;
	private String channelCustomerName;
	private String pospCustomerCode;
	private String statusText;
	private String cardPhotoUrl;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getTransDatetime() {
		return transDatetime;
	}

	public void setTransDatetime(String transDatetime) {
		this.transDatetime = transDatetime;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public String getRspDesc() {
		return rspDesc;
	}

	public void setRspDesc(String rspDesc) {
		this.rspDesc = rspDesc;
	}

	/** "100150000" when the payment went through. */
	public String getRequestResult() {
		return requestResult;
	}

	public void setRequestResult(String requestResult) {
		this.requestResult = requestResult;
	}

	public void setBodyNo(String bodyNo) {
		this.bodyNo = bodyNo;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	/** URL of the signed slip; "" while none is uploaded. */
	public String getSignPic() {
		// The missing slip is marked by an empty string, not null, but the field is null before
		// the setter runs, so a check for a slip must test both.
		return signPic;
	}

	public void setSignPic(String signPic) {
		this.signPic = signPic;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setChannelCustomerName(String channelCustomerName) {
		this.channelCustomerName = channelCustomerName;
	}

	public void setPospCustomerCode(String pospCustomerCode) {
		this.pospCustomerCode = pospCustomerCode;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public void setCardPhotoUrl(String cardPhotoUrl) {
		this.cardPhotoUrl = cardPhotoUrl;
	}
}
