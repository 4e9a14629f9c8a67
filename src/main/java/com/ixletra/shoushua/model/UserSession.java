/*
 * Keeps the logged-in user's session id and profile text in one shared instance reached through
 * getInstance. clear sets all five fields back to null, so anything read after a clear must expect
 * null.
 */
package com.ixletra.shoushua.model;

/**
 * The logged-in user: filled by the login answer, cleared before each login.
 */
public class UserSession {
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static final UserSession instance = new UserSession();

	/**
	 * The session cookie value; it is null before login and after clear.
	 */
	private String jsessionId;
	private String photo;
	private String idCard;
	private String trueName;
	private String userName;

	public static UserSession getInstance() {
		return instance;
	}

	public void clear() {
		jsessionId = null;
		photo = null;
		idCard = null;
		trueName = null;
		userName = null;
	}

	public String getJsessionId() {
		return jsessionId;
	}

	public void setJsessionId(String jsessionId) {
		this.jsessionId = jsessionId;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
