/*
 * Holds one bank card's bank, branch, holder name, card number, province and city as plain string
 * fields. The first four can be read and written; province and city can only be set, so they show
 * up only in toString, which lists all six fields and prints "null" for any unset one.
 */
package com.ixletra.shoushua.model;

/**
 * A settlement bank card of the account.
 */
public class BankCard {
	private String bankName;
	private String bankSubName;
	private String bankCardName;
	private String bankCardCode;
	private String bankCardProvince;
	private String bankCardCity;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankSubName() {
		return bankSubName;
	}

	public void setBankSubName(String bankSubName) {
		this.bankSubName = bankSubName;
	}

	public String getBankCardName() {
		return bankCardName;
	}

	public void setBankCardName(String bankCardName) {
		this.bankCardName = bankCardName;
	}

	public String getBankCardCode() {
		return bankCardCode;
	}

	public void setBankCardCode(String bankCardCode) {
		this.bankCardCode = bankCardCode;
	}

	public void setBankCardProvince(String bankCardProvince) {
		this.bankCardProvince = bankCardProvince;
	}

	public void setBankCardCity(String bankCardCity) {
		this.bankCardCity = bankCardCity;
	}

	@Override
	public String toString() {
		return "BankCard [bankName=" + bankName + ", bankSubName=" + bankSubName + ", bankCardName="
				+ bankCardName + ", bankCardCode=" + bankCardCode + ", bankCardProvince="
				+ bankCardProvince + ", bankCardCity=" + bankCardCity + "]";
	}
}
