package com.daldetec.module.http;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * Reads a response body as text, in the charset its Content-Type names (ISO-8859-1 otherwise).
 */
public class ResponseStringParser {

    public String parse(NetworkResponse response) throws UnsupportedEncodingException {
        return new String(response.data, HttpHeaderParser.parseCharset(response.headers));
    }
}
