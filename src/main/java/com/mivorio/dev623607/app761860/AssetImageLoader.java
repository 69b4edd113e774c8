/*
 * Loads bitmaps from app assets on a background thread and hands them back on the handler's
 * thread, keeping decoded bitmaps in a soft-reference memory cache. On a cache hit, load returns a
 * drawable at once. Otherwise it queues a Request and starts a thread that runs the shared Worker.
 * The Worker pops requests in order, decodes each through TextureLimits.decodeBitmap, caches it
 * and posts its callback through the handler. The queue, cache, handler and context are shared by
 * every thread that runs the Worker.
 */
package com.mivorio.dev623607.app761860;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AssetImageLoader {
    private static final String TAG = AssetImageLoader.class.getName();

    protected interface Cache {
        Bitmap get(String path);
        void put(String path, Bitmap bitmap);
        boolean contains(String path);
    }

    /**
     * Holds bitmaps through SoftReference, so the garbage collector may clear them under memory
     * pressure; contains can then be true while get returns null, which is why callers check both.
     */
    protected static final class MemoryCache implements Cache {
        private final HashMap<String, SoftReference<Bitmap>> map;

        public MemoryCache() {
            this.map = new HashMap<>();
        }

        @Override
        public final Bitmap get(String path) {
            return map.get(path).get();
        }

        @Override
        public final void put(String path, Bitmap bitmap) {
            map.put(path, new SoftReference<>(bitmap));
        }

        @Override
        public final boolean contains(String path) {
            return map.containsKey(path);
        }
    }

    private AssetImageLoader(Cache cache, Context context) {
        this.cache = cache;
        this.queue = Collections.synchronizedList(new ArrayList<Request>());
        // Weak, so a queued load does not keep the context alive; once it is collected, requests
        // not already cached are dropped without a callback.
        this.contextRef = new WeakReference<>(context);
    }

    public static AssetImageLoader create(Context context) {
        return new AssetImageLoader(new MemoryCache(), context);
    }

    /**
     * Built with no arguments, so it binds to the Looper of the thread that creates the loader,
     * and callbacks run on that thread.
     */
    private final Handler handler = new Handler();
    private final Worker worker = new Worker();

    private final List<Request> queue;
    final Cache cache;

    private WeakReference<Context> contextRef = null;
    /**
     * Created unstarted: the first load starts it, and each later load starts a new one, since a
     * Thread cannot be restarted and a running one may already have found the queue empty.
     */
    private Thread thread = new Thread(worker);

    public interface Callback {
        void onLoaded(BitmapDrawable drawable);
    }

    final class Worker implements Runnable {
        @Override
        public final void run() {
            // Locks the Worker itself, so one thread drains the synchronized list at a time.
            synchronized(this) {
                while (queue.size() > 0) {
                    final Request request = queue.remove(0);
                    if (request == null) break;
                    final Context context = contextRef != null ? contextRef.get() : null;
                    // A path cached after it was queued is served from the cache instead of being
                    // decoded again.
                    if (cache.contains(request.path) && cache.get(request.path) != null) {
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (request.callback != null) {
                                    // Read again on the handler thread, since the soft reference
                                    // may have been cleared after the check above; if so, no
                                    // callback is made.
                                    Bitmap bitmap = cache.get(request.path);
                                    if (bitmap != null)
                                        request.callback.onLoaded(new BitmapDrawable(bitmap));
                                }
                            }
                        });
                        continue;
                    }
                    if (context != null) {
                        // An IOException or a null decode ends the request with no callback.
                        try {
                            InputStream stream = context.getResources().getAssets().open(request.path);
                            try {
                                final Bitmap bitmap = TextureLimits.decodeBitmap(stream);
                                if (bitmap != null) {
                                    cache.put(request.path, bitmap);
                                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (request.callback != null) {
                                                request.callback.onLoaded(drawable);
                                            }
                                        }
                                    });
                                }
                            } finally {
                                // Closed in finally so the stream is released even if decoding
                                // throws.
                                stream.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a drawable right away on a live cache hit; otherwise it returns null and later
     * delivers the result to callback, if non-null, on the handler's thread.
     */
    public final BitmapDrawable load(String path, Callback callback) {
        if (cache.contains(path)) {
            Bitmap bitmap = cache.get(path);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }

        Request request = new Request(path, callback);
        queue.add(request);
        // Each started thread locks the same Worker, so a second one waits until the first
        // finishes and then drains whatever is left, possibly nothing.
        if (thread.getState() == Thread.State.NEW)
            thread.start();
        else {
            thread = new Thread(worker);
            thread.start();
        }

        return null;
    }

    final class Request {
        final String path;
        final Callback callback;

        public Request(String path, Callback callback) {
            this.path = path;
            this.callback = callback;
        }
    }
}
