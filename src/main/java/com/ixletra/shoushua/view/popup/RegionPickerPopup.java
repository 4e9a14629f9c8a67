/*
 * Popup with province, city and district wheels filled from province_data.xml in the app assets.
 * loadRegionData parses that file with SAX into a province array and lookup maps, and sets the
 * first province, city and district as the initial selection. A change on any wheel refills the
 * wheels below it from the maps, updates the selected names and posts message code 2 to the
 * Handler with a map of the three names. The confirm button posts the same message and then
 * dismisses the popup.
 */
package com.ixletra.shoushua.view.popup;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ixletra.shoushua.parser.RegionXmlParser;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.model.CityModel;
import com.ixletra.shoushua.model.DistrictModel;
import com.ixletra.shoushua.model.ProvinceModel;
import com.ixletra.shoushua.view.wheel.OnWheelChangeListener;
import com.ixletra.shoushua.view.wheel.WheelView;
import com.ixletra.shoushua.view.wheel.adapter.WheelArrayAdapter;
import com.ixletra.woshua.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class RegionPickerPopup extends PopupWindow implements View.OnClickListener,
		OnWheelChangeListener {
	protected String[] provinces;
	private WheelView provinceWheel, cityWheel, districtWheel;
	private Button confirmButton;

	/**
	 * Province name to a String[] of its city names.
	 */
	protected Map cityMap = new HashMap();
	/**
	 * City name to a String[] of district names; keyed by city name only, so when two provinces
	 * hold a city of the same name, the last one stored wins.
	 */
	protected Map districtMap = new HashMap();

	/**
	 * District name to zipcode; for duplicate district names the last zipcode parsed is kept.
	 */
	protected Map districtCodes = new HashMap();

	protected String selectedProvince, selectedCity;
	protected String selectedDistrict = "", selectedDistrictCode = "";

	private View contentView;

	private Handler handler;
	private Context context;

	public RegionPickerPopup(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_wheel, null);
		initViews();
		bindListeners();// 绑定监听器
		initWheels();
		// 设置视图
		setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x0bffffff);
		this.setBackgroundDrawable(dw);

	}

	private void initViews() {
		provinceWheel = (WheelView) contentView.findViewById(R.id.id_province);
		cityWheel = (WheelView) contentView.findViewById(R.id.id_city);
		districtWheel = (WheelView) contentView.findViewById(R.id.id_district);
		confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
	}

	private void bindListeners() {
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
		confirmButton.setOnClickListener(this);
	}

	private void initWheels() {
		// The data must load first: the province adapter and updateCities read provinces and
		// cityMap.
		loadRegionData();
		provinceWheel.setViewAdapter(new WheelArrayAdapter(context, provinces));
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		updateCities();
		updateDistricts();
	}

	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			updateCities();
		} else if (wheel == cityWheel) {
			updateDistricts();
		} else if (wheel == districtWheel) {
			// newValue indexes the current city's district array, and the zipcode is then looked
			// up by district name.
			selectedDistrict = ((String[]) districtMap.get(selectedCity))[newValue];
			selectedDistrictCode = (String) districtCodes.get(selectedDistrict);
		}
		// 设置区县
		Map map = new HashMap();
		map.put("provinc", selectedProvince);
		map.put("city", selectedCity);
		map.put("district", selectedDistrict);
		// The province key is spelled "provinc"; any handler reading this map must use that exact
		// key.
		handler.obtainMessage(2, map).sendToTarget();
	}
	
	/**
	 * Needs selectedProvince set first, because the city is read from that province's array at the
	 * city wheel's index. A city with no districts shows one blank entry, and the district wheel
	 * goes back to index 0. selectedDistrictCode is not changed here.
	 */
	private void updateDistricts() {
		int pCurrent = cityWheel.getCurrentItem();
		selectedCity = ((String[]) cityMap.get(selectedProvince))[pCurrent];
		String[] areas = (String[]) districtMap.get(selectedCity);
		if (areas == null) {
			areas = new String[] { "" };
		}
		selectedDistrict = areas[0];
		districtWheel.setViewAdapter(new WheelArrayAdapter(context, areas));
		districtWheel.setCurrentItem(0);
	}
	
	/**
	 * A province with no cities shows one blank entry; the city wheel goes back to index 0 and
	 * districts are refilled for that city.
	 */
	private void updateCities() {
		int pCurrent = provinceWheel.getCurrentItem();
		selectedProvince = provinces[pCurrent];
		String[] cities = (String[]) cityMap.get(selectedProvince);
		if (cities == null) {
			cities = new String[] { "" };
		}
		cityWheel.setViewAdapter(new WheelArrayAdapter(context, cities));
		cityWheel.setCurrentItem(0);
		updateDistricts();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			confirmSelection();
			break;

		default:
			break;
		}
	}

	/**
	 * Posts the same code 2 message a wheel change sends, then closes the popup; the zipcode is
	 * only logged, not sent.
	 */
	private void confirmSelection() {
		LogUtil.logError("当前选中:" + selectedProvince + "," + selectedCity + ","
				+ selectedDistrict + "," + selectedDistrictCode);
		Map map = new HashMap();
		map.put("provinc", selectedProvince);
		map.put("city", selectedCity);
		map.put("district", selectedDistrict);
		handler.obtainMessage(2, map).sendToTarget();
		dismiss();
	}

	/**
	 * Any Throwable from opening or parsing is caught and only printed, so provinces and the maps
	 * keep whatever was filled before the failure.
	 */
	protected void loadRegionData() {
		AssetManager manager = context.getAssets();
		try {
			InputStream input = manager.open("province_data.xml");

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			// This local is the SAX content handler and hides the Handler field for the rest of
			// this method.
			RegionXmlParser handler = new RegionXmlParser();
			parser.parse(input, handler);
			input.close();
			List<ProvinceModel> provinceList = handler.getDataList();
			// The initial selection is the first district of the first city of the first province,
			// with its zipcode.
			if ((null != provinceList) && !provinceList.isEmpty()) {
				this.selectedProvince = ((ProvinceModel) provinceList.get(0))
						.getName();
				List<CityModel> cityList = ((ProvinceModel) provinceList.get(0))
						.getCityList();
				if ((null != cityList) && !cityList.isEmpty()) {
					this.selectedCity = ((CityModel) cityList.get(0))
							.getName();

					List<DistrictModel> districtList = ((CityModel) cityList
							.get(0)).getDistrictList();
					this.selectedDistrict = ((DistrictModel) districtList
							.get(0)).getName();
					this.selectedDistrictCode = ((DistrictModel) districtList
							.get(0)).getZipcode();
				}
			}

			// Each province fills one entry of provinces and one cityMap entry; each city adds one
			// districtMap entry, and each district adds one districtCodes entry.
			this.provinces = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				this.provinces[i] = ((ProvinceModel) provinceList.get(i))
						.getName();

				List<CityModel> cityModelList = ((ProvinceModel) provinceList
						.get(i)).getCityList();
				String[] cities = new String[cityModelList.size()];
				for (int j = 0; j < cityModelList.size(); j++) {
					cities[j] = ((CityModel) cityModelList.get(j)).getName();

					List<DistrictModel> districtModelList = ((CityModel) cityModelList
							.get(j)).getDistrictList();
					String[] distrinct = new String[districtModelList.size()];
					DistrictModel[] districtModelArray = new DistrictModel[districtModelList
							.size()];
					for (int k = 0; k < districtModelList.size(); k++) {
						DistrictModel districtModel = new DistrictModel(
								((DistrictModel) districtModelList.get(k))
										.getName(),
								((DistrictModel) districtModelList.get(k))
										.getZipcode());

						this.districtCodes
								.put(((DistrictModel) districtModelList.get(k))
										.getName(), ((DistrictModel) districtModelList
										.get(k)).getZipcode());

						districtModelArray[k] = districtModel;
						distrinct[k] = districtModel.getName();
					}
					this.districtMap.put(cities[j], distrinct);
				}

				this.cityMap.put(((ProvinceModel) provinceList.get(i))
						.getName(), cities);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
