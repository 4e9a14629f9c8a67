/*
 * Turns one page of the message-list reply into Message2 objects, appends them to the message
 * activity's list, refreshes its adapter and ends the pull-to-refresh. It shares pageNo, messages,
 * adapter and listView with ActMessage and MessagePullRefreshListener, which sets pageNo before
 * each request. Every outcome dismisses the progress dialog and stops the refresh indicator.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.model.Message2;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONArray;
import org.json.JSONObject;

//消息列表请求响应监听
class MessageListResponseHandler implements ResultCallback {
	ActMessage messageActivity;
	Dialog progressDialog;

	MessageListResponseHandler(ActMessage activity, Dialog progress) {
		messageActivity = activity;
		progressDialog = progress;
	}

	@Override
	public void onSuccess(String code, String msg, JSONObject response) {
		progressDialog.dismiss();
		// Code "00" marks success; any other code only shows the server message and leaves the
		// list unchanged.
		if ("00".equals(code)) {
			JSONArray msgArr = JsonUtils.getJSONArray(response,"messageList");
			// An empty page steps pageNo back, so the next pull-up asks for it again, and returns
			// before the adapter is notified.
			if (msgArr.length() <= 0) {
				ToastHelper.showShortText(messageActivity.context,
					"您没有更多的消息...");
				messageActivity.listView.onRefreshComplete();
				messageActivity.pageNo--;
				return;
			}
			// Items are appended after the ones already held, so later pages follow earlier ones.
			// The id key is stored as the message's extra, and the other keys map to setters of
			// the same meaning.
			for (int i = 0; i < msgArr.length(); i++) {
				JSONObject item = JsonUtils.getJSONObjectAt(msgArr,i);
				Message2 message = new Message2();
				message.setExtra(JsonUtils.getString(item,"id"));
				message.setTitle(JsonUtils.getString(item,"title"));
				message.setContent(JsonUtils.getString(item,"content"));
				message.setOperator(JsonUtils.getString(item,"operator"));
				message.setMessageFlag(JsonUtils.getString(item,"message_flag"));
				message.setCreateTime(JsonUtils.getString(item,"create_time"));
				message.setRefCustomer(JsonUtils.getString(item,"ref_customer"));
				message.setSecurity(JsonUtils.getString(item,"security"));
				messageActivity.messages.add(message);
			}
			// The adapter is notified only after the whole page is added, so the list redraws once
			// per page.
			messageActivity.adapter.notifyDataSetChanged();
		} else {
			ToastHelper.showShortText(messageActivity.context, msg);
		}
		messageActivity.listView.onRefreshComplete();
	}

	@Override
	public void onError(VolleyError error, String msg) {
		// A failed request leaves pageNo as the pull-up listener already advanced it.
		ToastHelper.showShortText(messageActivity.context, msg);
		messageActivity.listView.onRefreshComplete();
		progressDialog.dismiss();
	}
}
