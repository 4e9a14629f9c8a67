/*
 * Handles one page of ActTransactionDetails' transaction query, and both outcomes dismiss the
 * loading dialog and end the refresh animation. A "00" reply turns each balance_running_list entry
 * into a TradeRecord with a status text and appends it to the activity's transactions. A failed
 * reply moves pageIndex back so the same page is requested again. Clearing the list for a fresh
 * query is left to TransactionRefreshListener.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.Dialog;
import android.view.View;

import com.ixletra.shoushua.model.TradeRecord;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONArray;
import org.json.JSONObject;

class TransactionQueryCallback implements ResultCallback {

    final ActTransactionDetails activity;

    final Dialog dialog;

    /**
     * Transaction type stamped on every record this callback builds, taking the place of the
     * trans_type value from the reply.
     */
    final String type;


    TransactionQueryCallback(ActTransactionDetails acttransactiondetails, Dialog dialog, String type)
    {
        activity = acttransactiondetails;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onError(com.android.volley.VolleyError error, String message)
    {
        // The loading dialog is dismissed on errors as well, and a failed next page is asked for
        // again on the next pull-up.
        if (activity.pageIndex > 1) activity.pageIndex--;
        ToastHelper.showShortText(activity.context, message);
        activity.listView.onRefreshComplete();
        dialog.dismiss();
    }

    @Override
    public void onSuccess(String code, String message, JSONObject jsonobject)
    {
        // Dismissed before the branches. onRefreshComplete then runs in every branch, either
        // before the early return or on the last line.
        dialog.dismiss();
        if("00".equals(code))
        {
            JSONArray jsonarray = JsonUtils.getJSONArray(jsonobject, "balance_running_list");
            if(jsonarray.length() <= 0)
            {
                // Past page 1, an empty page means the data has run out; on page 1 it means there
                // are no records at all. pageIndex is not moved back here, so after an empty page
                // 3 the next pull-up asks for page 4.
                if(Integer.valueOf(activity.pageIndex).intValue() > 1)
                    ToastHelper.showShortText(activity.context, "\u6CA1\u6709\u66F4\u591A\u7684\u4EA4\u6613\u8BB0\u5F55\u4E86");
                else
                    ToastHelper.showShortText(activity.context, "\u60A8\u8FD8\u6CA1\u6709\u4EA4\u6613\u8BB0\u5F55");
                // Refreshed even though nothing was added, so a list cleared by a new query shows
                // as empty.
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                return;
            }
            activity.listView.setVisibility(View.VISIBLE);
            for(int i = 0; i < jsonarray.length(); i++)
            {
                JSONObject item = JsonUtils.getJSONObjectAt(jsonarray, i);
                LogUtil.logError((new StringBuilder()).append("json: ").append(item).toString());
                TradeRecord traderecord = new TradeRecord();
                traderecord.setAmount(JsonUtils.getString(item, "amount"));
                traderecord.setBankCard(JsonUtils.getString(item, "bank_card"));
                traderecord.setTransDatetime(JsonUtils.getString(item, "posp_trans_datetime"));
                traderecord.setRequestResult(JsonUtils.getString(item, "pos_request_result"));
                traderecord.setResultCode(JsonUtils.getString(item, "pay_channel_result_code"));
                traderecord.setBodyNo(JsonUtils.getString(item, "body_no"));
                traderecord.setCustomerName(JsonUtils.getString(item, "customer_name"));
                traderecord.setCustomerCode(JsonUtils.getString(item, "customer_code"));
                traderecord.setSerialNo(JsonUtils.getString(item, "posp_serial_no"));
                traderecord.setRspDesc(JsonUtils.getString(item, "rsp_dsc"));
                traderecord.setSignPic(JsonUtils.getString(item, "sign_pic"));
                traderecord.setId(JsonUtils.getString(item, "id"));
                traderecord.setChannelCustomerName(JsonUtils.getString(item, "pay_channel_customer_name"));
                traderecord.setPospCustomerCode(JsonUtils.getString(item, "posp_customer_code"));
                traderecord.setTransType(JsonUtils.getString(item, "trans_type"));
                // Runs after the JSON value is read, so every record carries the type this
                // callback was created with.
                traderecord.setTransType(type);
                // Records whose pos_request_result equals this code get one of two texts, chosen
                // by whether sign_pic is null or empty or has a value; any other result gets a
                // third text.
                if(JsonUtils.getString(item, "pos_request_result").equals("100150000"))
                    if(traderecord.getSignPic() == null)
                        traderecord.setStatusText("\u4EA4\u6613\u6210\u529F,\u7B7E\u8D2D\u5355\u672A\u4E0A\u4F20");
                    else
                    if(traderecord.getSignPic().equals(""))
                        traderecord.setStatusText("\u4EA4\u6613\u6210\u529F,\u7B7E\u8D2D\u5355\u672A\u4E0A\u4F20");
                    else
                        traderecord.setStatusText("\u4EA4\u6613\u6210\u529F");
                else
                    traderecord.setStatusText("\u4EA4\u6613\u5931\u8D25");
                // Appended, not replaced, so earlier pages stay and this page follows them.
                activity.transactions.add(traderecord);
            }

            activity.adapter.notifyDataSetChanged();
        } else
        {
            // Example: a failed request for page 3 sets pageIndex back to 2, so the next pull-up
            // raises it to 3 again. Page 1 is never reduced below 1.
            if (activity.pageIndex > 1) activity.pageIndex--;
            ToastHelper.showShortText(activity.context, message);
        }
        activity.listView.onRefreshComplete();
    }
}
