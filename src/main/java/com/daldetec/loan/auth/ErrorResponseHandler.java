/*
 * Handles failed API calls by reading the X-PPD-CODE response header. Key errors reload keys from
 * AppConfig up to 5 times, and timestamp errors correct the client's clock offset. Token errors
 * refresh the token and re-send the same request through RetryRequestTask, and other codes pick a
 * toast message. Except on the two retry paths and for a response without headers, the caller's
 * error callback runs and a toast is shown. While the calling Activity is finishing, only the
 * loading dialog is dismissed.
 */
package com.daldetec.loan.auth;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.daldetec.loan.callback.ObjectCallback;
import com.daldetec.loan.callback.ResultCallback;
import com.daldetec.loan.core.LoadingDialogManager;
import com.daldetec.maf.util.DateUtil;

import java.util.Map;

class ErrorResponseHandler implements Response.ErrorListener {
    final ApiClient client;
    final ObjectCallback errorListener;
    final Context context;
    final ResultCallback listener;
    final String url;
    final Map params;
    /**
     * Holds the timeout in seconds, as ApiClient.request() passes it, and reuses it unchanged when
     * the request is re-sent.
     */
    final long timeoutMillis;

    ErrorResponseHandler(
            ApiClient client,
            ObjectCallback errorListener,
            Context context,
            ResultCallback listener,
            String url,
            Map params,
            long timeoutMillis) {
        this.client = client;
        this.errorListener = errorListener;
        this.context = context;
        this.listener = listener;
        this.url = url;
        this.params = params;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ObjectCallback errorListener = this.errorListener;
        String hintMsg = "网络通信异常，请稍后再试";
        LoadingDialogManager.getInstance().dismiss();

        // Non-Activity contexts always go on; an Activity goes on only while it is not finishing.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            if (error.networkResponse != null) {
                // A response without headers ends here, with no callback and no toast.
                if (null == error.networkResponse.headers) {
                    return;
                } else if (error.networkResponse.headers != null) {
                    String errCode = (String) error.networkResponse.headers.get("X-PPD-CODE");

                    // Key or signature errors. retryCount is shared across requests, so five in a
                    // row without a success in between stop re-initialisation and fall through to
                    // the toast.
                    if ("SRV-BRQ-INVALIDSIGN".equals(errCode) ||
                            "SRV-BRQ-NOSIGN".equals(errCode) ||
                            "SRV-BRQ-NOKEY".equals(errCode) ||
                            "SRV-BRQ-INVALIDKEY".equals(errCode) ||
                            "SRV-BRQ-NOKEYVERSION".equals(errCode) ||
                            "SRV-BRQ-INVALIDKEYVERSION".equals(errCode) ||
                            "SRV-BRQ-OLDKEYVERSION".equals(errCode)) {
                        client.onBeforeRetry();
                        if (client.retryCount < 5) {
                            client.retryCount++;
                            // Returns without calling errorListener, because initWithKeys()
                            // answers the caller instead.
                            client.initWithKeys(context, listener, errorListener);
                            return;
                        } else {
                            hintMsg = "网络通信异常，请稍后再试";
                        }
                    } else if ("GTW-BRQ-INVALIDTIMESTAMP".equals(errCode)) {
                        client.onBeforeRetry();
                        // The Date header is preferred over X-PPD-TIMESTAMP. The request is not
                        // re-sent, so the corrected offset helps only later requests.
                        if (error.networkResponse.headers.containsKey("Date")) {
                            client.updateTimeOffset(DateUtil.parse(DateUtil.HTTP_DATE_FORMAT, (String) error.networkResponse.headers.get("Date")));
                        } else if (error.networkResponse.headers.containsKey("X-PPD-TIMESTAMP")) {
                            try {
                                // A non-numeric value throws here and is ignored, leaving the
                                // offset unchanged.
                                client.updateTimeOffset(Long.valueOf((String) error.networkResponse.headers.get("X-PPD-TIMESTAMP")));
                            } catch (Exception e) {

                            }
                        }

                        hintMsg = "[011]网络繁忙，请稍后重试";
                    } else if ("GTW-BRQ-INVALIDTOKEN".equals(errCode) || "GTW-BRQ-NOHEADER".equals(errCode)) {
                        // Refreshes the token, then re-sends. If the refresh fails, or after too
                        // many re-sends, ensureSession() opens login instead.
                        client.ensureSession(context, new RetryRequestTask(this));
                        return;
                    } else if ("GTW-BRQ-INVALIDTIMESTAMPSIGN".equals(errCode)) {
                        hintMsg = "[013]网络繁忙，请稍后重试";

                    } else if ("GTW-UNKNOW".equals(errCode)) {
                        hintMsg = "[021]网络繁忙，请稍后重试";
                    } else if ("GTW-BRQ-DISTRUST".equals(errCode)) {
                        hintMsg = "[031]网络繁忙，请稍后重试";
                    } else if ("GTW-BRQ-NOIP".equals(errCode)) {
                        hintMsg = "[032]网络繁忙，请稍后重试";
                    } else if ("GTW-SRV-TOKENSERVICEERROR".equals(errCode)) {
                        // Opens login, then still falls through to the error callback and the
                        // default toast.
                        client.handleSessionExpired(context);
                    }
                }
            }


            if (errorListener != null) {
                errorListener.onResult(error);
            }


            client.logger.log("url-error", url);
            client.logger.show(hintMsg);
            LoadingDialogManager.getInstance().dismiss();
        }
    }

}
