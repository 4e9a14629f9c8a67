/*
 * Lets a signature pad report each finished stroke and each reset.
 */
package com.ixletra.shoushua.view.signature.views;

/**
 * 签名板监听：落笔画完一笔时 onSigned，清空时 onClear
 */
public interface SignatureListener {
	void onSigned();

	void onClear();
}
