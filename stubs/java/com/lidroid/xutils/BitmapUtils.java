/*
 * Stand-in for the xUtils bitmap library (not served by any registry this build reaches).
 * Loads pictures over HTTP on worker threads, decodes them no larger than the config's size,
 * keeps them in a memory cache (a share of the heap) and a size-bounded disk cache folder, and
 * sets them on the view (or hands them to the callback) on the main looper.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> memoryCache;
    private final File diskCacheDir;
    private final long diskCacheSize;
    private BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();

    public BitmapUtils(Context context, String diskCachePath, float memoryCacheRatio, int diskCacheSize) {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 * memoryCacheRatio);
        memoryCache = new LruCache<String, Bitmap>(Math.max(maxKb, 1024)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
        File dir = diskCachePath == null ? new File(context.getCacheDir(), "xbitmap") : new File(diskCachePath);
        this.diskCacheDir = dir.mkdirs() || dir.isDirectory() ? dir : new File(context.getCacheDir(), "xbitmap");
        this.diskCacheSize = diskCacheSize;
    }

    public void configDefaultDisplayConfig(BitmapDisplayConfig config) {
        defaultConfig = config;
    }

    public void display(final ImageView container, String uri) {
        display(container, uri, new BitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadStarted(ImageView view) {
                if (defaultConfig.getLoadingDrawable() != null) {
                    view.setImageDrawable(defaultConfig.getLoadingDrawable());
                }
            }

            @Override
            public void onLoadCompleted(ImageView view, Bitmap bitmap, BitmapDisplayConfig config) {
                view.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(ImageView view, android.graphics.drawable.Drawable drawable) {
                view.setImageDrawable(drawable);
            }
        });
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        container.setTag(uri);
        Bitmap cached = memoryCache.get(uri);
        if (cached != null) {
            callBack.onLoadCompleted(container, cached, defaultConfig);
            return;
        }
        callBack.onLoadStarted(container);
        final BitmapDisplayConfig config = defaultConfig;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri, config);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!uri.equals(container.getTag())) {
                            return; // the view shows another picture by now
                        }
                        if (bitmap != null) {
                            callBack.onLoadCompleted(container, bitmap, config);
                        } else {
                            callBack.onLoadFailed(container, config.getLoadFailedDrawable());
                        }
                    }
                });
            }
        });
    }

    /**
     * The config argument is ignored here, and the memory cache is keyed by the uri alone. A
     * picture decoded at two sizes therefore shares one entry. xUtils keys its memory cache by the
     * uri together with the display config.
     */
    public Bitmap getBitmapFromMemCache(String uri, BitmapDisplayConfig config) {
        return memoryCache.get(uri);
    }

    public void clearCache() {
        memoryCache.evictAll();
        File[] files = diskCacheDir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    public void clearCache(String uri) {
        memoryCache.remove(uri);
        diskFile(uri).delete();
    }

    /** Trims the disk cache to its size, oldest files first. */
    public void flushCache() {
        File[] files = diskCacheDir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long total = 0;
        for (File file : files) {
            total += file.length();
            if (total > diskCacheSize) {
                file.delete();
            }
        }
    }

    private Bitmap load(String uri, BitmapDisplayConfig config) {
        try {
            File file = diskFile(uri);
            byte[] data;
            if (file.isFile()) {
                data = readAll(new java.io.FileInputStream(file));
            } else {
                // Any uri not already on disk is opened as a URL, so a local file path throws here
                // and ends as a failed load. xUtils reads file paths from the file system instead.
                HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                if (connection.getResponseCode() != 200) {
                    connection.disconnect();
                    return null;
                }
                data = readAll(connection.getInputStream());
                connection.disconnect();
                FileOutputStream out = new FileOutputStream(file);
                out.write(data);
                out.close();
                flushCache();
            }
            Bitmap bitmap = decode(data, config);
            if (bitmap != null) {
                memoryCache.put(uri, bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap decode(byte[] data, BitmapDisplayConfig config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config.getBitmapConfig();
        if (config.getBitmapMaxSize() != null && config.getBitmapMaxSize().getWidth() > 0
                && config.getBitmapMaxSize().getHeight() > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= config.getBitmapMaxSize().getWidth()
                    || options.outHeight / (sample * 2) >= config.getBitmapMaxSize().getHeight()) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private File diskFile(String uri) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uri.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(diskCacheDir, name.toString());
        } catch (Exception e) {
            return new File(diskCacheDir, String.valueOf(uri.hashCode()));
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1;) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
