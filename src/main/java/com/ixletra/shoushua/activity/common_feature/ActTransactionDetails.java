/*
 * Lists the logged-in user's transactions page by page in a pull-to-refresh list. Results are
 * filtered by a start and end date, a status spinner and a T+0/T+1 type spinner. Two
 * DatePickerPopup instances post messages 11 and 12 to TransactionHandler. The search button
 * checks the dates, clears the list, resets to page 1 and calls queryTransactions. That method
 * hands its dialog and type code to TransactionQueryCallback. Tapping a qualifying row opens
 * either the stored signature image or a screen to sign again.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.adapter.TransactionAdapter;
import com.ixletra.shoushua.model.TradeRecord;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.view.popup.DatePickerPopup;
import com.ixletra.woshua.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易明细
 */
public class ActTransactionDetails extends BaseTopActivity implements  AdapterView.OnItemClickListener{
	/**
	 * Public extra key under which a TradeRecord is passed to ActSignatureAgain.
	 * ActSignRequisitionAgain reads the same key.
	 */
	public static String TRANSACTION_EXTRA = "translat"; 
	
    PullToRefreshListView listView;
    TransactionAdapter adapter;
    /**
     * Backing list shared with the adapter. List view positions are offset by one from it (see
     * onItemClick).
     */
    List transactions;

    /**
     * One-based page number, sent as text and reset to 1 on each new search.
     */
    int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Fixed query code sent with every list request.
     */
    private String queryCode = "100310000";
	TextView startTimeText;
	TextView stopTimeText;
	DatePickerPopup startTimePicker;
	private DatePickerPopup stopTimePicker;
	private Spinner statusSpinner;
	private Spinner typeSpinner;
	String startDate;
	String endDate;
	String queryKeyword;
	private String transactionType = "消费";
	private String searchText = "";
	/**
	 * Receives both date pickers' messages, told apart by messageWhat 11 and 12.
	 */
	private Handler handler = new TransactionHandler(this);

    @Override
    public String getTopTitle() {
        return "交易明细";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_translate_refresh_listview;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        transactions = new ArrayList();

        // 下拉加载
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        adapter = new TransactionAdapter(context, transactions);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new TransactionRefreshListener(this));

        // The filters start empty until the search button sets the dates.
        startDate = "";
        endDate = "";
        queryKeyword = "";
        findViewById(R.id.btn_next).setOnClickListener(this);
        
      //初始化时间对象和时间控件
      		startTimePicker = new DatePickerPopup(context, handler);
      		startTimePicker.setTitle("起始时间");
      		startTimePicker.messageWhat = 11;
      		startTimePicker.setCurrentDate();
      		stopTimePicker = new DatePickerPopup(context, handler);
      		stopTimePicker.messageWhat = 12;
      		stopTimePicker.setTitle("终止时间");
      		stopTimePicker.setCurrentDate();
      		startTimeText = (TextView) findViewById(R.id.tv_start_time);
      		stopTimeText = (TextView) findViewById(R.id.tv_stop_time);
      		statusSpinner = (Spinner) findViewById(R.id.sp_stuta);
      		typeSpinner = (Spinner) findViewById(R.id.sp_type);
      		findViewById(R.id.tv_start_time).setOnClickListener(this);
      		findViewById(R.id.tv_stop_time).setOnClickListener(this);
      		initSpinners();
      		initTypeSpinner();
      		findViewById(R.id.btn_next).setOnClickListener(this);
    }
    
    private void initSpinners() {
		// 初始化交易状态选择
		String[] contextValues = getResources().getStringArray(R.array.spinnerstatu);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				contextValues);
		statusSpinner.setAdapter(adapter);

		statusSpinner.setOnItemSelectedListener(new StatusFilterListener(this));

	}
    
    private void initTypeSpinner() {
		// 初始化交易方式选择
		String[] contextValues = getResources().getStringArray(R.array.spinnertype);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				contextValues);
		// No selection listener is set. The type is read through getSelectedItem only when a query
		// is built.
		typeSpinner.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_next:
			// Dashes are removed and the rest is parsed as a number, so yyyy-MM-dd text becomes
			// eight digits that grow with the date. Empty text, or text with other characters,
			// makes Long.valueOf throw NumberFormatException.
			long startTime = Long.valueOf(startTimeText.getText().toString().trim().replace("-", ""));
			long stopTime = Long.valueOf(stopTimeText.getText().toString().trim().replace("-", ""));
			startDate = "" + startTimeText.getText().toString().trim();
			endDate = "" + stopTimeText.getText().toString().trim();
			// Equal start and stop dates pass. Only a start after the stop is rejected, and that
			// happens before the list or page changes.
			if (startTime > stopTime) {
				ToastHelper.showUsingUtil(context, "请选择正确的时间");
				return;
			}
			// Clearing the list and resetting the page makes a new search replace the rows instead
			// of appending to them.
			transactions.clear();
			pageIndex = 1;
			queryTransactions(startDate, endDate, queryKeyword);
			break;
		case R.id.tv_start_time:
			startTimePicker.showAtLocation((View) findViewById(R.id.ly_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.tv_stop_time:
			stopTimePicker.showAtLocation((View) findViewById(R.id.ly_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}
	
	public void queryTransactions(
			String startDate, String endDate, String queryKeyword) {
		final Dialog progressDialog = new LoadingDialog(context);
		// The logged-in user name from ensureLogin is sent as the mobile phone parameter.
		String mobilePhone = ensureLogin().getUserName();
		String url;
		String transactionCode = "";
		
		
		// "T+0" selects the T+0 record URL with code "0", and "T+1" the T+1 URL with code "1". Any
		// other entry leaves both the URL and the code as empty strings.
		if (typeSpinner.getSelectedItem().toString().trim().equals("T+0")) {
			transactionCode = "0";
			url = ApiUrls.getTransRecordUrl();
		} else if (typeSpinner.getSelectedItem().toString().trim().equals("T+1")) {
			transactionCode = "1";
			url = ApiUrls.getT1TransRecordUrl();
		} else {
			url = "";
		}
		
		
		
		
		// Page size, page index and the fixed query code go as strings; e.g. on the first page
		// they are "10" and "1".
		JsonApiRequest request = new JsonApiRequest(context, url,
				RequestParams.transRecordParams(mobilePhone, pageSize+"", queryCode, pageIndex+"", startDate, endDate, queryKeyword),
				new TransactionQueryCallback(this, progressDialog, transactionCode));
		// The dialog is shown just before queuing, and the same dialog was handed to the callback.
		progressDialog.show();
		RequestManager.addRequest(request);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position 从1 开始
		TradeRecord record = (TradeRecord)transactions.get(position-1);
        // Only rows whose request result equals this fixed code react to a tap. A non-empty
        // signPic opens ActDownBitmap with it under "signpic". Otherwise the record goes to
        // ActSignatureAgain to be signed again.
        if (record.getRequestResult().equals("100150000")) {
            if (record.getSignPic() != null && !record.getSignPic().equals("")) {
                startActivity(new Intent(context, ActDownBitmap.class)
                        .putExtra("signpic", record.getSignPic()));
            } else {
                startActivity(new Intent(context, ActSignatureAgain.class).
                        putExtra(TRANSACTION_EXTRA, (Serializable)transactions.get(position-1)));
            }
        }
	}

}
