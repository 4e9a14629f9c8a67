/*
 * Collects email, degree, marital status and a province/city pair, and posts them as the user's
 * profile data. Views are found in onCreateView and listeners attached in onActivityCreated. Every
 * text watcher re-runs updateAddressVisibility, updateProvinceVisibility or updateSubmitEnabled,
 * so the area row appears only once the first three fields are filled, and submit is enabled only
 * when all four texts are non-empty. The area comes either from LocationChooseDialog through
 * onActivityResult with code 0x123, or from the device: PermissionHelper gets permission,
 * locateUser sends coordinates to a geocoder request, and loadAreaInfo resolves names through
 * AreaLoadTask. The database handle, location registration and request queue are all released in
 * onDestroy.
 */
package com.daldetec.loan.framgment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldetec.loan.AppContext;
import com.daldetec.loan.R;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.auth.SessionStore;
import com.daldetec.loan.database.CityDbHelper;
import com.daldetec.loan.model2.NamedItem;
import com.daldetec.loan.model2.StatusItem;
import com.daldetec.loan.polling.PollingScheduler;
import com.daldetec.loan.v3.legacy.LegacyLauncher;
import com.daldetec.loan.v2.ui.LocationUpdateListener;
import com.daldetec.maf.util.NetworkUtil;
import com.daldetec.maf.util.PreferenceUtil;
import com.daldetec.maf.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.PermissionRequest;

/**
 * 提交个人信息界面Fragment
 */
public class PersonalInfoOtherFragment extends BaseFragment2 {
    private static String EMAIL_PATTERN = "\\w+([-+.]\\w+)*(@|＠)\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
    /**
     * Left package-private, like clearEmailIcon, degreeText and maritalStatusText, so the watcher
     * and click-listener classes can read and set it directly.
     */
    EditText emailEdit;
    ImageView clearEmailIcon;
    private LinearLayout degreeChoose;
    TextView degreeText;
    private LinearLayout maritalStatusChoose;
    TextView maritalStatusText;
    private LinearLayout provinceAndCityLayout;
    private LinearLayout provinceChooseLayout;
    private TextView provinceText;
    private LinearLayout completeMoreInfoOutside;
    private LinearLayout completeMoreInfoInside;
    private View mobileAuthLayout;
    private TextView mobileAuthStatusText;
    private View optionalInfoContainer;
    private Button completeButton;

    /**
     * The current area pair. Only showSelectedArea sets these fields, and submit refuses to send
     * while either is null.
     */
    private StatusItem selectedProvince;
    private NamedItem selectedCity;

    SQLiteDatabase database;

    /**
     * Registered for network updates in getLastKnownLocation and unregistered in onDestroy; the
     * same instance is used both times, so removeUpdates matches the registration.
     */
    private LocationListener locationListener = new LocationUpdateListener(this);

