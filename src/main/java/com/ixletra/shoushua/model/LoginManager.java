package com.ixletra.shoushua.model;

/**
 * Whether the app has passed through the login screen in this process.
 */
public class LoginManager {
	private static final LoginManager instance = new LoginManager();

	private boolean active;

	public static LoginManager getInstance() {
		return instance;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isLoggedIn() {
		return active;
	}

	public boolean isLogin() {
		return active;
	}
}
