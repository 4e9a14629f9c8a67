/*
 * Sends the device's brand, model and OS release, tagged with the user key from CollectorConfig,
 * to the device-data path. startCollection returns early when no key is set or when the key equals
 * the last one whose upload was confirmed. Otherwise it encodes the device map with the serializer
 * and posts it through the uploader. The uploader's callback then records the key.
 */
package com.daldetec.module.tracking;

import android.os.Build;

import com.daldetec.loan.datacollection.DataCollectionUploader;
import com.daldetec.loan.datacollection.DataEncoder;
import com.daldetec.module.collect.util.CollectorConfig;
import com.daldetec.module.tracking.collect.CollectCallback;
import com.daldetec.module.tracking.collect.Uploader;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a snapshot of the device (brand, model, OS version) for the configured user, once per
 * user key: a key whose upload the server accepted is not sent again.
 */
public class AppDataCollector {

    static final String UPLOAD_PATH = "/collect/devicedata";

    /**
     * Created lazily under the class lock by getInstance, so each process holds one collector and
     * shares its uploadedKey.
     */
    private static AppDataCollector instance;

    private final Uploader uploader = new DataCollectionUploader();
    private final Serializer serializer = new DataEncoder();
    /**
     * Set only inside the success callback. A call made while an upload for the same key is still
     * pending, or after an upload failed, therefore posts again.
     */
    private String uploadedKey;

    public static synchronized AppDataCollector getInstance() {
        if (instance == null) {
            instance = new AppDataCollector();
        }
        return instance;
    }

    public void startCollection() {
        final String userKey = CollectorConfig.getUserKey();
        if (userKey == null || userKey.equals(uploadedKey)) {
            return;
        }
        Map<String, String> device = new HashMap<String, String>();
        device.put("Brand", Build.BRAND);
        device.put("Model", Build.MODEL);
        device.put("OsVersion", Build.VERSION.RELEASE);
        Map<String, String> data = new HashMap<String, String>();
        data.put("UserKey", userKey);
        // The device map is nested as one encoded string, so the posted map holds only two text
        // entries.
        data.put("DeviceInfo", serializer.serialize(device));
        uploader.post(data, UPLOAD_PATH, new CollectCallback() {
            @Override
            public void onFinished() {
                // userKey is captured when startCollection runs, so a key change during the upload
                // still records the key that was actually sent.
                uploadedKey = userKey;
            }
        });
    }
}
