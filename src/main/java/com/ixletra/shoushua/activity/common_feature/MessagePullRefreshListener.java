/*
 * Drives paging for the message list: pulling down restarts from page 1, and pulling up asks for
 * the next page.
 */
package com.ixletra.shoushua.activity.common_feature;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

//消息列表刷新监听
class MessagePullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	ActMessage messageActivity;

	MessagePullRefreshListener(ActMessage activity) {
		messageActivity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Clearing first makes the page-1 reply replace the list instead of adding to it.
		messageActivity.messages.clear();
		messageActivity.pageNo = 1;
		messageActivity.loadMessages("1");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The increment happens before the request; an empty page steps it back, e.g. an empty
		// page 3 returns pageNo to 2.
		messageActivity.pageNo++;
		messageActivity.loadMessages(messageActivity.pageNo + "");
	}
}
