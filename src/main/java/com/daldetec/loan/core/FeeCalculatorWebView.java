/*
 * Runs a fee calculation page in an offscreen WebView and bridges it to Java. The constructor
 * compares the given URL with the jsUrl preference. A new URL is downloaded on a worker thread
 * into files/html/fee.html and then loaded through ShowFeeHtmlTask on the main looper, while a
 * matching one loads the cached file at once. calculate passes checked numbers to the page's
 * calforandroid, which answers through onCalculated.
 */
package com.daldetec.loan.core;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.daldetec.loan.callback.DataMarker;
import com.daldetec.maf.util.PreferenceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

public class FeeCalculatorWebView {

    private WebView webView;
    private Handler handler;
    /**
     * Counts attempts across downloadFeeHtml's retries: attempts 1 and 2 fail and retry, and the
     * third failure stops and clears jsUrl.
     */
    private int retryCount = 0;
    private int maxRetries = 3;

    public FeeCalculatorWebView(Context context, String url) {
        handler = new Handler(context.getMainLooper());
        this.webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        if(!TextUtils.isEmpty(url)) {
            // jsUrl names the URL whose page is stored in fee.html, so an equal URL reuses that
            // file.
            String feeUrl = PreferenceUtil.getString(context, "jsUrl", "");
            if(!url.equals(feeUrl)) {
                new Thread(new HtmlDownloadTask(this, context, url)).start();
            } else {
                this.loadFeeHtml(context);
            }
        } else {
            // With no URL the remembered one is cleared, so the next non-empty URL is downloaded.
            PreferenceUtil.putString(context, "jsUrl", "");
        }
    }

    void loadFeeHtml(Context context) {
        this.webView.addJavascriptInterface(this, "daldetec");
        this.webView.loadUrl(this.getFeeHtmlUrl(context));
    }

    final void downloadFeeHtml(Context context, String url) throws IOException {
        ++this.retryCount;
        String dirPath = context.getFilesDir() + "/html/";
        File dir = new File(dirPath);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        File f = new File(dirPath, "fee.html");
        f.delete();
        FileOutputStream outputStream = new FileOutputStream(f);
        try {
            String contents = this.fetchContent(url);
            outputStream.write(contents.getBytes());
            if(TextUtils.isEmpty(contents)) {
                throw new AssertionError("No contents.");
            }
            // Saved only after a non-empty body has been written, so reuse in the constructor
            // follows a completed download.
            PreferenceUtil.putString(context, "jsUrl", url);
            // Posted to the main looper because this method runs on the download thread.
            handler.post(new ShowFeeHtmlTask(this, context));
        } catch(Exception e) {
            if(this.retryCount < this.maxRetries) {
                this.downloadFeeHtml(context, url);
            } else {
                PreferenceUtil.putString(context, "jsUrl", "");
            }
            e.printStackTrace();
        } finally {
            outputStream.close();
        }
    }

    /**
     * Returns a file URL for the cached page, or an empty string when fee.html does not exist yet.
     */
    private String getFeeHtmlUrl(Context context) {
        String result = "";
        String dirPath = context.getFilesDir() + "/html/";
        File dir = new File(dirPath);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        File f = new File(dirPath, "fee.html");
        if(f.exists()) {
            result = "file:///" + f.getAbsolutePath();
        }
        return result;
    }

    private DataMarker callback;

    @JavascriptInterface
    public void calculate(String amount, int month, String money, String fee, String rate, String Value, String riskprice, String etcprice, DataMarker callback) {
        // strip leading zeros
        amount = amount.replaceFirst("^0*", "");
        this.callback = callback;
        // Each value is spliced unquoted into JavaScript below, so each must parse as a
        // BigDecimal. After stripping, an amount of 0 becomes an empty string, which fails that
        // check, and the call returns without calculating.
        String[] numbers = {amount, money, fee, rate, Value, riskprice, etcprice};
        for(String number : numbers) {
            if(!isNumberLiteral(number)) {
                return;
            }
        }
        this.webView.loadUrl(String.format("javascript:calforandroid(%s, %d, %s, %s, %s, %s, %s, %s, 3)", amount, Integer.valueOf(month), money, fee, rate, Value, riskprice, etcprice));
    }

    /**
     * The page's calforandroid hands back its monthly repayment and arrival through this.
     */
    @JavascriptInterface
    public void onCalculated(final String monthRepayment, final String arrival) {
        // JavaScript interface calls arrive on a WebView background thread, so the callback is
        // posted to the main looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCalculated(monthRepayment, arrival);
            }
        });
    }

    /**
     * Accepts anything BigDecimal parses after trimming, such as 12.5 or 1e3; null is accepted
     * too.
     */
    private static boolean isNumberLiteral(String value) {
        if(value == null) {
            return true;
        }
        try {
            new BigDecimal(value.trim());
            return true;
        } catch(NumberFormatException e) {
            return false;
        }
    }

    /**
     * Reads the whole body line by line, ending each line with a newline and decoding with the
     * platform default charset.
     */
    public String fetchContent(String url) {
        URL urlConnection = null;
        HttpURLConnection httpUrlConnection = null;
        StringBuffer response = null;
        try {
            urlConnection = new URL(url);
            httpUrlConnection = (HttpURLConnection)urlConnection.openConnection();
            httpUrlConnection.setRequestProperty("Accept-Charset", "utf-8");
            httpUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            response = new StringBuffer();
            // Only status codes below 300 are read. Other codes throw, and any failure here is
            // rethrown unchecked by sneakyThrow and reaches downloadFeeHtml's catch.
            if(httpUrlConnection.getResponseCode() < 300) {
                InputStream in = null;
                InputStreamReader isr = null;
                BufferedReader reader = null;
                try {
                    in = httpUrlConnection.getInputStream();
                    isr = new InputStreamReader(in);
                    reader = new BufferedReader(isr);
                    String line = "";
                    while((line = reader.readLine()) != null) {
                        response.append(line).append('\n');
                    }
                } finally {
                    if(reader != null) {
                        reader.close();
                    }
                    if(isr != null) {
                        isr.close();
                    }
                    if(in != null) {
                        in.close();
                    }
                }
            } else {
                throw new Exception("HTTP Request is not success, Response code is " + httpUrlConnection.getResponseCode());
            }
        } catch(Throwable ex) {
            sneakyThrow(ex);
        }
        return response.toString();
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
