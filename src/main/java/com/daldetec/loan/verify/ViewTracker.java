/*
 * Static helpers that check request URLs against a white list, derive a tag from a listener's
 * toString, and report screens by class name. RequestCancelFilter uses isWhiteUrl to spare
 * requests. resolveTag tries the success listener first, then the error listener, then falls back
 * to the given tag name. trackActivity and trackFragment send the class name through
 * ApiClient.sendRawRequest.
 */
package com.daldetec.loan.verify;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.android.volley.Response;
import com.daldetec.loan.auth.ApiClient;

import java.util.Set;

public class ViewTracker {

    private static Set whiteUrls;

    public static boolean isWhiteUrl(String url) {
        // A null set means no URL is white-listed.
        if (whiteUrls == null) {
            return false;
        } else {
            return whiteUrls.contains(url);
        }
    }

    public static String resolveTag(String tagName,
                                    Response.Listener listener, Response.ErrorListener errListener) {

        return resolveTagWithFallback(tagName, listener, errListener);
    }

    /**
     * 选择tag解析
     */
    private static String resolveTagWithFallback(String tagName, Object listener, Object errListener) {
        String tag = tagName;

        boolean unresolved = true;

        try {
            tag = simpleNameOf(listener);
            unresolved = false;
        } catch (Exception e) {}

        // The body runs at most once, since both the success and the failure path set unresolved
        // to false; if the error listener also fails, tag stays as tagName.
        while (unresolved) {

            try {
                tag = simpleNameOf(errListener);
                unresolved = false;
            } catch (Exception e) {
                unresolved = false;
            }
        }
        return tag;
    }

    private static String simpleNameOf(Object obj) {

        String str = obj.toString();
        // Keeps the text before the first $, so a toString of com.example.Foo$1@1a2b gives
        // com.example.Foo. Without a $, indexOf returns -1 and substring throws, and the caller
        // moves on to its next choice.
        String tag = str.substring(0, str.indexOf("$"));
        return tag;
    }

    public static void trackActivity(Activity activity) {

        reportScreen(activity);
    }

    public static void trackFragment(Fragment fragment) {

        reportScreen(fragment);
    }

    private static void reportScreen(Object object) {

        // The fully qualified class name of the activity or fragment is what gets sent.
        final String tagName = object.getClass().getName();

        ApiClient.getInstance().sendRawRequest(tagName);
    }
}
