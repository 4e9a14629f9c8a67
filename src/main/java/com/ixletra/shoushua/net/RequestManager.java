package com.ixletra.shoushua.net;

import android.content.Context;

import com.b.a.a.ac;
import com.b.a.a_2;
import com.b.a.s;

import java.io.UnsupportedEncodingException;

public class RequestManager {
    private static s queue;
    private static com.b.a.a.n imageLoader;

    private static s imageQueue;

    /**
     * Must run before addRequest or getImageLoader, since both use these queues without null
     * checks.
     */
    public static void init(Context context) {
        // Each queue is created at most once and then reused by later calls. Only the creation
        // step runs under the lock.
        if (queue == null || imageQueue == null) {
            synchronized (RequestManager.class) {
                if (queue == null) {
                    queue = ac.a(context);
                }
                if (imageQueue == null) {
                    imageQueue = ac.a(context);
                }
            }
        }

        // This runs on every init call, including repeat calls, not only right after the queues
        // are created.
        queue.a();
        imageQueue.a();
    }

    public static com.b.a.a.n getImageLoader() {
        // Created lazily on the first call, without a lock. It needs imageQueue, so init must have
        // run first.
        if (imageLoader == null) {
            imageLoader = new com.b.a.a.n(imageQueue,
                    new BitmapCache());
        }
        return imageLoader;
    }

    public static void addRequest(JsonApiRequest request) {
        try {
            // Java rejects catching a checked exception that the try body can never throw. These
            // never-taken throws keep the UnsupportedEncodingException catch legal.
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            if (false) {
                throw (a_2) null;
            }
            queue.a(request.createRequest());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (a_2 authFailureError) {
            authFailureError.printStackTrace();
        }
    }

    public static void addRequest(ApiRequest request) {
        try {
            // These have the same purpose as in the JsonApiRequest overload. They never execute,
            // and only createRequest and queue.a can throw here.
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            if (false) {
                throw (a_2) null;
            }
            queue.a(request.createRequest());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (a_2 authFailureError) {
            authFailureError.printStackTrace();
        }
    }

}
