/*
 * Turns the status chosen in ActTransactionDetails' spinner into the queryKeyword used by later
 * transaction queries. Four label strings map to "", "00", "99" and "01", and a label that matches
 * none of them leaves the keyword unchanged.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.view.View;
import android.widget.AdapterView;

class StatusFilterListener implements android.widget.AdapterView.OnItemSelectedListener {

    final ActTransactionDetails activity;

    StatusFilterListener(ActTransactionDetails acttransactiondetails)
    {
        activity = acttransactiondetails;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // No query is sent from here, so the new keyword takes effect when
        // TransactionRefreshListener next queries.
        String status = adapterview.getItemAtPosition(i).toString();
        if(status.equals("\u5168\u90E8"))
            activity.queryKeyword = "";
        else
        if(status.equals("\u6210\u529F"))
            activity.queryKeyword = "00";
        else
        if(status.equals("\u5931\u8D25"))
            activity.queryKeyword = "99";
        else
        if(status.equals("\u672A\u4E0A\u4F20\u7B7E\u8D2D\u5355"))
            activity.queryKeyword = "01";
    }

    @Override
    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