    /**
     * Created on first use in locateUser and stopped in onDestroy; it stays null if no lookup was
     * ever sent.
     */
    private com.android.volley.RequestQueue requestQueue;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LegacyLauncher.launch(activity, "page_start_profile");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ppd_fragment_personal_info_other, container, false);

        emailEdit = (EditText) view.findViewById(R.id.et_personal_info_other_email);
        // This runs before any watcher is attached, so prefilling fires nothing. onActivityCreated()
        // refreshes the dependent views afterwards.
        fillSavedEmail();

        clearEmailIcon = (ImageView) view.findViewById(R.id.iv_personal_info_other_clear_email);
        degreeChoose = (LinearLayout) view.findViewById(R.id.ll_personal_info_other_degree_choose);
        degreeText = (TextView) view.findViewById(R.id.tv_personal_info_other_degree);
        maritalStatusChoose = (LinearLayout) view.findViewById(R.id.ll_personal_info_other_marital_status_choose);
        maritalStatusText = (TextView) view.findViewById(R.id.tv_personal_info_other_marital_status);
        provinceAndCityLayout = (LinearLayout) view.findViewById(R.id.ll_personal_info_other_province_and_city);
        provinceChooseLayout = (LinearLayout) view.findViewById(R.id.ll_personal_info_other_province_choose);
        provinceText = (TextView) view.findViewById(R.id.tv_personal_info_other_province);
        completeMoreInfoOutside = (LinearLayout) view.findViewById(R.id.ll_personal_info_other_complete_more_info_outside);
        completeMoreInfoInside = (LinearLayout) view.findViewById(R.id.ll_personal_info_other_complete_more_info_inside);
        mobileAuthLayout = view.findViewById(R.id.ll_personal_info_other_complete_more_info_mobile_auth);
        mobileAuthStatusText = (TextView) view.findViewById(R.id.tv_personal_info_mobile_auth_status);
        optionalInfoContainer = view.findViewById(R.id.optional_info_container);

        completeButton = (Button) view.findViewById(R.id.btn_personal_info_other_complete);

        return view;
    }

    /**
     * Prefills the email only when the stored value from SessionStore.getEm matches EMAIL_PATTERN;
     * a null or non-matching value leaves the field empty.
     */
    public void fillSavedEmail() {
        String savedEmail = SessionStore.getEm(getActivity());
        if (savedEmail != null && savedEmail.matches(EMAIL_PATTERN)) {
            fillEmailText(emailEdit, savedEmail);
        }
    }

    /**
     * Puts the cursor at the end so typing continues after the prefilled text; setSelection is
     * skipped for empty text.
     */
    private void fillEmailText(EditText emailText, String email) {
        emailText.setText(email);
        if (!TextUtils.isEmpty(email)) {
            emailText.setSelection(email.length());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initViews must come first: the updates below read these views, and watchers must be
        // attached before any later text change.
        initViews();

        // This may call locateUser right away, or only after the permission dialog answers through
        // onRequestPermissionsResult.
        PermissionHelper.requestLocation(this);

        // The area row shows here only if email, degree and marital texts are already filled, and
        // the extra-info row only if the area text is non-empty.
        updateAddressVisibility();
        updateProvinceVisibility();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is handled in PermissionHelper, which acts only on request code 0.
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * The bind calls can run in any order, because attaching a listener fires none of them.
     */
    private void initViews() {
        bindEmailListeners();
        bindDegreeListeners();
        bindMaritalListeners();
        bindProvinceListeners();
        bindMoreInfoListener();
        bindSubmitListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The mobile-auth row is hidden and its status requested again every time onStart() runs.
        initMobileAuth();
    }

    private void bindEmailListeners() {
        emailEdit.addTextChangedListener(new EmailTextWatcher(this));
        clearEmailIcon.setOnClickListener(new ClearEmailClickListener(this));
    }

    private void bindDegreeListeners() {
        degreeChoose.setOnClickListener(new DegreeClickListener(this));
        degreeText.addTextChangedListener(new DegreeTextWatcher(this));
    }

    private void bindMaritalListeners() {
        maritalStatusChoose.setOnClickListener(new MaritalClickListener(this));
        maritalStatusText.addTextChangedListener(new MaritalTextWatcher(this));
    }

    private void bindProvinceListeners() {
        provinceChooseLayout.setOnClickListener(new ProvinceClickListener(this));
        provinceText.addTextChangedListener(new ProvinceTextWatcher(this));
    }

    /**
     * 0x123 (291) is the request code onActivityResult checks to recognise the picker's result.
     */
    void openProvincePicker() {
        LocationChooseDialog.show(getFragmentManager(), this, 0x123);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picker result is used; the Intent carries the parcelable province and
        // city under out_province and out_city, the keys LocationChooseDialog puts them under.
        if (requestCode == 0x123 && resultCode == Activity.RESULT_OK) {
            showSelectedArea(
                    (StatusItem) data.getParcelableExtra("out_province"),
                    (NamedItem) data.getParcelableExtra("out_city"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void bindMoreInfoListener() {
        completeMoreInfoInside.setOnClickListener(new OpenProvinceClickListener(this));
    }

    /**
     * The row stays hidden until updateMobileAuthView shows it. The click listener is set again on
     * each call because a completed state clears it.
     */
    private void initMobileAuth() {
        mobileAuthLayout.setVisibility(View.GONE);
        mobileAuthLayout.setOnClickListener(new OpenCityClickListener(this));
        requestMobileAuthStatus();
    }

    private void requestMobileAuthStatus() {
        Map<String, String> params = new HashMap<String, String>(1);
        // The single parameter ThirdBindsSource=106 is sent as given, and MobileAuthStatusCallback
        // handles the reply.
        params.put("ThirdBindsSource", "106");
        loanManager.request(getActivity(), ApiEndpoints.getInstance().getBindThirdPartyChannelsUrl, params, new MobileAuthStatusCallback(this));
    }

    /**
     * visible drives the row. complete sets the status text and removes the click listener, so a
     * finished row can no longer be opened; a non-complete call clears the text but keeps the
     * current listener. The optional container is recomputed afterwards because it depends on this
     * row.
     */
    void updateMobileAuthView(boolean visible, boolean complete) {
        mobileAuthLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        mobileAuthStatusText.setText(complete ? getString(R.string.ppd_string_personal_info_other_text_complete) : null);
        if (complete) {
            mobileAuthLayout.setOnClickListener(null);
        }
        updateOptionalVisibility();
    }

    /**
     * The container shows when at least one of its two rows is visible, and is gone when neither
     * is.
     */
    private synchronized void updateOptionalVisibility() {
        if (completeMoreInfoOutside.getVisibility() == View.VISIBLE || mobileAuthLayout.getVisibility() == View.VISIBLE) {
            optionalInfoContainer.setVisibility(View.VISIBLE);
        } else {
            optionalInfoContainer.setVisibility(View.GONE);
        }
    }

    private void bindSubmitListener() {
        completeButton.setOnClickListener(new ProfileNextClickListener(this));
    }

    /**
     * Turns the three texts into a value and two codes, then sends them with the area ids. A
     * missing province or city stops here with a toast and a dismissed loading dialog, so no
     * request is made.
     */
    void submit() {
        String email = emailEdit.getText().toString();
        // Text not found in the mapping tables becomes -1 and is sent as -1.
        int degree = degreeToCode(degreeText.getText().toString());
        int maritalStatus = maritalToCode(maritalStatusText.getText().toString());

        if (selectedProvince == null || selectedCity == null) {
            loadingDialog.dismiss();
            ToastUtil.getInstance().show("请补充地区信息");
            return;
        }

        // The province is sent by its getStatus() value and the city by its getCode().
        submitInfo(email, degree, maritalStatus, selectedProvince.getStatus(), selectedCity.getCode());
    }

    private void submitInfo(String email, int degree, int marital, int province, int city) {
        Map<String, String> params = new HashMap<String, String>();
        // UserId is read from preferences under the key userid. The loading dialog is shown before
        // the request, and SaveProfileCallback handles the reply.
        params.put("UserId", PreferenceUtil.getString(getActivity(), "userid"));
        params.put("Email", email);
        params.put("Education", String.valueOf(degree));
        params.put("Marriage", String.valueOf(marital));
        params.put("ProvinceId", String.valueOf(province));
        params.put("CityId", String.valueOf(city));

        loadingDialog.show(getActivity());
        loanManager.request(getActivity(), ApiEndpoints.getInstance().saveNewUserDataUrl, params, new SaveProfileCallback(this));
    }

    void fetchPersonalInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Sends an empty parameter map to initAppAmountUrl; EvaluationPollCallback handles the
        // reply.
        loanManager.request(getActivity(), ApiEndpoints.getInstance().initAppAmountUrl, params, new EvaluationPollCallback(this));
    }

    void startLocationPolling() {
        PollingScheduler.getInstance().start(getActivity());
    }

    /**
     * Empty text, or text that does not fully match EMAIL_PATTERN, shows a long toast and returns
     * false; otherwise it returns true with no toast.
     */
    boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email) || !email.matches(EMAIL_PATTERN)) {
            Toast.makeText(getActivity(), "请输入正确格式的邮箱地址！", Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Accepts the stored pair even when it is null; the text then stays empty, so no area counts as
     * chosen. For example, 广东 and 深圳 give "广东    深圳", with four spaces between them.
     */
    void showSelectedArea(StatusItem province, NamedItem city) {
        selectedProvince = province;
        selectedCity = city;

        // Setting this text fires ProvinceTextWatcher, which refreshes the extra-info row and the
        // submit state.
        provinceText.setText(province == null || city == null ? ""
                : String.format("%s    %s", province.getMessage(), city.getText()));
    }

    /**
     * The area row needs email, degree and marital status all filled. When it turns visible from
     * hidden, showSelectedArea rewrites the area text from the stored pair, so the row shows the
     * current selection.
     */
    final void updateAddressVisibility() {
        boolean gone = TextUtils.isEmpty(emailEdit.getText().toString())
                || TextUtils.isEmpty(degreeText.getText())
                || TextUtils.isEmpty(maritalStatusText.getText());
        if (gone) {
            provinceAndCityLayout.setVisibility(View.GONE);
        } else if (provinceAndCityLayout.getVisibility() != View.VISIBLE) {
            provinceAndCityLayout.setVisibility(View.VISIBLE);
            showSelectedArea(selectedProvince, selectedCity);
        } else {
            provinceAndCityLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The extra-info row follows whether the area text is empty; its container is then recomputed,
     * because it depends on this row.
     */
    final void updateProvinceVisibility() {
        if (TextUtils.isEmpty(provinceText.getText())) {
            completeMoreInfoOutside.setVisibility(View.GONE);
        } else {
            completeMoreInfoOutside.setVisibility(View.VISIBLE);
        }
        updateOptionalVisibility();
    }

    /**
     * The button is enabled only when all four texts are non-empty. For example, with email and
     * degree filled but marital status blank, it stays disabled.
     */
    final void updateSubmitEnabled() {
        boolean enabled = TextUtils.isEmpty(emailEdit.getText().toString())
                || TextUtils.isEmpty(degreeText.getText())
                || TextUtils.isEmpty(maritalStatusText.getText())
                || TextUtils.isEmpty(provinceText.getText());
        if (enabled) {
            completeButton.setEnabled(false);
        } else {
            completeButton.setEnabled(true);
        }
    }

    /**
     * Calling proceed() directly means the rationale step shows the user nothing before the
     * permission request goes out.
     */
    void requestPermission(PermissionRequest listener) {
        listener.proceed();
    }

    /**
     * A lookup is sent only when fine location is granted, a last known location exists and the
     * network is connected; if any one is missing, nothing happens and no callback fires.
     */
    void locateUser() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            final Location location = getLastKnownLocation();
            if (location != null && NetworkUtil.isConnected(getActivity())) {
                if (requestQueue == null) {
                    requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getActivity());
                }
                // The base URL can be replaced through the loan.geocoderUrl system property.
                // Latitude comes before longitude, so 22.5 and 114.0 give location=22.5,114.0.
                String url = System.getProperty("loan.geocoderUrl", "http://api.map.baidu.com") + "/geocoder?location=" + location.getLatitude() + "," + location.getLongitude()
                        + "&coord_type=gcj02&output=json&src=exampleapp";
                // Method 0 is Volley's GET. Success goes to AddressLookupCallback and errors to
                // AddressLookupErrorCallback.
                com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(0, url,
                        new AddressLookupCallback(this),
                        new AddressLookupErrorCallback(this));
                // Volley's DefaultRetryPolicy takes a 10000 ms timeout, zero retries and a backoff
                // multiplier of 1, so a slow reply fails once, straight to the error callback.
                request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 0, 1.0f));// 超时
                requestQueue.add(request);
            }
        }
    }

    void loadAreaInfo(String provinceName, String cityName) {
        // Both names need at least two characters, because only their first two are looked up; for
        // example 广东省 and 深圳市 become 广东 and 深圳. Empty or shorter names return without a query.
        if (TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName)
                || provinceName.length() < 2 || cityName.length() < 2) {
            return;
        }

        String province = provinceName.substring(0, 2);//省份
        String city = cityName.substring(0, 2);//城市
        // The database is opened lazily and reused on later calls. onDestroy() closes it.
        if (database == null) {
            database = CityDbHelper.getInstance().openDatabase();
        }
        // The found pair goes to SelectedAreaCallback; nothing is returned here.
        new AreaLoadTask(this, database, new SelectedAreaCallback(this), province, city).execute();
    }

    @Override
    public void onDestroy() {
        // Releases what this fragment may hold: the area database, the location update
        // registration and the Volley queue. The queue is null if locateUser never sent a request.
        super.onDestroy();
        CityDbHelper.closeDatabase(database);
        ((LocationManager) AppContext.getContext().getSystemService(Context.LOCATION_SERVICE))
                .removeUpdates(locationListener);
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * 获取当前GPS的位置信息
     */
    private Location getLastKnownLocation() {
        Location location = null;
        try {
            LocationManager locationManager = (LocationManager) AppContext
                    .getContext().getSystemService(Context.LOCATION_SERVICE);
            // The GPS fix is used when GPS is enabled and has one. Otherwise locationListener is
            // registered for network updates every 1000 ms with no minimum distance, and the
            // network provider's last fix is read, which may still be null.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    locationManager.requestLocationUpdates("network", 1000, 0, locationListener);
                    location = locationManager.getLastKnownLocation("network");
                }
            } else {
                locationManager.requestLocationUpdates("network", 1000, 0, locationListener);
                location = locationManager.getLastKnownLocation("network");
            }
        } catch (Exception e) {
        }
        // Any exception is swallowed, so the result is null or whatever location was read before
        // it.
        return location;
    }

    /**
     * Maps the degree text to a code from 1 to 6, for example 本科 gives 2; any other text,
     * including empty, gives -1.
     */
    private int degreeToCode(String text) {
        if (text.equals("研究生及以上")) {
            return 1;
        } else if (text.equals("本科")) {
            return 2;
        } else if (text.equals("大专")) {
            return 3;
        } else if (text.equals("高中")) {
            return 4;
        } else if (text.equals("中专")) {
            return 5;
        } else if (text.equals("初中及以下")) {
            return 6;
        }
        return -1;
    }

    /**
     * Maps the marital text to 1, 2 or 5, for example 已婚 gives 2; anything else gives -1.
     */
    private int maritalToCode(String text) {
        if (text.equals("未婚")) {
            return 1;
        } else if (text.equals("已婚")) {
            return 2;
        } else if (text.equals("其他")) {
            return 5;
        }
        return -1;
    }
}
