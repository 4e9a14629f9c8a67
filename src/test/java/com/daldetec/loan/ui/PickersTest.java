/*
 * Checks the area and school pickers built on the bundled city database. It covers the side index
 * letters, jumping by touch, filtering by keyword and the value returned in the result intent. It
 * also checks that an outdated copy of the database is replaced.
 */
package com.daldetec.loan.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import com.daldetec.loan.LoanTest;
import com.daldetec.loan.R;
import com.daldetec.loan.custom.view.SideBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

public class PickersTest extends LoanTest {

	@Test
	public void areaAndSchoolComeFromTheCityDatabaseWithIndexAndSearch() {
		AreaChoiceActivity area = open(AreaChoiceActivity.class);
		runUntil(() -> area.sideBar.getVisibility() == View.VISIBLE);
		// indexLetters is static, so it holds the letters of the picker that loaded last.
		assertArrayEquals(new String[] {"B", "C", "G", "S"}, SideBar.indexLetters); // 重庆市 under C
		// With four letters, each band covers 2/8 of the bar's height. A touch at 5/8 falls in the
		// third band, 4/8 to 6/8, which is G.
		area.sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, area.sideBar.getHeight() * 5 / 8f, 0));
		assertEquals("G", textOf(area, R.id.tv_area_choise_index));
		type(area, R.id.et_area_choise_key_words, "广");
		host.run(0);
		// Typing a keyword hides the grouped list and shows the match list.
		assertEquals(View.GONE, area.groupListView.getVisibility());
		tap(area.matchListView, "广东省");
		assertEquals("广东省", shadowOf(area).getResultIntent().getStringExtra("school_area"));

		SchoolChoiceActivity school = open(SchoolChoiceActivity.class);
		runUntil(() -> school.sideBar.getVisibility() == View.VISIBLE);
		// After the school picker loads, the shared letters are replaced by its own two.
		assertArrayEquals(new String[] {"H", "Z"}, SideBar.indexLetters);
		type(school, R.id.et_school_choice_key_words, "中山");
		host.run(0);
		tap(school.matchListView, "中山大学");
		assertEquals("中山大学", shadowOf(school).getResultIntent().getStringExtra("school_name"));
	}

	@Test
	public void aCopyOfAnOlderVersionOfTheCityDatabaseIsReplaced() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File db = app.getDatabasePath("ppd_city.db");
		db.getParentFile().mkdirs();
		// A one-byte file with version 1 recorded acts as an old copy. Opening the picker must
		// replace it, record version 2 and list 5 areas.
		Files.write(db.toPath(), new byte[] {1});
		app.getSharedPreferences("DB_VERSION", 0).edit().putInt("ppd_city.db", 1).commit();
		AreaChoiceActivity area = open(AreaChoiceActivity.class);
		runUntil(() -> area.sideBar.getVisibility() == View.VISIBLE);
		assertEquals(5, area.areaList.size());
		assertEquals(2, app.getSharedPreferences("DB_VERSION", 0).getInt("ppd_city.db", 0));
	}
}
