/*
 * Stand-in for ShareSDK's WeChat Moments platform (see cn/sharesdk/framework/ShareSDK.java).
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
