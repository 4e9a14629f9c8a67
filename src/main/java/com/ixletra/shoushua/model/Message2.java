/*
 * Holds one message row as plain strings. Title, content and creation time can be read back.
 * Extra, operator, message flag, customer reference and security can only be set, so they are kept
 * but no code shown here reads them.
 */
package com.ixletra.shoushua.model;

/**
 * A notice from the message list; createTime is in epoch milliseconds.
 */
public class Message2 {
	private String extra;
	private String title;
	private String content;
	private String operator;
	private String messageFlag;
	private String createTime;
	private String refCustomer;
	private String security;

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setMessageFlag(String messageFlag) {
		this.messageFlag = messageFlag;
	}

	/**
	 * Returned as raw text; any caller that needs a date must parse the milliseconds itself.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setRefCustomer(String refCustomer) {
		this.refCustomer = refCustomer;
	}

	public void setSecurity(String security) {
		this.security = security;
	}
}
