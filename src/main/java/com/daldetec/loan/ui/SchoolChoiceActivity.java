/*
 * Lets the user pick a school in the area stored by the area picker. On create it wires a search
 * box, a match list, a grouped list and a letter side bar, keeping search and side bar off, then
 * starts SchoolLoadTask. That task calls the loading, grouping and titling methods here on a
 * background thread, in that order, and turns the controls on when it finishes. Both lists share
 * one listener for the final choice.
 */
package com.daldetec.loan.ui;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldetec.loan.AppContext;
import com.daldetec.loan.R;
import com.daldetec.loan.adapter.GroupItem;
import com.daldetec.loan.adapter.GroupedListAdapter;
import com.daldetec.loan.adapter.OnItemSelectedListener;
import com.daldetec.loan.adapter.SearchableListAdapter;
import com.daldetec.loan.custom.view.SideBar;
import com.daldetec.loan.database.CityDbHelper;
import com.daldetec.loan.database.RegionQueries;
import com.daldetec.loan.model2.TitledName;
import com.daldetec.loan.verify.InfoBean;
import com.daldetec.loan.verify.PinyinManager;
import com.daldetec.maf.util.PreferenceUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SchoolChoiceActivity extends BaseActivity {

	ListView matchListView;
	ExpandableListView groupListView;

	EditText keyWordsInput;
	ImageView cleanButton;

	GroupedListAdapter groupAdapter;
	SearchableListAdapter matchAdapter;

	SideBar sideBar;

	/**
	 * Written by the load task on its background thread and read back on the UI thread when the
	 * task finishes; null if the database read failed.
	 */
	List schoolList; // 全部学校名称列表

	private OnItemSelectedListener selectListener = new SchoolChoiceResultListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ppd_activity_school_choice);
		initTitleBar();
		initServices();
		loadSchoolData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initServices() {

		initKeyWordsInput();
		initCleanButton();
		initMatchList();
		initGroupList();
		initSideBar();
	}

	@Override
	protected String getTitleText() {
		return "选择学校";
	}

	private void initKeyWordsInput() {
		keyWordsInput = (EditText) findViewById(R.id.et_school_choice_key_words);
		// Disabled until the load task has bound the lists and enables it.
		keyWordsInput.setEnabled(false);
		keyWordsInput.addTextChangedListener(new SchoolKeyWordsWatcher(this));
	}

	private void initCleanButton() {
		cleanButton = (ImageView) findViewById(R.id.iv_school_choice_key_words_clean);
		cleanButton.setOnClickListener(new SchoolClearClickListener(this));
	}

	private void initMatchList() {
		matchListView = (ListView) findViewById(R.id.lv_school_choice_match);
		matchAdapter = new SearchableListAdapter(this, selectListener);
		matchListView.setAdapter(matchAdapter);
	}

	private void initGroupList() {
		groupListView = (ExpandableListView) findViewById(R.id.elv_school_choice_group);
		groupListView
				.setOnGroupClickListener(new SchoolChoiceGroupClickListener(this));
		groupAdapter = new GroupedListAdapter(this, groupListView, selectListener);
		groupListView.setAdapter(groupAdapter);
	}

	private void initSideBar() {
		sideBar = (SideBar) findViewById(R.id.sb_school_choice_index);
		// Hidden until data arrives; the load task makes it visible.
		sideBar.setVisibility(View.GONE);
		sideBar.setOnIndexChangedListener(new SchoolChoiceSearchListener(
				this));
		TextView dialogText = (TextView) findViewById(R.id.tv_school_choice_index);
		sideBar.setIndexTextView(dialogText);
	}

	private void loadSchoolData() {
		SchoolLoadTask loadTask = new SchoolLoadTask(this);
		// From Honeycomb on, plain execute runs tasks one at a time on a shared queue, so the
		// thread pool lets this load run beside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new Void[0]);
		} else {
			loadTask.execute(new Void[0]);
		}
	}

	/**
	 * Any failure in opening or querying the database is printed and turned into null, which makes
	 * each later step return null too.
	 */
	final List loadSchoolsFromDb() {
		List schoolList;
		try {
			// Reads the area value AreaSelectCallback saved under "school_area".
			String provinceId = PreferenceUtil.getString(AppContext.getContext(), "school_area");
			CityDbHelper helper = CityDbHelper.getInstance();
			SQLiteDatabase database = helper.openDatabase();
			schoolList = RegionQueries.querySchoolsInProvince(database,
					provinceId);
			CityDbHelper.closeDatabase(database);
		} catch (Exception e) {
			schoolList = null;
			e.printStackTrace();
		}
		return schoolList;
	}

	/**
	 * Keeps only the titles, in query order, as the search list's items; null in gives null out.
	 */
	List toNameList(List schoolList) {
		List titles = null;
		if (schoolList != null) {
			titles = new ArrayList();
			for (int i = 0; i < schoolList.size(); i++) {
				titles.add(((TitledName) schoolList.get(i)).getTitle());
			}
		}
		return titles;
	}

	/**
	 * Buckets titles by the upper-cased first letter of their pinyin, and a title with empty
	 * pinyin goes under "#". For example, a title whose pinyin begins "beijing" lands in "B", and
	 * a second such title is appended to that same list.
	 */
	final HashMap groupByInitial(List schoolList) {
		HashMap groups = null;
		if (schoolList != null) {
			groups = new HashMap();
			Iterator iter = schoolList.iterator();
			while (iter.hasNext()) {
				TitledName school = (TitledName) iter.next();
				String pinyin = toPinyin(school.getTitle());
				//将重庆的拼音修改成chongqing
				if(!TextUtils.isEmpty(pinyin)){
					if(pinyin.startsWith("zhongqing")){
						pinyin = pinyin.replace("zhongqing", "chongqing");
					}
				}
				String key = TextUtils.isEmpty(pinyin) ? "#" : String.valueOf(pinyin.toUpperCase().charAt(0));
				if (groups.containsKey(key)) {
					((List) groups.get(key)).add(school.getTitle());
				} else {
					List s = new ArrayList();
					s.add(school.getTitle());
					groups.put(key, s);
				}
			}
		}
		return groups;
	}

	/**
	 * Turns the buckets into sections ordered by key and sorts each section's titles with a
	 * Chinese collator. Keys sort as plain strings, so "#" (code 35) comes before "A" (65).
	 */
	List buildSectionList(HashMap groups) {
		List sectionList = null;
		if (groups != null) {
			sectionList = new ArrayList();
			Object keys[] = groups.keySet().toArray();
			Arrays.sort(keys);
			for (int i = 0; i < keys.length; i++) {
				GroupItem section = new GroupItem();
				section.title = String.valueOf(keys[i]);
				List children = (List) groups.get(keys[i]);
				Collections.sort(children,
						Collator.getInstance(Locale.CHINA));
				section.children = children;
				sectionList.add(section);
			}

		}
		return sectionList;
	}

	/**
	 * Expects a non-null list, since size() is called on it; SchoolLoadTask calls it only after a
	 * null check.
	 */
	String[] toSectionTitles(List sectionList) {
		String titles[] = new String[sectionList.size()];
		for (int i = 0; i < sectionList.size(); i++) {
			titles[i] = ((GroupItem) sectionList.get(i)).title;
		}
		return titles;
	}

	/**
	 * 将文字转换为小写拼音
	 */
	private String toPinyin(String str) {
		// Appends each token's value when its code is 2 and its label otherwise, then lower-cases
		// the result. Null or empty tokens give an empty string, which groupByInitial files under
		// "#".
		List<InfoBean> beans = PinyinManager.getInstance().getPinyinTokens(str);
		StringBuilder sb = new StringBuilder();
		if (beans != null && beans.size() > 0) {
			for (InfoBean bean : beans) {
				if (2 == bean.code) {
					sb.append(bean.value);
				} else {
					sb.append(bean.label);
				}
			}
		}

		return sb.toString().toLowerCase();
	}
}
