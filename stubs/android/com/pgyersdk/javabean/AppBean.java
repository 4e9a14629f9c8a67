/* Part of the stand-in for Pgyer's update service (see PgyUpdateManager). */
package com.pgyersdk.javabean;

public class AppBean {
	private final String versionName;
	private final String releaseNote;

	public AppBean(String versionName, String releaseNote) {
		this.versionName = versionName;
		this.releaseNote = releaseNote;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getReleaseNote() {
		return releaseNote;
	}
}
