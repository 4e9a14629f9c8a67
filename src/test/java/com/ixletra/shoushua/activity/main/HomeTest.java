/*
 * Walks the home tab through the banner pager, the notice link, each grid tile and the loan list,
 * then checks that the banners stop turning once their screen is finished. Helpers find the
 * visible banner page by scroll position, click grid tiles by position, and read the URL a web
 * screen loaded before closing it. Each step returns to the main screen before the next one.
 */
package com.ixletra.shoushua.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ixletra.shoushua.activity.common_feature.ActMessage;
import com.ixletra.shoushua.activity.common_feature.ActPrepaidRecharge;
import com.ixletra.shoushua.activity.common_feature.loan.ActBorrowtAtTime;
import com.ixletra.woshua.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends MainScreenTest {

	/** The page on screen in the banner pager. */
	private static ImageView shownBanner(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// A page is on screen when its left edge equals the pager's scroll offset. Before
			// layout, no child may match and null is returned.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return (ImageView) pager.getChildAt(i);
			}
		}
		return null;
	}

	/** The URL that the front web screen loaded, after which it is closed. */
	private String pageAndBack() {
		Activity web = host.run(0);
		// The URL is the last one the WebView's shadow recorded. Finishing the screen and running
		// once puts the previous screen back in front.
		String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
		web.finish();
		host.run(0);
		return url;
	}

	private Activity tile(FragmentHome home, int position) {
		AdapterView<?> grid = (AdapterView<?>) home.findView(R.id.gridview);
		// The child at that position is passed as the view, with the position also used as the id.
		grid.performItemClick(grid.getChildAt(position), position, position);
		return host.run(0);
	}

	@Test
	public void bannersNoticeAndTiles() {
		MainActivity main = main("13800000101");
		FragmentHome home = main.homeFragment;
		ViewPager banners = (ViewPager) home.bannerView.findViewById(R.id.view_pager);
		// Waits until the visible banner has a drawable, that is, until its image has loaded.
		runUntil(() -> shownBanner(banners) != null && shownBanner(banners).getDrawable() != null);
		assertEquals(3, home.bannerView.getTotalCount());
		assertEquals(330, shownBanner(banners).getDrawable().getIntrinsicWidth());
		shownBanner(banners).performClick();
		assertTrue(pageAndBack().startsWith("http://c.lattebank.com/"));

		click(main, R.id.ll_notice);
		assertTrue(host.run(0) instanceof ActMessage);
		host.front().finish();

		tile(home, 0);
		// Tile 0 opens no screen; it moves the main pager to its second page.
		assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
		assertTrue(tile(home, 1) instanceof ActPrepaidRecharge);
		host.front().finish();
		tile(home, 2);
		assertEquals("http://m.51credit.com", pageAndBack());
		tile(home, 3);
		// Without that package installed, the share shows an install prompt. After the package is
		// added through the shadow package manager, sharing from the same tile reports success.
		ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat_layout).performClick();
		host.run(0);
		assertEquals("您的手机未安装微信，请安装……", toast());
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		tile(home, 3);
		ShadowDialog.getLatestDialog().findViewById(R.id.share_wxfriend_layout).performClick();
		host.run(0);
		assertEquals("分享成功", toast());
		tile(home, 4);
		// Tile 4 only reports that the feature is not open.
		assertEquals("功能未开放", toast());

		Activity loans = tile(home, 5);
		assertTrue(loans instanceof ActBorrowtAtTime);
		AdapterView<?> rows = (AdapterView<?>) loans.findViewById(R.id.lv_daikuan);
		// Row 3 is clicked with a null view; the extra run lets the web screen start before
		// pageAndBack reads it.
		rows.performItemClick(null, 3, 3);
		host.run(0);
		assertTrue(pageAndBack().startsWith("http://m.rongzi.com/"));

		main.finish(); // the banners stop turning with their screen
		int shown = banners.getCurrentItem();
		// With the main screen finished, 6000 ms of looper time pass and the current banner must
		// not change.
		host.run(6000);
		assertEquals(shown, banners.getCurrentItem());
	}
}
