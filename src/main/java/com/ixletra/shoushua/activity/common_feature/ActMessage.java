/*
 * Shows a paged message list. initData builds the adapter over the shared messages list, enables
 * pulling in both directions, and loads page 1. loadMessages shows a loading dialog and queues a
 * JSON request for ten items per page, and MessageListResponseHandler receives the results
 * together with that dialog. Pull gestures go to MessagePullRefreshListener, which holds this
 * activity. Tapping an item opens ActMessageInfo with that message's title, creation time and
 * content.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.adapter.MessageAdapter;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.model.Message2;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.woshua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActMessage extends BaseTopActivity implements AdapterView.OnItemClickListener {

	/**
	 * The adapter displays this same list, and item clicks read its entries as Message2.
	 */
	List messages;
	/**
	 * The page number starts at 1; in this class it is read only for the first load.
	 */
	int pageNo = 1;
	PullToRefreshListView listView;
	MessageAdapter adapter;
	private Map params;

	@Override
	public String getTopTitle() {
		return "消息列表";
	}

	@Override
	public int getLayoutId(Bundle bundle) {
		return R.layout.activity_refresh_listview;
	}

	@Override
	public void initViews(Bundle bundle) {
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

	}

	@Override
	public void initData(Bundle bundle) {
		super.initData(bundle);

		messages = new ArrayList();
		adapter = new MessageAdapter(context, messages);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		listView.setMode(PullToRefreshBase.Mode.BOTH);

		params = new HashMap();
		listView.setOnRefreshListener(new MessagePullRefreshListener(this));
		loadMessages(pageNo + "");

	}

	public void loadMessages(String pageNo) {
		// Each load creates its own dialog and hands it to the handler, which is responsible for
		// closing it.
		Dialog dialog = new LoadingDialog(context);
		JsonApiRequest request = new JsonApiRequest(context, ApiUrls.getMessageListUrl(),
				RequestParams.messageListParams(pageNo, "10", "100330000"), new MessageListResponseHandler(this, dialog));
		dialog.show();
		RequestManager.addRequest(request);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent(context, ActMessageInfo.class);
		// Position is reduced by one because the pull-to-refresh list counts its header as row 0,
		// so the first message sits at position 1.
		intent.putExtra("title", ((Message2) messages.get(position - 1)).getTitle());
		intent.putExtra("time", ((Message2) messages.get(position - 1)).getCreateTime());
		intent.putExtra("content", ((Message2) messages.get(position - 1)).getContent());
		startActivity(intent);

	}
}
