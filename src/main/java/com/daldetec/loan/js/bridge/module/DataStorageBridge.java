/*
 * Bridge whose saveData method page js can call, being a JavascriptInterface method, to persist
 * key/value strings; getName gives the label "DataStorage".
 */
package com.daldetec.loan.js.bridge.module;

import android.webkit.JavascriptInterface;

import com.daldetec.loan.AppContext;
import com.daldetec.loan.auth.SessionStore;
import com.daldetec.loan.js.JsRunner;
import com.daldetec.maf.util.PreferenceUtil;

public class DataStorageBridge {

    private JsRunner jsCaller;

    public DataStorageBridge(JsRunner caller) {
        this.jsCaller = caller;
    }

    public String getName() {
        return "DataStorage";
    }

    /**
     * "mobile" goes to the session store, every other key to preferences.
     */
    @JavascriptInterface
    public void saveData(String key, String value) {
        // The match is exact and case-sensitive, so "Mobile" or a null key goes to the preferences
        // branch instead.
        if ("mobile".equals(key)) {
            SessionStore.getInstance().saveMobile(AppContext.getContext(), value);
        } else {
            PreferenceUtil.putString(AppContext.getContext(), key, value);
        }
    }


}
