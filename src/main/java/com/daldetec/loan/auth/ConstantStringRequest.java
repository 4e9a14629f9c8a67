/*
 * Cancellation filter that reports a fixed URL as its target; ApiClient uses it to cancel queued
 * requests for that URL.
 */
package com.daldetec.loan.auth;

import com.daldetec.loan.verify.RequestCancelFilter;

class ConstantStringRequest extends RequestCancelFilter {
    final ApiClient client;
    final String value;

    ConstantStringRequest(ApiClient client, String value) {
        this.client = client;
        this.value = value;
    }

    @Override
    public Object getTargetUrl() {
        return value;
    }
}
