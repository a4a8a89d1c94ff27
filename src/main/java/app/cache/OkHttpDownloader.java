package app.cache;

import android.content.Context;
import android.os.StatFs;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import imageloading.ImageDownloader;

/**
 * Image downloader built on an OkHttp client; it reuses the client's own disk cache rather than
 * creating one.
 */
public final class OkHttpDownloader
        implements ImageDownloader {
    /**
     * Lower bound for the disk cache, and the size used when the file system cannot be queried.
     */
    private static final long MIN_DISK_CACHE_SIZE = 5242880L; // 5MB
    private static final long MAX_DISK_CACHE_SIZE = 52428800L; // 50MB

    private final Cache cache;
    private final Call.Factory client;


    /** Create OkHttpDownloader instance wrapping {@link OkHttpClient}. */
    public OkHttpDownloader(OkHttpClient client) {
        this.client = client;
        // Holds whatever cache the client was built with, which is null if it was built without
        // one.
        cache = client.cache();
    }

    /** Fetches the image request through the client, so its disk cache answers when it can. */
    @NonNull
    public Response load(@NonNull Request request) throws IOException {
        return client.newCall(request).execute();
    }

    /** Closes the client's disk cache, if it has one. */
    public void shutdown() {
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
            }
        }
    }



/** Calculate the disk cache size from the total space of the cache directory. */
    private static long calculateCacheSize(File dir) {
        // Start from the minimum so a failed StatFs query still gives a usable size. For example,
        // 64 GB total gives 2% ≈ 1.28 GB, capped to 50 MB; 200 MB total gives 4 MB, raised to 5
        // MB.
        long size = MIN_DISK_CACHE_SIZE;

        try {
            // StatFs throws IllegalArgumentException for a path it cannot stat; the catch keeps
            // the minimum.
            StatFs statFs = new StatFs(dir.getAbsolutePath());
//noinspection deprecation
            long available = ((long) statFs.getBlockCount() * statFs.getBlockSize());
            // Target 2% of the total space.
            size = available / 50;
        } catch (IllegalArgumentException ignored) {
        }
        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }

    /**
     * Creates the cache directory if needed and sizes the cache from the file system that holds
     * it.
     */
    public static Cache createCache(Context context) {
        File cacheDir = createCacheDir(context);
        long size = calculateCacheSize(cacheDir);
        return new Cache(cacheDir, size);
    }


/** Returns a directory to be used for caching purposes. */
    private static File createCacheDir(Context context) {
        // A fixed subdirectory of the app cache dir, so every launch reuses the same cache files.
        File cache = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        if (!cache.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cache.mkdirs();
        }
        return cache;
    }
}
