/*
 * Popup with year, month and day wheels that reports the chosen date to a Handler. The constructor
 * inflates the layout, registers this object as change listener on all three wheels, and fills
 * them with ten years ending at the current one, months 01 to 12 and the days of the current
 * month. On each wheel change the days array is rebuilt for the selected year and month, and the
 * wheels below are reset to their first entry. A message with code messageWhat then goes to the
 * Handler, carrying a map of year, month and day strings. setCurrentDate() moves the wheels to
 * today.
 */
package com.ixletra.shoushua.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.view.wheel.OnWheelChangeListener;
import com.ixletra.shoushua.view.wheel.WheelView;
import com.ixletra.shoushua.view.wheel.adapter.WheelArrayAdapter;
import com.ixletra.woshua.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class DatePickerPopup extends PopupWindow implements OnWheelChangeListener {

	/**
	 * Public, so a caller can choose the what code of each date message; it is 0 unless changed.
	 */
	public int messageWhat = 0;
	private WheelView yearWheel, monthWheel, dayWheel;
	private String[] days, months, years;

	private View contentView;

	private TextView titleView;
	private Handler handler;
	private Context context;

	public DatePickerPopup(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popuwindow_data_pick, null);
		initViews();
		bindListeners();// 绑定监听器
		// initViews must run before bindListeners and setupWheels, which use the wheel fields it
		// assigns.
		setupWheels();
		// 设置视图
		setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x33000000);
		this.setBackgroundDrawable(dw);
	}

	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	private void initViews() {
		yearWheel = (WheelView) contentView.findViewById(R.id.id_year);
		monthWheel = (WheelView) contentView.findViewById(R.id.id_month);
		dayWheel = (WheelView) contentView.findViewById(R.id.id_day);
		titleView = (TextView) contentView.findViewById(R.id.tv_title);
		dayWheel.setBackgroundColor(Color.BLACK);
		contentView.findViewById(R.id.iv_true).setOnClickListener(
				new DatePickerDismissListener(this));
	}

	private void setupWheels() {
		initData();
		yearWheel.setViewAdapter(new WheelArrayAdapter(context, years));
		monthWheel.setViewAdapter(new WheelArrayAdapter(context, months));
		dayWheel.setViewAdapter(new WheelArrayAdapter(context, days));
		yearWheel.setVisibleItems(6);
		monthWheel.setVisibleItems(6);
		dayWheel.setVisibleItems(6);
	}

	private void initData() {
		@SuppressWarnings("unused")
		SimpleDateFormat dataFormat = new SimpleDateFormat( "yy-MM-dd  HH:mm:ss" );//设置日期格式
		Date curDate=new Date(System.currentTimeMillis());//获取当前时间
		// Date.getYear() counts from 1900 and Date.getMonth() from 0
		String curYear = (curDate.getYear() + 1900) + "";
		String curMonth = (curDate.getMonth() + 1) + "";
		
		years = new String[10];
		LogUtil.logError("Integer.valueOf( Tools.getTime(\"year\")"+Integer.valueOf(CommonUtil.formatNow("year")));
		// the last ten years, ending with the current one
		for (int i = 0; i < years.length; i++) {
			// For current year Y this gives Y-9 up to Y, so index 9 always holds the current year,
			// which setCurrentDate relies on.
			years[i] = (Integer.valueOf(CommonUtil.formatNow("year"))-9+i) + "";
		}
		months = new String[12];
		for (int i = 0; i < months.length; i++) {
			months[i] = (i + 1) + "";
			// Pads to two digits, so 1 becomes "01" and 12 stays "12".
			if (months[i].length() < 2) {
				months[i] = "0" + months[i];
			}
		}
		// Sized by the real length of the current month, for example 28, 29, 30 or 31.
		days = new String[daysInMonth(curYear, curMonth)];
		for (int i = 0; i < daysInMonth(curYear, curMonth); i++) {
			days[i] = (i + 1) + "";
			if (days[i].length() < 2) {
				days[i] = "0" + days[i];
			}
		}
	}

	public void setCurrentDate() {
		CommonUtil.formatNow("year");
		// Index 9 is the last and current year; month and day numbers from 1 map to wheel indexes
		// from 0.
		yearWheel.setCurrentItem(9);
		monthWheel.setCurrentItem(Integer.valueOf(CommonUtil.formatNow("month"))-1);
		dayWheel.setCurrentItem(Integer.valueOf(CommonUtil.formatNow("day"))-1);
	}

	/**
	 * Joins the two strings as "year-month", parses them with yyyy-MM and returns the month's
	 * actual day count, so April gives 30 and February in a leap year gives 29. If parsing fails
	 * the exception is only printed, and date stays null when it is passed to setTime.
	 */
	private int daysInMonth(String year, String month) {
		String dateValue = year + "-" + month;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
		Calendar calendar = new GregorianCalendar();
		Date date = null;
		try {
			date = formatter.parse(dateValue);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.setTime(date);
		// Side effect: the day wheel gets an adapter over whatever days array is current when this
		// runs.
		dayWheel.setViewAdapter(new WheelArrayAdapter(context, days));
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Replaces days with zero-padded numbers from "01" up to the month's length and returns that
	 * length.
	 */
	private int updateDays(String year, String month) {
		days = new String[daysInMonth(year, month)];
		for (int i = 0; i < daysInMonth(year, month); i++) {
			days[i] = (i + 1) + "";
			if (days[i].length() < 2) {
				days[i] = "0" + days[i];
			}
		}
		return days.length;
	}

	private void bindListeners() {
		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
		dayWheel.addChangingListener(this);
	}

	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
		Map onWheelChanged;

		// A year change resets both month and day to their first entry; a month change resets only
		// the day; a day change only triggers the report below.
		if (wheel == yearWheel) {
			// 改变是年份 检查月所影响的天变化
			updateDays(years[yearWheel.getCurrentItem()],
					months[monthWheel.getCurrentItem()]);
			monthWheel.setCurrentItem(0);
			dayWheel.setCurrentItem(0);
		} else if (wheel == monthWheel) {
			// 改变是月份 检查年影响的天变化
			updateDays(years[yearWheel.getCurrentItem()],
					months[monthWheel.getCurrentItem()]);
			dayWheel.setCurrentItem(0);
		} else if (wheel == dayWheel) {
			// 改变天数回调
		}
		// 设置时间
		onWheelChanged = new HashMap();
		onWheelChanged.put("year", years[yearWheel.getCurrentItem()]);
		onWheelChanged.put("month", months[monthWheel.getCurrentItem()]);
		// The day is read after any reset above, so after a year or month change it is days[0].
		onWheelChanged.put("day", days[dayWheel.getCurrentItem()]);
		// obtainMessage binds the message to this handler, so sendToTarget delivers it on that
		// handler's thread.
		Message msg = handler.obtainMessage(messageWhat, onWheelChanged);
		msg.sendToTarget();

	}

}
