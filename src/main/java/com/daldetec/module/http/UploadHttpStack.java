/*
 * Performs a Volley request over HttpURLConnection and wraps the answer as an Apache HttpResponse
 * for Volley's network code. The request's headers are merged with the extra ones Volley passes
 * in. A request with a body is sent as a POST with that body written out; one without a body is
 * sent as a GET. The status, headers and open response stream are then copied into a
 * BasicHttpResponse for Volley to read.
 */
package com.daldetec.module.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HttpURLConnection stack for uploads: a request that has a body (the multipart form) is sent as a
 * POST whatever method it names, others as GET.
 */
public class UploadHttpStack implements HttpStack {

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // The same timeout from the request's retry policy is used both for connecting and for
        // each read.
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setConnectTimeout(request.getTimeoutMs());
        connection.setReadTimeout(request.getTimeoutMs());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        Map<String, String> headers = new HashMap<String, String>(request.getHeaders());
        // Because these are applied second, an extra header with the same name overrides the
        // request's own header.
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.addRequestProperty(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The multipart Content-Type carries the boundary, so it has to match the one the body
            // was written with.
            connection.addRequestProperty("Content-Type", request.getBodyContentType());
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        } else {
            connection.setRequestMethod("GET");
        }

        // This call sends the request if it has not been sent yet and blocks until the status line
        // arrives.
        int status = connection.getResponseCode();
        BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(
                new ProtocolVersion("HTTP", 1, 1), status, connection.getResponseMessage()));
        BasicHttpEntity entity = new BasicHttpEntity();
        // For 4xx and 5xx statuses HttpURLConnection's getInputStream throws, so the error stream
        // supplies the body in those cases.
        entity.setContent(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
        entity.setContentLength(connection.getContentLength());
        entity.setContentType(connection.getContentType());
        response.setEntity(entity);
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // The status line appears in the header map under a null key, so it is skipped here.
            if (header.getKey() != null) {
                // Only the first value of a repeated header, such as Set-Cookie, is kept.
                response.addHeader(new BasicHeader(header.getKey(), header.getValue().get(0)));
            }
        }
        return response;
    }
}
