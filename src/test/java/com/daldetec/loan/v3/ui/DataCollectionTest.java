package com.daldetec.loan.v3.ui;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldetec.loan.LoanTest;
import com.daldetec.loan.auth.SessionStore;
import com.daldetec.module.collect.util.CollectorConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DataCollectionTest extends LoanTest {

	@Test
	public void theDeviceIsUploadedForTheSignedInUserOnceThePermissionsAreAnswered() {
		signIn("13911001309");
		String key = SessionStore.getInstance().getOrCreateMobile(RuntimeEnvironment.getApplication());
		assertEquals(key, CollectorConfig.getUserKey());
		// The upload is asynchronous, so the app runs until the server's collected map holds the
		// key.
		runUntil(() -> server.loan().state.collected.containsKey(key));
		JSONObject device = JSON.parseObject(server.loan().state.collected.get(key));
		assertEquals(Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE,
				device.getString("Brand") + " " + device.getString("Model") + " " + device.getString("OsVersion"));
	}
}
