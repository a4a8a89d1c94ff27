/*
 * Reports how much space is free on the filesystem holding the app's data directory: StatFs gives
 * the byte count, and the megabyte figure is that count divided by 1024 × 1024.
 */
package com.solvirel.data.download;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space on the storage that downloads are written to.
 */
public final class StorageUtils {
    public static final long KILOBYTE = 1024L;
    public static final long MEGABYTE = KILOBYTE * 1024L;

    private StorageUtils() {
    }

    public static long getAvailableBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public static double getAvailableMegabytes() {
        return getAvailableBytes() / (double) MEGABYTE;
    }
}
