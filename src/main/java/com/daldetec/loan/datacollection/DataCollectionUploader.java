/*
 * Sends collected tracking data to the loan API through ApiClient under the request tag
 * "data-collection". UploadSuccessCallback reports completion to the collector, and
 * UploadFailureCallback ignores errors.
 */
package com.daldetec.loan.datacollection;

import com.daldetec.loan.AppContext;
import com.daldetec.loan.auth.ApiClient;
import com.daldetec.module.tracking.collect.CollectCallback;
import com.daldetec.module.tracking.collect.Uploader;

import java.util.Map;

public class DataCollectionUploader implements Uploader {

	@Override
	public void post(Map postData, String url, CollectCallback callback) {
		// url is relative: ApiEndpoints.baseUrl is put in front of it as is, with no separator
		// added.
		String actualUrl = com.daldetec.loan.auth.ApiEndpoints.baseUrl + url;
		ApiClient.getInstance().sendRequest(AppContext.getContext(),
		    actualUrl,
		    postData,
		    60L,
		    new UploadSuccessCallback(this, callback),
		    new UploadFailureCallback(this),
		    "data-collection");
	}

}
