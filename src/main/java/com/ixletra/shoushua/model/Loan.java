package com.ixletra.shoushua.model;

/**
 * A row of the loan hub: logo (drawable id), title, subtitle and a line of text.
 */
public class Loan {
	private int ivId;
	private String title;
	private String subtitle;
	private String context;

	public int getIvId() {
		return ivId;
	}

	public void setIvId(int ivId) {
		this.ivId = ivId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getContext() {
		return context;
	}
}
