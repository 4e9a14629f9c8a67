/*
 * Runs a bottom-anchored two-step picker: the user picks a province, then a city from that
 * province, and the pair is handed back to the target fragment through its onActivityResult. Both
 * lists sit side by side inside a horizontal scroll container exactly one screen wide, so
 * switching steps is a smooth scroll to x=0 or x=panelWidth rather than a view swap. Province and
 * city rows come from ProvinceItemsTask and CityItemsTask, which share one database handle opened
 * in onCreate and closed in onDestroy. The chosen province and city are kept in fields, so a
 * recreated view reopens at the city step.
 */
package com.daldetec.loan.framgment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldetec.loan.R;
import com.daldetec.loan.database.CityDbHelper;
import com.daldetec.loan.model2.NamedItem;
import com.daldetec.loan.model2.StatusItem;
import com.daldetec.loan.verify.ScreenInfo;
import com.daldetec.maf.widget.LocationChooseList;

public class LocationChooseDialog extends DialogFragment implements AdapterView.OnItemClickListener {
    LocationChooseList provinceList;
    LocationChooseList cityList;
    HorizontalScrollView listContainer;
    Button previousButton;
    TextView titleView;

    SQLiteDatabase database;

    /**
     * Screen width in pixels from ScreenInfo; it sizes the square container and each list, and is
     * the scroll offset of the city step.
     */
    int panelWidth;
    int scrollX;

    /**
     * Set by row clicks. showProvinceStep resets selectedCity but keeps selectedProvince until
     * another province is picked.
     */
    StatusItem selectedProvince;
    NamedItem selectedCity;

    /**
     * Looks for an existing panel under the tag first, so repeated calls never stack two dialogs;
     * when one is already there the call does nothing, and the new target fragment and request
     * code are ignored.
     */
    public static void show(FragmentManager supportFragmentManager, Fragment fragment, int requestCode) {
        LocationChooseDialog panel = (LocationChooseDialog) supportFragmentManager.findFragmentByTag("LocationChoosePanel");
        if (panel == null) {
            panel = new LocationChooseDialog();
            panel.setTargetFragment(fragment, requestCode);
            panel.show(supportFragmentManager, "LocationChoosePanel");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In DialogFragment, 2 is STYLE_NO_FRAME and 0 keeps the default theme. Set before the
        // dialog is built, which is when it takes effect.
        setStyle(2, 0);

        // ScreenInfo.init must run before screenWidth is read, or the width would not be filled
        // in.
        ScreenInfo.init(getActivity());
        panelWidth = ScreenInfo.screenWidth;
        // This database is opened here and closed in onDestroy(). Both province and city loads use
        // this one handle.
        database = CityDbHelper.getInstance().openDatabase();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This closes the handle opened in onCreate().
        CityDbHelper.closeDatabase(database);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ppd_fragment_location_choose, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the default dialog, then pins its window to the bottom of the screen with the
        // bottom animation style.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.ppd_dialog_anim_bottom);
        window.setGravity(Gravity.BOTTOM);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // post queues ScrollRunnable on the container's UI thread, so it runs after onResume
        // returns instead of during it; scrollX saved in onPause is there for it to read.
        listContainer.post(new ScrollRunnable(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the container's offset, so the step in view when the dialog was paused is known
        // when it resumes.
        scrollX = listContainer.getScrollX();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A clickable root consumes taps on empty parts of the panel instead of letting them fall
        // through.
        view.setClickable(true);

        listContainer = (HorizontalScrollView) view.findViewById(R.id.list_container);
        // The container is made a square panelWidth wide and high; since each list is also
        // panelWidth wide, only one list fits in view at a time.
        listContainer.setLayoutParams(new LinearLayout.LayoutParams(panelWidth, panelWidth));
        listContainer.setOnTouchListener(new BlockTouchListener(this));

        provinceList = (LocationChooseList) view.findViewById(R.id.province_list);
        cityList = (LocationChooseList) view.findViewById(R.id.city_list);

        setPanelWidth(provinceList);
        setPanelWidth(cityList);

        // One listener serves both lists; onItemClick tells them apart by the parent's view id.
        provinceList.setOnItemClickListener(this);
        cityList.setOnItemClickListener(this);

        titleView = (TextView) view.findViewById(R.id.title);
        previousButton = (Button) view.findViewById(R.id.previous_btn);
        previousButton.setOnClickListener(new NextClickListener(this));
        view.findViewById(R.id.cancel_btn).setOnClickListener(new NextStepClickListener(this));

        // Both fields null means a fresh panel that starts at provinces; otherwise a selection
        // survived from an earlier view, so the city step is shown and the city list is reloaded
        // for the kept province through CityListLoadCallback.
        if (selectedProvince == null && selectedCity == null) {
            showProvinceStep();
            loadProvinces(database, new ProvinceListCallback(this));
        } else {
            showCityStep();
            loadCities(database, selectedProvince.getStatus(), new CityListLoadCallback(this));
        }
    }

    /**
     * Only the width is changed; the list keeps the height from its existing layout params.
     */
    private void setPanelWidth(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = panelWidth;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Each call starts a new task on the shared handle, and results arrive through the given
     * callback rather than a return value.
     */
    static void loadProvinces(SQLiteDatabase database, ResultCallback callback) {
        new ProvinceItemsTask(database, callback).execute();
    }

    static void loadCities(SQLiteDatabase database, int provinceId, ResultCallback callback) {
        new CityItemsTask(database, callback, provinceId).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A province click loads that province's cities and scrolls to step two; a click in any
        // other list is treated as the city list and finishes the pick.
        if (parent.getId() == R.id.province_list) {
            selectedProvince = (StatusItem) provinceList.getLocationAt(position);
            loadCities(database, selectedProvince.getStatus(), new CityListCallback(this));
            showCityStep();
        } else {
            selectedCity = (NamedItem) cityList.getLocationAt(position);

            // The result is handed straight to the target fragment with the request code returned
            // by getTargetRequestCode().
            Fragment targetFragment = getTargetFragment();
            if (targetFragment != null) {
                Intent data = new Intent();
                data.putExtra("out_province", selectedProvince);
                data.putExtra("out_city", selectedCity);
                targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);

                // dismiss() is only reached when a target exists; without one, the pick is dropped.
                dismiss();
            }
        }
    }

    /**
     * Shows the previous button and scrolls the city list, which starts at x = panelWidth, into
     * view.
     */
    private void showCityStep() {
        titleView.setText("选择城市");
        previousButton.setVisibility(View.VISIBLE);
        listContainer.smoothScrollTo(panelWidth, 0);
    }

    /**
     * Going back forgets the chosen city and empties the city list, so the next province click
     * fills it from scratch; selectedProvince is left as it was.
     */
    final void showProvinceStep() {
        titleView.setText("选择省份");
        previousButton.setVisibility(View.INVISIBLE);
        listContainer.smoothScrollTo(0, 0);
        selectedCity = null;
        cityList.clearLocations();
    }
}
