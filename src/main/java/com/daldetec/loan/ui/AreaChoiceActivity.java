/*
 * Lets the user pick a region from names read out of a local city database through RegionQueries.
 * onCreate wires the search box, match list, expandable group list and side index, then starts an
 * AsyncTask. The package-visible helpers reshape the query result: groupByInitial keys names by
 * the first letter of their pinyin, buildIndexSections sorts those keys and the names under each,
 * and toNameArray pulls out the section titles. Each helper returns null for null input, so a
 * failed query carries null through the chain.
 */
package com.daldetec.loan.ui;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldetec.loan.R;
import com.daldetec.loan.adapter.GroupItem;
import com.daldetec.loan.adapter.GroupedListAdapter;
import com.daldetec.loan.adapter.OnItemSelectedListener;
import com.daldetec.loan.adapter.SearchableListAdapter;
import com.daldetec.loan.custom.view.SideBar;
import com.daldetec.loan.database.CityDbHelper;
import com.daldetec.loan.database.RegionQueries;
import com.daldetec.loan.model2.NameHolder;
import com.daldetec.loan.verify.InfoBean;
import com.daldetec.loan.verify.PinyinManager;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AreaChoiceActivity extends BaseActivity {

	/**
	 * One callback instance is handed to both the match adapter and the group adapter, so a pick
	 * from either list goes through the same path.
	 */
	private OnItemSelectedListener selectListener = new AreaSelectCallback(this);
	EditText searchEditText;
	ImageView clearButton;
	ListView matchListView;
	ExpandableListView groupListView;
	SideBar sideBar;

	List areaList;
	GroupedListAdapter groupAdapter;
	SearchableListAdapter matchAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ppd_activity_area_choice);
		initTitleBar();
		initViews();
		loadAreas();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected String getTitleText() {
		return "选择地区";
	}

	private void initViews() {
		initSearchBox();
		initClearButton();
		initMatchList();
		initGroupList();
		initSideBar();
	}

	private void initSearchBox() {
		searchEditText = (EditText) findViewById(R.id.et_area_choise_key_words);
		// Starts disabled, so no text reaches the watcher until the box is enabled.
		searchEditText.setEnabled(false);
		searchEditText.addTextChangedListener(new AreaSearchTextWatcher(this));
	}

	private void initClearButton() {
		clearButton = (ImageView) findViewById(R.id.iv_area_choice_key_words_clean);
		clearButton.setOnClickListener(new AreaClearClickListener(this));
	}

	private void initMatchList() {
		matchListView = (ListView) findViewById(R.id.lv_area_choise_match);
		matchAdapter = new SearchableListAdapter(this, selectListener);
		matchListView.setAdapter(matchAdapter);
	}

	private void initGroupList() {
		groupListView = (ExpandableListView) findViewById(R.id.elv_area_choise_group);
		groupListView.setOnGroupClickListener(new AreaChoiceGroupClickListener(this));
		groupAdapter = new GroupedListAdapter(this, groupListView, selectListener);
		groupListView.setAdapter(groupAdapter);
	}

	private void initSideBar() {
		sideBar = (SideBar) findViewById(R.id.sb_area_choise_index);
		sideBar.setVisibility(View.GONE);
		sideBar.setOnIndexChangedListener(new AreaChoiceSearchListener(this));
		final TextView textView = (TextView) findViewById(R.id.tv_area_choise_index);
		sideBar.setIndexTextView(textView);
	}

	private void loadAreas() {
		AreaChoiceLoadTask task = new AreaChoiceLoadTask(this);
		// executeOnExecutor exists only from API 11; the thread pool keeps this task from queuing
		// behind other AsyncTasks on the default serial executor, and older versions fall back to
		// execute.
		if (Build.VERSION.SDK_INT >= 11) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else {
			task.execute(new Void[0]);
		}
	}

	/**
	 * Returns the NameHolder rows from queryProvinceNames, or null if opening or querying throws;
	 * the stack trace is printed and the caller only sees the null.
	 */
	final List loadAreasFromDb() {
		List results;
		try {
			SQLiteDatabase db = CityDbHelper.getInstance().openDatabase();
			results = RegionQueries.queryProvinceNames(db);
			CityDbHelper.closeDatabase(db);
		} catch (Exception e) {
			e.printStackTrace();
			results = null;
		}
		return results;
	}

	/**
	 * Copies each NameHolder's name into a new list in the same order; null gives null and an
	 * empty list gives an empty list.
	 */
	List extractNames(List regions) {
		List names = null;
		if (regions != null) {
			names = new ArrayList();
			for (int i = 0; i < regions.size(); i++) {
				NameHolder region = (NameHolder) regions.get(i);
				names.add(region.getName());
			}
		}
		return names;
	}

	/**
	 * Maps an upper-case initial to the names sharing it, in input order: the first name for a
	 * letter creates its list and later ones append, so a pinyin of "beijingshi" lands under key
	 * "B". Elements must be NameHolder or the cast throws.
	 */
	final HashMap groupByInitial(List areaList) {
		HashMap initialGroupedAreas = null;
		if (areaList != null) {
			initialGroupedAreas = new HashMap();
			String areaPinyin, initialLetter;
			List areaNames;
			for (NameHolder area : (List<NameHolder>) areaList) {
				areaPinyin = getPinyin(area.getName());
				//特殊处理重庆市：多音字“重”会被转成zhong，正确拼音为chongqingshi
				if ("zhongqingshi".equals(areaPinyin)) {
					areaPinyin = "chongqingshi";
				}
				initialLetter = String.valueOf(areaPinyin.toUpperCase().charAt(0));
				if (initialGroupedAreas.containsKey(initialLetter)) {
					areaNames = (List) initialGroupedAreas.get(initialLetter);
					areaNames.add(area.getName());
				} else {
					areaNames = new ArrayList();
					areaNames.add(area.getName());
					initialGroupedAreas.put(initialLetter, areaNames);
				}
			}
		}
		return initialGroupedAreas;
	}

	/**
	 * Keys are sorted in plain String order, so keys "S", "B", "H" give sections B, H, S. Each
	 * section's names are sorted with a Chinese-locale Collator, which reorders the very lists
	 * held in the map, and become that section's children.
	 */
	@SuppressWarnings("unchecked")
	List buildIndexSections(HashMap initialAreas) {
		List sections = null;
		if (initialAreas != null) {
			sections = new ArrayList();

			//按字母顺序对索引进行排序
			Object[] initials = initialAreas.keySet().toArray();
			Arrays.sort(initials);

			for (int i = 0; i < initials.length; i++) {
				GroupItem section = new GroupItem();
				section.title = String.valueOf(initials[i]);

				List areaNames = (List) initialAreas.get(initials[i]);

				Collections.sort(areaNames, Collator.getInstance(Locale.CHINA));

				section.children = areaNames;
				sections.add(section);
			}
		}
		return sections;
	}

	/**
	 * Titles come out in list order, so index i of the array matches the i-th GroupItem.
	 */
	String[] toNameArray(List initialList) {
		String[] array = null;
		if (initialList != null) {
			array = new String[initialList.size()];
			for (int i = 0; i < initialList.size(); i++) {
				array[i] = ((GroupItem) initialList.get(i)).title;
			}
		}
		return array;
	}

	/**
	 * Concatenates the tokens from PinyinManager, taking value for tokens whose code is 2 and
	 * label for all others, then lower-cases the result; null or no tokens give an empty string.
	 */
	private String getPinyin(String name) {
		List<InfoBean> infoBeens = PinyinManager.getInstance().getPinyinTokens(name);
		String phoneticStr;
		StringBuilder phonetic = new StringBuilder();
		if (null != infoBeens && infoBeens.size() > 0) {
			for (InfoBean infoBeen : infoBeens) {
				if (2 == infoBeen.code) {
					phoneticStr = infoBeen.value;
				} else
					phoneticStr = infoBeen.label;
				phonetic.append(phoneticStr);
			}
		}
		return phonetic.toString().toLowerCase();
	}
}
