/*
 * Packs a Volley request's parameters into a multipart/form-data body and hands the server's
 * answer to a listener. getBody writes each parameter as one part, in the map's order: File values
 * become file parts read from disk, and every other value is written as its string form.
 * parseNetworkResponse turns the raw response into text through the supplied ResponseStringParser,
 * and Volley then passes that text to deliverResponse, which forwards it to the listener.
 */
package com.daldetec.module.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Map;

/**
 * A request whose parameters (text and files) go out as a multipart form. Built by RequestBuilder
 * and sent through UploadHttpStack.
 */
public class HttpRequest extends Request<String> {

    /**
     * Parts are separated by this string, so it must not occur inside any text value or file
     * content, or the server will split the body in the wrong place.
     */
    private static final String BOUNDARY = "----daldetec-form-boundary";

    private final Map<String, Object> params;
    private final Map<String, String> headers;
    private final ResponseStringParser parser;
    private final Response.Listener<String> listener;

    /**
     * Package-private, so code outside this package creates requests through RequestBuilder. The
     * params and headers maps are stored as given, not copied.
     */
    HttpRequest(int method, String url, Map<String, Object> params, Map<String, String> headers,
                ResponseStringParser parser, Response.Listener<String> listener,
                Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.headers = headers;
        this.parser = parser;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    /**
     * Text parameters first as written, files with their name and a content type guessed from it.
     */
    @Override
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // Each part opens with "--" plus the boundary; the closing marker written after
                // the loop adds a trailing "--".
                body.write(("--" + BOUNDARY + "\r\n").getBytes("UTF-8"));
                if (param.getValue() instanceof File) {
                    File file = (File) param.getValue();
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    body.write(("Content-Disposition: form-data; name=\"" + param.getKey() + "\"; filename=\""
                            + file.getName() + "\"\r\nContent-Type: "
                            + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("UTF-8"));
                    // The file is read whole into memory each time getBody runs; a missing file
                    // throws here and ends up at the catch below.
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                } else {
                    // The value goes through string concatenation, so ("amount", "100") yields the
                    // header line, a blank line and then 100, and a null value is written as the
                    // text null.
                    body.write(("Content-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n"
                            + param.getValue()).getBytes("UTF-8"));
                }
                // This CRLF ends the part's content and must come before the next boundary line.
                body.write("\r\n".getBytes("UTF-8"));
            }
            body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // getBody cannot throw IOException, so an unreadable file surfaces as an
            // IllegalStateException wherever the body is requested.
            throw new IllegalStateException(e);
        }
        return body.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The cache headers come from the response itself. A charset the parser cannot decode
            // raises UnsupportedEncodingException, which becomes a ParseError passed to the error
            // listener.
            return Response.success(parser.parse(response), HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
