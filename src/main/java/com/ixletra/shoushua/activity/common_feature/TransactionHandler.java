/*
 * Applies date and popup messages to ActTransactionDetails on the thread of this Handler's looper.
 * Code 11 writes the start date and code 12 the stop date, each as year, month and day from the
 * message's Map joined with hyphens. Code 121 shows the start-time popup anchored to the ly_top
 * view, and any other code is ignored.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.os.Handler;
import android.os.Message;

import com.ixletra.woshua.R;

import java.util.Map;

class TransactionHandler extends Handler {

    final ActTransactionDetails activity;

    TransactionHandler(ActTransactionDetails acttransactiondetails)
    {
        activity = acttransactiondetails;
    }

    @Override
    public void handleMessage(Message message)
    {
        // obj is cast before the switch, so every message, code 121 included, must carry a Map or
        // null.
        Map map = (Map)message.obj;
        switch(message.what)
        {
        default:
            return;

        case 11: // '\013'
            activity.startTimeText.setText((new StringBuilder()).append((String)map.get("year")).append("-").append((String)map.get("month")).append("-").append((String)map.get("day")).toString());
            return;

        case 121: // 'y'
            activity.startTimePicker.showAtLocation((android.view.View) activity.findViewById(R.id.ly_top), 81, 0, 0);
            return;

        case 12: // '\f'
            activity.stopTimeText.setText((new StringBuilder()).append((String)map.get("year")).append("-").append((String)map.get("month")).append("-").append((String)map.get("day")).toString());
            return;
        }
    }
}
