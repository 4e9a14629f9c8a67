package com.ixletra.shoushua.model;

/**
 * The user's real-name state from the login answer: value A is its message, value B its status
 * ("0" failed, "1" not submitted, "2" under review, "3" verified).
 */
public class SessionConfig {
	private static final SessionConfig instance = new SessionConfig();

	private String message;
	private String trueNameStatus;

	public static SessionConfig getInstance() {
		return instance;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTrueNameStatus(String trueNameStatus) {
		this.trueNameStatus = trueNameStatus;
	}

	public String getValueA() {
		return message;
	}

	public String getValueB() {
		return trueNameStatus;
	}

	public String getTrueNameStatus() {
		return trueNameStatus;
	}
}
