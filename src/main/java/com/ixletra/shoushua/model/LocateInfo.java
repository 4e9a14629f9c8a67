/*
 * Holds the last known location in one shared instance that every caller reads and writes through
 * getInstance. The country, province, city and district fields can only be set and show up only in
 * toString. Coordinates and the address can be read back. All values are strings, so longitude and
 * latitude stay in whatever text form the setter was given.
 */
package com.ixletra.shoushua.model;

/**
 * The device's last located position, which the payment screens send with each transaction.
 */
public class LocateInfo {
	/**
	 * Created eagerly, so getInstance never returns null; fields stay null until a setter runs.
	 */
	private static final LocateInfo instance = new LocateInfo();

	private String country;
	private String province;
	private String city;
	private String district;
	private String longitude;
	private String latitude;
	private String address;

	public static LocateInfo getInstance() {
		return instance;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public String toString() {
		return "LocateInfo [country=" + country + ", province=" + province + ", city=" + city
				+ ", district=" + district + ", longitude=" + longitude + ", latitude=" + latitude
				+ ", address=" + address + "]";
	}
}
