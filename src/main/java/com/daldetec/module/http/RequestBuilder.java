/*
 * Collects a method, URL, parameters, headers, parser and listeners through chained setters, and
 * build passes them all to a new HttpRequest. No field is checked for null before building.
 */
package com.daldetec.module.http;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds an HttpRequest. Parameters keep the order they were added in.
 */
public class RequestBuilder {

    /**
     * Requests are POST unless useGetMethod is called.
     */
    private int method = Request.Method.POST;
    private String url;
    /**
     * A LinkedHashMap keeps the form parts in insertion order. Adding a name a second time
     * replaces its value but keeps its first position.
     */
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();
    private final Map<String, String> headers = new HashMap<String, String>();
    private ResponseStringParser parser;
    private Response.Listener<String> listener;
    private Response.ErrorListener errorListener;

    public RequestBuilder useGetMethod() {
        method = Request.Method.GET;
        return this;
    }

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder addParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    /**
     * Stored as its decimal text, so 1500 becomes "1500"; only File values are treated as file
     * parts.
     */
    public RequestBuilder addParam(String name, long value) {
        params.put(name, String.valueOf(value));
        return this;
    }

    public RequestBuilder addParam(String name, File file) {
        params.put(name, file);
        return this;
    }

    public RequestBuilder addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public RequestBuilder setParser(ResponseStringParser parser) {
        this.parser = parser;
        return this;
    }

    public RequestBuilder setListener(Response.Listener listener) {
        this.listener = listener;
        return this;
    }

    public RequestBuilder setErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    /**
     * The builder's own maps are handed over, so add calls made after build also change the
     * request already built.
     */
    public HttpRequest build() {
        return new HttpRequest(method, url, params, headers, parser, listener, errorListener);
    }
}
