/*
 * Sends one file and optional form fields to a URL as a Volley multipart POST, and hands the reply
 * text to the listener. The constructor only stores its arguments. Volley later calls
 * getBodyContentType and getBody to build the request, parseNetworkResponse on the reply, and
 * deliverResponse to pass the decoded text on. multipartBody is static, so the same bytes can be
 * built without a request object.
 */
package com.ixletra.shoushua.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.jaltavia.body.ContentDescriptor;
import org.jaltavia.body.FileBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Multipart POST of one file (under the part name given) and the optional text fields; the reply
 * body is delivered as a String.
 */
public class UploadRequest extends Request<String> {
    public static final String BOUNDARY = "----UploadRequestBoundary";

    private final Response.Listener<String> listener;
    private final String partName;
    private final File file;
    /**
     * A raw map. Each key and value is joined into the body by string concatenation, so a value's
     * toString becomes the field text, and a null value is written as "null".
     */
    private final Map params;

    public UploadRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
            String partName, File file, Map params) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.partName = partName;
        this.file = file;
        this.params = params;
    }

    /**
     * The text fields first, then the file part, each as form-data between BOUNDARY lines.
     */
    public static byte[] multipartBody(String partName, File file, Map params) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // A null map only leaves out the text fields; the file part is still written.
            if (params != null) {
                for (Object key : params.keySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
                            + params.get(key) + "\r\n").getBytes("UTF-8"));
                }
            }
            // The part object supplies the filename, type and transfer encoding for the header
            // below, and writeTo then adds its content to the same buffer.
            ContentDescriptor part = new FileBody(file);
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + partName + "\"; filename=\""
                    + part.getFilename() + "\"\r\nContent-Type: " + part.getMimeType()
                    + "\r\nContent-Transfer-Encoding: " + part.getTransferEncoding() + "\r\n\r\n").getBytes("UTF-8"));
            part.writeTo(out);
            // The CRLF ends the file content, and the boundary with a trailing "--" closes the
            // whole multipart body.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (java.io.IOException e) {
            // Rethrown unchecked, so the static builder needs no throws clause and getBody keeps
            // Volley's signature.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    /**
     * Built on the network thread; a file that can't be read reaches the error listener.
     */
    @Override
    public byte[] getBody() {
        return multipartBody(partName, file, params);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The reply bytes are always decoded as UTF-8, whatever charset the headers name; the
            // cache entry is built from the headers.
            return Response.success(new String(response.data, "UTF-8"), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
