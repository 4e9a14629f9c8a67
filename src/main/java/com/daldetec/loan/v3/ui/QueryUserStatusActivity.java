/*
 * Decides which home screen to open. initServices sends a request asking whether the user is new,
 * stores the answer under isFirst, opens NewsMainActivity for a new user or MainActivity
 * otherwise, and then finishes. The activity itself is both the success and the network-error
 * callback. On an error or an unparseable reply it falls back to the isFirst value stored earlier.
 */
package com.daldetec.loan.v3.ui;

import android.content.Context;
import android.content.Intent;

import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.callback.ObjectCallback;
import com.daldetec.loan.callback.ResultCallback;
import com.daldetec.maf.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryUserStatusActivity extends DCPermissionRequestActivity implements ObjectCallback, ResultCallback {

    public static void start(Context context){
        Intent intent = new Intent(context, QueryUserStatusActivity.class);
        // NEW_TASK lets this start from a non-activity context, and CLEAR_TOP removes activities
        // above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        applyPermissionState(true);
    }

    public void finishRequest() {
        HashMap map = new HashMap();
        sessionManager.show(this);
        // The activity is passed as both the result callback and the error callback.
        appConfig.request(QueryUserStatusActivity.this, ApiEndpoints.getInstance().isFirstUserForAppUrl, map, this, this);

    }

    @Override
    public void onResult(com.android.volley.VolleyError httpError) {
        sessionManager.dismiss();
        // A network error routes by the previously stored isFirst flag rather than a fresh answer.
        openStoredHome();
        trackPageView();
        finish();
    }

    private void openStoredHome() {
        if (ToastUtil.getBoolean("isFirst"))
            startActivity(new Intent(QueryUserStatusActivity.this, NewsMainActivity.class));
        else
            startActivity(new Intent(QueryUserStatusActivity.this, MainActivity.class));
    }

    @Override
    public void onResult(int resultCode, String resultValue) {
        try {
            sessionManager.dismiss();
            JSONObject data = new JSONObject(resultValue);
            // getBoolean throws JSONException when IsNewUser is missing or not a boolean, which
            // lands in the fallback below.
            Boolean isFirst = data.getBoolean("IsNewUser");
            ToastUtil.putBoolean("isFirst", isFirst);
            if (isFirst) {
                startActivity(new Intent(QueryUserStatusActivity.this, NewsMainActivity.class));
            } else {
                Intent intent = new Intent();
                intent.setClass(QueryUserStatusActivity.this, MainActivity.class);
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            openStoredHome();
        } finally {
            // Tracking and finish run after success and after a parse failure alike.
            trackPageView();
            finish();
        }


    }

    @Override
    protected void initServices() {
        finishRequest();
    }



}
