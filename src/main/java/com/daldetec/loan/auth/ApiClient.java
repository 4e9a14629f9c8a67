/*
 * Sends signed JSON POST requests through one shared Volley queue, and recovers from gateway
 * errors by reloading keys, correcting clock skew or refreshing the access token. request() wraps
 * the caller's callbacks in JsonResponseHandler and ErrorResponseHandler. sendRequest() then
 * builds headers, signs the parameters, converts them to JSON and queues an ApiRequest. The single
 * instance holds state that those handlers read and change: the key pair, the clock offset behind
 * the timestamp header, and two retry counters that a successful response resets.
 */
package com.daldetec.loan.auth;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.daldetec.loan.AppConfig;
import com.daldetec.loan.AppContext;
import com.daldetec.loan.R;
import com.daldetec.loan.callback.ObjectCallback;
import com.daldetec.loan.callback.ResultCallback;
import com.daldetec.loan.log.Logger2;
import com.daldetec.loan.ui.LoginActivity;
import com.daldetec.loan.verify.ViewTracker;
import com.daldetec.maf.util.Base64Util;
import com.daldetec.maf.util.CryptoUtil;
import com.daldetec.maf.util.DateUtil;
import com.daldetec.maf.util.DeviceUtil;
import com.daldetec.maf.util.EnvUtil;
import com.daldetec.maf.util.NetworkUtil;
import com.daldetec.maf.util.ToastUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    /**
     * Set from AppConfig by initWithKeys(). encrypt() uses the public key and sendRequest() signs
     * with the private key; each step is skipped while its key is empty.
     */
    public String publicKey;
    public String privateKey;
    static ApiClient instance;

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    ToastUtil logger = ToastUtil.getInstance();

    private int timeoutSeconds = 120;
    String jsonContentType = "application/json; charset=utf-8";

    private long requestTimestamp = 0;//请求的时间戳
    private long timeOffset = 0; //本地时间 - 服务器时间

    /**
     * Counts key-error re-initialisations made by ErrorResponseHandler across all requests.
     * Retrying stops once it reaches 5, and any successful response sets it back to 0.
     */
    int retryCount = 0;

    /**
     * Counts requests re-sent after a token refresh. RetryRequestTask increments it,
     * ensureSession() gives up once it exceeds 3, and a successful response or
     * handleSessionExpired() resets it.
     */
    AtomicInteger authRetryCount = new AtomicInteger(0);


    private Context context = AppContext.getContext();


    private ApiClient() {
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }

        return instance;
    }



    /**
     * Field initialisers run in declaration order, so context above is already set when the queue
     * is built here. Moving this line above context would hand null to Volley.
     */
    private RequestQueue httpClient = getHttpClient();

    public RequestQueue getHttpClient() {
        if (httpClient == null) {
            SSLSocketFactory sslSocketFactory = createSslSocketFactory();
            final UserAgentConnectionFactory stack = new UserAgentConnectionFactory(this, null, sslSocketFactory);
            httpClient = Volley.newRequestQueue(context, stack);
        }
        return httpClient;
    }

    /**
     * Reads the certificate material from the raw resource. On any failure it logs and returns
     * null, and HurlStack then sets no custom factory on HTTPS connections.
     */
    private SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory factory = null;
        try {
            factory = new SslSocketFactoryBuilder().createSocketFactory(
                    context.getResources()
                            .openRawResource(R.raw.a));
        } catch (Exception e) {
            Logger2.error("SSL", "createSSLSocketFactory error", e);
        }
        return factory;
    }

    public String getUserAgent() {
        String manufacturer = Build.BRAND;
        String model = Build.MODEL;
        String IMIE = DeviceUtil.getDeviceId(context);
        String systemVersion = Build.VERSION.RELEASE;
        int screenWidth = EnvUtil.getScreenWidth();
        // Yields "loan-<app version>  (<brand>;<model>;<device id>;<release>;<screen width>)" with
        // two spaces before the bracket. UserAgentConnectionFactory sends it on every connection.
        return "loan-" + DeviceUtil.getAppVersion(AppContext.getContext()) + String.format("  (%s)",
                manufacturer + ";" + model + ";" + IMIE + ";" + systemVersion + ";" + screenWidth);
    }

    /**
     * Returns the input unchanged when no public key is set, and null when encryption throws, so
     * the plain text is never sent in place of the cipher text.
     */
    public String encrypt(String content) {
        try {
            if (!TextUtils.isEmpty(publicKey)) {
                content = Base64Util.encode(CryptoUtil.encrypt(content.getBytes(), publicKey));
            }
        } catch (Exception e) {
            content = null;
        }
        return content;
    }

    /**
     * Builds a fresh map for each request and stores requestTimestamp as a side effect. The
     * offset-corrected time written to X-PPD-TIMESTAMP is the value sendRequest() later signs.
     */
    private Map buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-PPD-APPID", AppConfig.appId);
        requestTimestamp = getAdjustedTime();
        headers.put("X-PPD-TIMESTAMP", DateUtil.format(DateUtil.TIMESTAMP_FORMAT, requestTimestamp));
        Logger2.debug(">>" + DateUtil.format(DateUtil.TIMESTAMP_FORMAT, requestTimestamp));
        headers.put("X-PPD-DEVICEID", DeviceUtil.getDeviceId(context) + "");
        headers.put("X-PPD-APPVERSION", DeviceUtil.getAppVersion(context) + "");

        // If reading the token throws, the exception is dropped and both token headers are left
        // out; the request is still sent.
        try {
            String token = SessionStore.getInstance().getToken(context);
            headers.put("X-PPD-ACCESSTOKEN", token);
            headers.put("X-PPD-TOKEN", token);
        } catch (Exception e) {

        }

        return headers;
    }

    /**
     * Builds the text to sign: keys lower-cased and sorted, each followed by its value, then the
     * timestamp. Example: {UserId: "5", Amount: "100"} with timestamp "" gives "amount100userid5".
     * params must be non-null, and every value must be a String or the cast below throws
     * ClassCastException. Keys that differ only in case collapse, and only one of them survives.
     */
    private String buildSignString(Map params, String timestamp) {
        StringBuilder builder = new StringBuilder();
        Map<String, Object> paramsAppend = new HashMap<String, Object>();
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            // nested extra-info maps are signed by their type name instead of their content
            if (key.equalsIgnoreCase("extroinfo") || key.equalsIgnoreCase("extrainfo")) {
                paramsAppend.put(key.toLowerCase(), "System.Collections.Generic.Dictionary`2[System.String,System.String]");
            } else {
                paramsAppend.put(key.toLowerCase(), params.get(key));
            }
        }

        Object keys[] = paramsAppend.keySet().toArray();
        Arrays.sort(keys);
        for (Object key : keys) {
            builder.append(key);
            builder.append((String) paramsAppend.get(key));
        }
        builder.append(timestamp);

        return builder.toString();
    }

    public void request(
            Context context,
            String url,
            Map params,
            ResultCallback listener) {
        request(context, url, params, listener, null, timeoutSeconds);
    }

    public void request(
            Context context,
            String url,
            Map params,
            ResultCallback listener,
            ObjectCallback errorListener) {
        request(context, url, params, listener, errorListener, timeoutSeconds);
    }

    public void request(
            Context context,
            String url,
            Map params,
            ResultCallback listener,
            ObjectCallback errorListener,
            long timeoutSeconds) {
        sendRequest(context, url, params, timeoutSeconds,
                new JsonResponseHandler(this, context, url, listener),
                new ErrorResponseHandler(this, errorListener, context, listener, url, params, timeoutSeconds));
    }



    /**
     * Called on an invalid or missing token. After more than 3 re-sends in a row it goes straight
     * to login; for example, authRetryCount 4 does so. Otherwise it refreshes the token, running
     * listener (a RetryRequestTask) on success and LoginRedirectTask on failure. An AuthException
     * leaves refreshToken null, so the refresh fails at once.
     */
    protected void ensureSession(Context context, Runnable listener) {
        onBeforeRetry();
        if (authRetryCount.get() > 3) {
            handleSessionExpired(context);
            return;
        }

        String refreshToken = null;
        try {
            refreshToken = SessionStore.getInstance().getRefreshToken(context);
        } catch (AuthException ignore) {
        }
        String openId = SessionStore.getInstance().getOpenId(context);
        LoginRedirectTask failListener = new LoginRedirectTask(this, context);

        refreshAccessToken(context, refreshToken, openId, listener, failListener);
    }




    /**
     * Shows the expiry toast only when the helper allows it. It then clears the auth retry counter
     * so counting restarts at 0, and opens the login screen.
     */
    void handleSessionExpired(Context context) {
        if (logger.canShow(context)) {
            logger.show("登录信息过期，请重新登录");
            logger.reset();
        }
        authRetryCount.set(0);

        LoginActivity.start(context);
    }

    public void refreshAccessToken(
            final Context context,
            String refreshToken,
            final String openId,
            final Runnable successListener,
            final Runnable failListener) {
        // Without both values no refresh is attempted, and failure runs synchronously with no
        // network call.
        if (TextUtils.isEmpty(refreshToken) || TextUtils.isEmpty(openId)) {
            failListener.run();
            return;
        }
        Map<String, String> params = new HashMap<String, String>(3);
        params.put("AppID", AppConfig.appId);
        params.put("OpenID", openId);
        params.put("RefreshToken", refreshToken);

        // Goes through sendRequest() with its own handlers and a 10-second timeout. A failed
        // refresh therefore reaches TokenRefreshFailureHandler and never ErrorResponseHandler's
        // retry logic. The loan.authUrl system property overrides the base URL.
        sendRequest(context,
                System.getProperty("loan.authUrl", "https://ac.lender.example") + "/oauth2/refreshtoken",
                params,
                10,
                new TokenRefreshSuccessHandler(this, context, openId, successListener, failListener),
                new TokenRefreshFailureHandler(this, failListener));
    }



    public void sendRequest(Context context, String url, Map params, long timeoutSecs, Response.Listener successListener,
                            Response.ErrorListener errorListener) {
        sendRequest(context, url, params, timeoutSecs, successListener, errorListener, null);
    }

    public void sendRequest(Context context, String url, Map params, long timeoutSecs, Response.Listener successListener,
                            Response.ErrorListener errorListener, Object tag) {


        // With no connection nothing is queued. The error listener gets a VolleyError with no
        // network response, synchronously on the caller's thread.
        if (!NetworkUtil.isConnected(this.context)) {
            logger.show("当前网络不可用，请检查网络！");
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError("当前网络不可用，请检查网络！"));
            }
            return;
        }

        Map headers = buildHeaders();
        // Runs before signing so that a defaulted UserId is part of the signed text. It changes
        // the caller's map in place.
        fillDefaultUserId(params);
        // With an empty timestamp, buildSignString() appends nothing after the parameters; the
        // time is signed separately below.
        final String timestamp = "";
        String fullString = buildSignString(params, timestamp);
        logger.log("parmsAppend", fullString);


        String sign = "";
        String timestampSign = "";
        // Both signatures need the private key. If it is empty or signing throws, the headers get
        // whatever was computed before the failure, empty strings by default.
        try {
            if (!TextUtils.isEmpty(privateKey)) {
                sign = CryptoUtil.sign(fullString.getBytes(), privateKey);
                String md5Sign = headers.get("X-PPD-TIMESTAMP") + "";
                md5Sign = AppConfig.appId + md5Sign;
                timestampSign = CryptoUtil.sign(md5Sign.getBytes(), privateKey);
            }
        } catch (Exception ignore) {

        }


        headers.put("X-PPD-SIGN", sign);
        headers.put("X-PPD-TIMESTAMP-SIGN", timestampSign);


        // JSON conversion follows signing, so the signature covers the raw values, with extra-info
        // fields still as strings.
        JSONObject jsonObject = toJsonObject(params);
        ApiRequest request = new ApiRequest(this, url, jsonObject, successListener, errorListener, headers, timeoutSecs);

        // Without an explicit tag, ViewTracker derives one from the calling screen and the
        // listeners, so closing the screen cancels the request.
        if (tag == null) {
            tag = ViewTracker.resolveTag(context.getClass().getName(), successListener, errorListener);
        }

        request.setTag(tag);

        System.setProperty("http.keepAlive", "false");
        httpClient.add(request);
    }

    /**
     * Replaces an empty UserId with "-1" and leaves a missing key absent. The value must be a
     * CharSequence or the cast throws.
     */
    private void fillDefaultUserId(Map params) {
        if (params != null && params.containsKey("UserId") && TextUtils.isEmpty((CharSequence) params.get("UserId"))) {
            params.put("UserId", "-1");
        }
    }

    private JSONObject toJsonObject(Map params) {
        JSONObject jsonObject = new JSONObject(params);
        expandJsonField(jsonObject, "ExtraInfo");
        expandJsonField(jsonObject, "ExtroInfo");
        return jsonObject;

    }

    /**
     * Parses a JSON string field into a nested object. On invalid JSON the stack trace is printed
     * and the field stays a plain string.
     */
    private void expandJsonField(JSONObject jsonObject, String fieldName) {
        if (jsonObject.has(fieldName)) {
            try {
                JSONObject newObject = new JSONObject(jsonObject.getString(fieldName));
                jsonObject.remove(fieldName);
                jsonObject.put(fieldName, newObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Stores local minus server time. For example, local 1000500 ms and server 1000000 ms give
     * 500, which getAdjustedTime() subtracts from the local clock.
     */
    void updateTimeOffset(long remoteTimestamp) {
        timeOffset = System.currentTimeMillis() - remoteTimestamp;
    }

    private long getAdjustedTime() {
        Logger2.debug(">>> " + System.currentTimeMillis() + "   " + timeOffset);

        return System.currentTimeMillis() - timeOffset;
    }


    final void onBeforeRetry() {

    }


    /**
     * Loads both keys from AppConfig. If either is empty, the error callback gets a VolleyError.
     * Otherwise the result callback receives code 0 and the body {"Result": 0}, so callers reached
     * through ErrorResponseHandler's key-error path see this in place of a real response.
     */
    public void initWithKeys(Context context, ResultCallback listener, ObjectCallback errorListener) {

        setPrivateKey(AppConfig.privateKey);
        setPublicKey(AppConfig.publicKey);

        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(privateKey)) {
            Log.e("LENDER", "公私钥为空，请在 PPDLoanAgent.initConfig() 中设置");

            if (errorListener != null) {
                errorListener.onResult(new VolleyError("请设置公私钥"));
            }
        } else if (listener != null) {
            listener.onResult(0, "{\"Result\": 0}");
        }

    }

    /**
     * Cancels queued requests using a filter built from url; RequestCancelFilter decides the
     * matching through getTargetUrl(). A null url or an unbuilt queue does nothing.
     */
    public void sendRawRequest(String url) {
        if (httpClient != null && url != null) {
            httpClient.cancelAll(new ConstantStringRequest(this, url));
        }
    }

}
