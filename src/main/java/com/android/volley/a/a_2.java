/*
 * Holds one request queue that sends over HttpURLConnection with no response cache, started at
 * once, and one image loader on that queue whose bitmaps stay in memory. Callers take the instance
 * from a(), queue requests with a(Request), and load images into views through the loader from
 * b().
 */
package com.android.volley.a;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NoCache;

/**
 * The app's one Volley request queue, with its image loader.
 */
public class a_2 {

    private static a_2 instance;

    private final RequestQueue queue;
    private final ImageLoader imageLoader;

    private a_2() {
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
        // Size is not overridden, so the LruCache counts entries: at most 32 bitmaps are kept, the
        // least recently used dropped first.
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
        imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public void a(Request request) {
        queue.add(request);
    }

    public ImageLoader b() {
        return imageLoader;
    }

    public void a(ImageLoader loader, ImageView view, String url) {
        loader.get(url, ImageLoader.getImageListener(view, 0, 0));
    }
}
