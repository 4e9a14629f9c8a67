/*
 * Callback that puts a loaded city list into the owner's cityList; the result must be a List.
 */
package com.daldetec.loan.framgment;

import java.util.List;

class CityListLoadCallback implements ResultCallback {
	final LocationChooseDialog owner;


	CityListLoadCallback(LocationChooseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object result) {
		onCitiesLoaded((List) result);
	}
	
	public void onCitiesLoaded(List cities) {
		owner.cityList.setItems(cities);
	}

}
