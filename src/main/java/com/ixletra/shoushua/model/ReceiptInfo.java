/*
 * Holds a holder's identity and settlement-card details as twelve plain string fields that several
 * screens fill in turn. It implements Serializable and every field is a String, so a whole
 * instance can be put into an Intent or Bundle as one object. userName can only be set; the other
 * fields can be both set and read. No value is checked or normalised, so each getter returns
 * exactly what was last set, or null.
 */
package com.ixletra.shoushua.model;

import java.io.Serializable;

/**
 * The card holder and settlement card gathered across the verification and card-change screens.
 */
public class ReceiptInfo implements Serializable {
	/**
	 * Stored separately from userName, which has a setter but no getter.
	 */
	private String name;
	private String phone;
	private String cardNo;
	private String idCard;
	private String sex;
	private String subbranchName;
	private String bankName;
	private String province;
	private String city;
	/**
	 * Set and returned as given, with no check on its format or length.
	 */
	private String unionCode;
	private String userName;
	private String smsCode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	/** "100340000" man, "100340001" woman. */
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSubbranchName() {
		return subbranchName;
	}

	public void setSubbranchName(String subbranchName) {
		this.subbranchName = subbranchName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getUnionCode() {
		return unionCode;
	}

	public void setUnionCode(String unionCode) {
		this.unionCode = unionCode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/** The SMS code the user typed. */
	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
}
