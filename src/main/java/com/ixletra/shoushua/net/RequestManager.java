/*
 * Static holder for two Volley queues, one for API calls and one for images, plus a lazily built
 * image loader. init must run before any other method, since addRequest and the loader use the
 * queues without a null check.
 */
package com.ixletra.shoushua.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class RequestManager {
    private static RequestQueue queue;
    private static ImageLoader imageLoader;

    private static RequestQueue imageQueue;

    public static void init(Context context) {
        // Queues missing at this point are created under the class lock. start is still called on
        // every init, and Volley's start stops and restarts the dispatchers.
        if (queue == null || imageQueue == null) {
            synchronized (RequestManager.class) {
                if (queue == null) {
                    queue = Volley.newRequestQueue(context);
                }
                if (imageQueue == null) {
                    imageQueue = Volley.newRequestQueue(context);
                }
            }
        }

        queue.start();
        imageQueue.start();
    }

    public static ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(imageQueue,
                    new BitmapCache());
        }
        return imageLoader;
    }

    public static void addRequest(JsonApiRequest request) {
        queue.add(request.createRequest());
    }

    public static void addRequest(ApiRequest request) {
        queue.add(request.createRequest());
    }

    public static void addRequest(Request request) {
        queue.add(request);
    }

}
