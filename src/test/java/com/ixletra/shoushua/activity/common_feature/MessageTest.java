/*
 * Checks the notices reached from the main screen. Twelve messages arrive newest first in pages of
 * 10; a pull up at the end loads the last 2, and a second pull up reports that there are no more.
 * A pull down at the top goes back to page 1, and tapping a row opens that message's detail.
 * pull() drives the refresh through real touch events on the pull-to-refresh view.
 */
package com.ixletra.shoushua.activity.common_feature;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ixletra.shoushua.activity.main.MainScreenTest;
import com.ixletra.shoushua.model.Message2;
import com.ixletra.woshua.R;

import org.junit.Test;

public class MessageTest extends MainScreenTest {

	/** Scrolls the list to its top (dy > 0) or its end (dy < 0), drags it by dy pixels and lets go. */
	private void pull(ActMessage screen, int dy) {
		// Five scrolls of 1000 pixels take the rows to their edge, so the drag that follows starts
		// from the top or the end.
		ListView rows = screen.listView.getRefreshableView();
		for (int i = 0; i < 5; i++) {
			rows.scrollListBy(dy > 0 ? -1000 : 1000);
		}
		// For a pull up with dy = -400, the touch starts at y 410 and ends at 10. For a pull down
		// it starts at 10 and ends at 410.
		float y = dy > 0 ? 10 : 10 - dy;
		long t = SystemClock.uptimeMillis();
		// The finger goes down, moves a quarter of dy twice and then the whole of dy, and is
		// lifted there, all at one timestamp.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 4}, {MotionEvent.ACTION_MOVE, dy / 4},
				{MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}}) {
			screen.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, y + e[1], 0));
		}
		host.run(0);
	}

	@Test
	public void noticesComeInPagesAndOpenTheirDetail() {
		for (int i = 1; i <= 12; i++) {
			server.state().addMessage("13800000106", "通知" + i, "内容" + i);
		}
		click(main("13800000106"), R.id.ll_notice);
		ActMessage screen = (ActMessage) host.run(0);
		runUntil(() -> screen.messages.size() == 10);
		assertEquals("通知12", ((Message2) screen.messages.get(0)).getTitle());
		pull(screen, -400);
		runUntil(() -> screen.messages.size() == 12);
		pull(screen, -400);
		shows("您没有更多的消息...");
		// The empty pull leaves the page number at 2.
		assertEquals(2, screen.pageNo);
		pull(screen, 400);
		runUntil(() -> screen.messages.size() == 10);
		assertEquals(1, screen.pageNo);

		// Position 0 is the header, so position 2 is the second message, "通知11".
		screen.listView.getRefreshableView().performItemClick(null, 2, 2);
		Activity detail = host.run(0);
		assertEquals("通知11", textOf(detail, R.id.tv_title));
		assertEquals("内容11", textOf(detail, R.id.tv_content));
	}
}
