/*
 * Stand-in for AMap's location server, which can't be had here: a Robolectric shadow of the real
 * AMapLocationClient (registered for every run in robolectric.properties). It answers from the
 * device's own last known position (LocationManager, which Robolectric lets a caller set) and the
 * address that Android's Geocoder gives for it, with the SDK's error codes where there is no
 * permission or no fix.
 */
package standin.amap;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.List;

/**
 * startLocation posts a single task to the main looper, which builds an AMapLocation from
 * LocationManager's last known fix and hands it to the listener. Unlike AMap's client, a
 * continuous option is not repeated at an interval: there is one answer per startLocation call.
 */
@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {
	private Context context;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private AMapLocationListener listener;
	private boolean started;

	@Implementation
	protected void __constructor__(Context context) {
		this.context = context;
	}

	@Implementation
	protected void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	@Implementation
	protected void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	@Implementation
	protected void startLocation() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (started && listener != null) {
					listener.onLocationChanged(locate());
					started = !option.isOnceLocation();
				}
			}
		});
	}

	@Implementation
	protected void stopLocation() {
		started = false;
	}

	@Implementation
	protected boolean isStarted() {
		return started;
	}

	@Implementation
	protected void onDestroy() {
		started = false;
		listener = null;
	}

	private AMapLocation locate() {
		if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
		}
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		// Battery_Saving alone never falls back to the GPS provider; in every mode the network fix
		// is tried first.
		if (fix == null && option.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
			fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		if (fix == null) {
			return failure(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "网络定位失败");
		}
		AMapLocation location = new AMapLocation(fix);
		location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
		location.setLocationType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
				? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
		if (option.isNeedAddress() && Geocoder.isPresent()) {
			try {
				List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					Address a = found.get(0);
					location.setCountry(a.getCountryName());
					location.setProvince(a.getAdminArea());
					location.setCity(a.getLocality());
					location.setDistrict(a.getSubLocality());
					location.setAddress(a.getAddressLine(0));
				}
			} catch (IOException e) {
				location.setLocationDetail(e.getMessage());
			}
		}
		return location;
	}

	private static AMapLocation failure(int code, String info) {
		AMapLocation location = new AMapLocation("");
		location.setErrorCode(code);
		location.setErrorInfo(info);
		return location;
	}
}
