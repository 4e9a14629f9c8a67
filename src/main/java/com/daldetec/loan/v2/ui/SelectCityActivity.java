/*
 * Lets the user pick a province and city from a local region database and saves the pair to the
 * server. On create it opens the database and fills the province spinner. When fine-location
 * permission is held, it reverse-geocodes the last known location to preselect entries. The
 * spinner listeners and the geocode handler write provinceId and cityId directly, and the button
 * submits them only when neither is -1. onDestroy stops location updates and the request queue and
 * closes the database.
 */
package com.daldetec.loan.v2.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.daldetec.loan.AppContext;
import com.daldetec.loan.R;
import com.daldetec.loan.adapter.ItemSpinnerAdapter;
import com.daldetec.loan.adapter.ProvinceAdapter;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.database.CityDbHelper;
import com.daldetec.loan.database.RegionQueries;
import com.daldetec.loan.model2.NamedItem;
import com.daldetec.loan.model2.StatusItem;
import com.daldetec.loan.ui.BaseActivity;
import com.daldetec.maf.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCityActivity extends BaseActivity {

	TextView locationText;
	Spinner provinceSpinner, citySpinner;
	SQLiteDatabase database;
	ProgressDialog loadingDialog;
	/**
	 * Raw list of StatusItem rows. GeocodeResponseHandler scans it by index to match the reported
	 * province name.
	 */
	List provinceList;
	private Location location;
	private RequestQueue requestQueue;

	/**
	 * -1 means nothing is chosen, and initServices will not submit while either id is -1.
	 * loadProvinces sets provinceId to the first province it finds.
	 */
	int provinceId = -1;
	int cityId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ppd_v2_activity_select_city);

		// The database must be open before locateUser runs, because locateUser calls
		// loadProvinces, which queries it. It is closed in onDestroy.
		database = CityDbHelper.getInstance().openDatabase();

		// The spinners must be bound before locateUser sets the province adapter on them.
		bindViews();

		locateUser();

		initTitleBar();

		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(this));
		citySpinner.setOnItemSelectedListener(new CitySelectListener(this));
		titleName = "选择城市";
	}

	@Override
	protected String getTitleText() {
		return "示例金融";
	}

	public void onBtnClick(View view) {
		initServices();
	}

	/**
	 * The province is checked first, so a missing province is reported even when the city is also
	 * missing. Ids are sent as decimal strings, for example 11 becomes "11". The progress session
	 * shown here is hidden by CitySubmitHandler.
	 */
	private void initServices() {
		Map<String, String> params = new HashMap<String, String>();

		if (provinceId == -1) {
			mafManager.showToast("请选择省份");
		} else if (cityId == -1) {
			mafManager.showToast("请选择城市");
		} else {
			params.put("provinceId", provinceId + "");
			params.put("cityId", cityId + "");
			sessionManager.show(this);
			appConfig.request(this, ApiEndpoints.getInstance().saveUserCityUrl, params, new CitySubmitHandler(this));
		}
	}

	private void bindViews() {
		locationText = (TextView) findViewById(R.id.select_city_location);
		provinceSpinner = (Spinner) findViewById(R.id.select_city_sp_provice);
		citySpinner = (Spinner) findViewById(R.id.select_city_sp_city);
	}

	/**
	 * Created as a field initializer, so the same instance that is registered for updates is the
	 * one removed in onDestroy.
	 */
	LocationListener locationListener = new LocationUpdateListener(this);

	/**
	 * Prefers the last GPS fix. When GPS is off or has no fix, it registers network updates every
	 * 1000 ms with zero minimum distance and uses the last network fix instead. It also stores the
	 * result in the location field. It returns null when there is no fix or when any exception is
	 * thrown, such as a SecurityException.
	 */
	private Location findLastLocation() {
		Location locationResult = null;
		try {
			LocationManager locationManager = (LocationManager) AppContext.getContext().getSystemService(Context.LOCATION_SERVICE);

			boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

			if (isGPSEnabled) {
				location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location != null) {
					locationResult = location;
				} else {
					// The registered listener stays active until onDestroy removes it.
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0f, locationListener);
					location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					if (location != null) {
						locationResult = location;
					}
				}
			} else {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0f, locationListener);
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (location != null) {
					locationResult = location;
				}
			}
		} catch (Exception ex) {
		}
		return locationResult;
	}

	private void locateUser() {
		// The province list loads in any case; without fine-location permission nothing is
		// preselected.
		loadProvinces();
		// Without the permission, no location lookup runs and no toast is shown.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			location = findLastLocation();
			if (location == null) {
				mafManager.showToast("定位失败");
			} else if (!NetworkUtil.isConnected(this)) {
				mafManager.showToast("当前网络不可用，请检查网络！");
			} else {
				// A dialog that is already showing is reused. Otherwise a new cancelable one is
				// created, and GeocodeResponseHandler dismisses it.
				if (loadingDialog == null || !loadingDialog.isShowing()) {
					loadingDialog = new ProgressDialog(this, R.style.ppd_loading_dialog);
					loadingDialog.setMessage("加载中...");
					loadingDialog.setCanceledOnTouchOutside(false);
					loadingDialog.setCancelable(true);
					loadingDialog.show();
				}
				// The queue is created lazily and only once, and it is stopped in onDestroy.
				if (requestQueue == null) {
					requestQueue = Volley.newRequestQueue(this);
				}
				// The base URL can be overridden by a system property. Coordinates are added as
				// latitude followed by longitude, for example location=31.2,121.5.
				String url = System.getProperty("loan.geocoderUrl", "https://api.map.baidu.com") + "/geocoder?location=" + location.getLatitude() + "," + location.getLongitude() + "&coord_type=gcj02&output=json&src=示例金融平台";
				GeocodeRequest customRequest;
				// Method 0 is GET in Volley's Request.Method.
				customRequest = new GeocodeRequest(this, 0, url, new GeocodeResponseHandler(this), new LocationFailHandler(this));
				requestQueue.add(customRequest);
			}
		}
	}

	/**
	 * Sets the adapter and then defaults provinceId to the first row. With an empty list, get(0)
	 * throws; the exception is caught after the adapter is already set, and provinceId stays at
	 * -1.
	 */
	private void loadProvinces() {
		try {
			provinceList = RegionQueries.queryAllProvinces(database);
			provinceSpinner.setAdapter(new ProvinceAdapter(this, provinceList));
			provinceId = ((StatusItem) provinceList.get(0)).getStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the city rows for a province code, or null when the query fails. An empty result
	 * leaves the previous city adapter in place. With isDefaultSelect, the first city is selected
	 * and its code becomes cityId; for example, a first row with code 101 gives cityId 101.
	 */
	List loadCities(int provinceCode, boolean isDefaultSelect) {
		List items = null;
		try {
			items = RegionQueries.queryCitiesByProvince(database, provinceCode + "");
			if (items != null && items.size() > 0) {
				citySpinner.setAdapter(new ItemSpinnerAdapter(this, items));

				if (isDefaultSelect) {
					citySpinner.setSelection(0, true);
					cityId = ((NamedItem) items.get(0)).getCode();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}

	@Override
	protected void onDestroy() {
		((LocationManager) AppContext.getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
		if (requestQueue != null) {
			requestQueue.stop();
		}
		CityDbHelper.closeDatabase(database);
		super.onDestroy();
	}
}
