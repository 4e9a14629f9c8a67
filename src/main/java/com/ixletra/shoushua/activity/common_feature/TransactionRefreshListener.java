/*
 * Drives paging for ActTransactionDetails' refreshable list. Pull-down restarts at page 1 with an
 * emptied list. Pull-up moves to the next page, unless either date text differs from the dates of
 * the last query, in which case it restarts like pull-down. Both store the trimmed dates and query
 * with the current queryKeyword.
 */
package com.ixletra.shoushua.activity.common_feature;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TransactionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final ActTransactionDetails activity;

    TransactionRefreshListener(ActTransactionDetails acttransactiondetails)
    {
        activity = acttransactiondetails;
    }

    // 上拉加载下一页
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshview)
    {
        activity.pageIndex = 1 + activity.pageIndex;
        // Example: on page 2 with a changed start date, pageIndex becomes 1 and the old rows are
        // dropped, instead of requesting page 3.
        if(!activity.startDate.equals((new StringBuilder()).append(activity.startTimeText.getText().toString().trim()).toString()) || !activity.endDate.equals((new StringBuilder()).append(activity.stopTimeText.getText().toString().trim()).toString()))
        {
            activity.pageIndex = 1;
            activity.transactions.clear();
        }
        activity.startDate = (new StringBuilder()).append(activity.startTimeText.getText().toString().trim()).toString();
        activity.endDate = (new StringBuilder()).append(activity.stopTimeText.getText().toString().trim()).toString();
        activity.queryTransactions(activity.startDate, activity.endDate, activity.queryKeyword);
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshview)
    {
        activity.transactions.clear();
        activity.pageIndex = 1;
        activity.startDate = (new StringBuilder()).append(activity.startTimeText.getText().toString().trim()).toString();
        activity.endDate = (new StringBuilder()).append(activity.stopTimeText.getText().toString().trim()).toString();
        activity.queryTransactions(activity.startDate, activity.endDate, activity.queryKeyword);
    }
}
