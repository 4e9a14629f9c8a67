/*
 * Uploads one file as a blocking multipart POST and reduces the outcome to a small map of strings.
 * The body and its boundary both come from UploadRequest, so the Content-Type header matches the
 * body. A 200 answer is parsed as JSON for its "code" and "url". Any other status, or any
 * exception along the way, returns only a code, and getErrorMessage turns that code into the text
 * shown to the user.
 */
package com.ixletra.shoushua.activity.verified;

import com.ixletra.shoushua.net.UploadRequest;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Synchronous multipart upload of one file under "filedata", for use off the UI thread.
 */
public class ImageUploadUtil {

    /**
     * Returns "code" ("200" when the server stored the file, else the server's or HTTP code, or
     * "-1" when the request could not be made) and, on success, "url".
     */
    public static Map upload(File file, String url) {
        Map result = new HashMap();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + UploadRequest.BOUNDARY);
            OutputStream out = connection.getOutputStream();
            out.write(UploadRequest.multipartBody("filedata", file, null));
            out.close();
            int status = connection.getResponseCode();
            // A non-200 status returns at once with just the status as text, such as "500", and no
            // "url" entry.
            if (status != HttpURLConnection.HTTP_OK) {
                result.put("code", "" + status);
                return result;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until end of stream so the whole JSON answer is in memory before it is parsed.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            // optString yields "" for a missing key, so both entries are always present after a
            // parsed 200 answer.
            result.put("code", json.optString("code"));
            result.put("url", json.optString("url"));
        } catch (Exception e) {
            // Network failures, a malformed URL and JSON that cannot be parsed all collapse into
            // the same "-1" code.
            result.put("code", "-1");
        } finally {
            // The connection is released on every path, including the early return and the
            // exception path.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * "-1" gets the network-unavailable message; any other code is appended to the generic
     * upload-failure text.
     */
    public static String getErrorMessage(String code) {
        if ("-1".equals(code)) {
            return "图片上传失败，网络不可用";
        }
        return "图片上传失败，错误码：" + code;
    }
}
