/*
 * Stand-in for ShareSDK's Platform (see ShareSDK.java). The WeChat platforms share through the
 * WeChat client, so share() reports an error when that client is not installed on the device and
 * completion when it is, through the PlatformActionListener as the SDK does.
 */
package cn.sharesdk.framework;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.util.HashMap;

public class Platform {
	public static final int SHARE_WEBPAGE = 4;
	private static final int ACTION_SHARE = 9;
	private static final String WECHAT_PACKAGE = "com.tencent.mm";

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public void share(ShareParams params) {
		if (listener == null) {
			return;
		}
		try {
			ShareSDK.context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onError(this, ACTION_SHARE, new Throwable("WechatClientNotExistException"));
			return;
		}
		listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}

	public static class ShareParams {
		int shareType;
		String title;
		String text;
		String url;
		Bitmap imageData;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}
	}
}
