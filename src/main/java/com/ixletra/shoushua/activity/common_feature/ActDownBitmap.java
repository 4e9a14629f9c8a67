/*
 * Shows a sales-slip image. The image URL arrives in the "signpic" intent extra and is fetched
 * through the shared ImageLoader, and ImageDownloadCallback receives the result with this
 * activity.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.woshua.R;

public class ActDownBitmap extends BaseTopActivity {

	ImageView signImage;
	int bitmapState = 0;

	@Override
	public String getTopTitle() {
		return "签购单";
	}

	@Override
	public int getLayoutId(Bundle bundle) {
		return R.layout.activity_bitmap;
	}

	@Override
	public void initViews(Bundle bundle) {
		signImage = (ImageView) findViewById(R.id.iv_bitmap);

		LogUtil.logError("xxx=====" + this.getIntent().getStringExtra("signpic"));

		loadSignBitmap(this.getIntent().getStringExtra("signpic"));

	}

	public void loadSignBitmap(String url) {

		// A null or empty URL skips the fetch, leaving the image view as the layout defines it.
		if (!TextUtils.isEmpty(url)) {
			RequestManager.getImageLoader().get(url, new ImageDownloadCallback(ActDownBitmap.this));
		}

	}

}
