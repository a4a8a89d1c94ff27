package com.solvirel.data.download;

import android.content.Context;
import android.util.Pair;

import app.database.DocumentsDbAdapter;
import app.util3.Callback;

import com.solvirel.app.SolvirelApp;

import document.model.Document2;

import java.io.File;
import java.io.FileFilter;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Where downloaded documents live and how they are measured and removed. Each document has its
 * own directory, named by its id, under one documents directory; font packages sit beside them
 * under "fonts/". A document's offline state in DocumentsDbAdapter says whether the user keeps it
 * on the device (a positive timestamp) or it is only cached (zero or negative).
 */
public final class SolvirelFileUtils {
    private static final String DOCUMENTS_DIR = "documents";

    private SolvirelFileUtils() {
    }

    public static File getDocumentCacheDir(Context context) {
        return new File(context.getFilesDir(), DOCUMENTS_DIR);
    }

    public static File getDocumentDir(Context context, int docId) {
        return new File(getDocumentCacheDir(context), String.valueOf(docId));
    }

    public static CacheFile getDocumentFileHolder(Context context, int docId) {
        return new CacheFile(getDocumentDir(context, docId));
    }

    public static CacheFile getDocumentFile(Context context, int docId) {
        return getDocumentFileHolder(context, docId);
    }

    public static File getDocumentFile(Context context, int docId, String path) {
        return new File(getDocumentDir(context, docId), path);
    }

    public static File getNamedDocumentFile(Context context, int docId, String name) {
        return getDocumentFile(context, docId, name);
    }

    public static File getCacheFile(Context context, String path) {
        return new File(getDocumentCacheDir(context), path);
    }

    /**
     * The directory that a font package is unpacked into.
     */
    public static File getFontFile(Context context, String fontPackage) {
        return new File(getDocumentCacheDir(context), "fonts/" + fontPackage);
    }

    /**
     * Size in bytes of the entry called name in the documents directory, for example a document's
     * id.
     */
    public static long getNamedSize(Context context, String name, FileFilter filter) {
        return getDirectorySize(new File(getDocumentCacheDir(context), name), filter, true);
    }

    /**
     * Bytes held by the files in dir that pass filter (all files when it is null), and by those
     * in its subdirectories too when recursive. A plain file counts its own length.
     */
    public static long getDirectorySize(File dir, FileFilter filter, boolean recursive) {
        if (dir == null || !dir.exists()) {
            return 0L;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0L;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    if (recursive) {
                        size += getDirectorySize(child, filter, true);
                    }
                } else if (filter == null || filter.accept(child)) {
                    size += child.length();
                }
            }
        }
        return size;
    }

    /**
     * How many documents are kept for offline use, and the bytes they take.
     */
    public static Pair<Integer, Long> getCacheStats(Context context) {
        List<Document2> offline = DocumentsDbAdapter.getInstance(context).getOfflineDocuments(false, 1);
        long size = 0L;
        for (Document2 doc : offline) {
            size += getDirectorySize(getDocumentDir(context, doc.getDocId()), null, true);
        }
        return new Pair<>(offline.size(), size);
    }

    /**
     * Bytes that downloads may still take: the device's free storage (a download that needs more
     * opens the out-of-storage page).
     */
    public static long getDownloadsSize() {
        return StorageUtils.getAvailableBytes();
    }

    /**
     * Bytes of downloaded content that is not kept for offline use.
     */
    public static long getCacheSize(Context context) {
        long total = getDirectorySize(getDocumentCacheDir(context), null, true);
        return Math.max(0L, total - getCacheStats(context).second);
    }

    public static double getAvailableKilobytes() {
        return StorageUtils.getAvailableBytes() / (double) StorageUtils.KILOBYTE;
    }

    public static double bytesToMegabytes(long bytes) {
        return bytes / (double) StorageUtils.MEGABYTE;
    }

    /**
     * A byte count for display, such as "512 B", "1.5 KB" or "2.3 MB".
     */
    public static String formatSize(long bytes) {
        if (bytes < StorageUtils.KILOBYTE) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= StorageUtils.KILOBYTE && unit < units.length - 1) {
            value /= StorageUtils.KILOBYTE;
            unit++;
        }
        return String.format(Locale.getDefault(), "%.1f %s", value, units[unit]);
    }

    /**
     * Deletes file, a directory with all it holds; returns whether nothing is left of it.
     */
    public static boolean safeDelete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                safeDelete(child);
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean deleteFileIfExists(File file) {
        return file != null && file.exists() && safeDelete(file);
    }

    public static boolean deleteDocumentFiles(Context context, int docId, File file) {
        return safeDelete(file);
    }

    /**
     * Removes one document's downloaded content and keeps the files that documents share (font
     * packages). With resetOfflineState the document is marked as not downloaded.
     */
    public static void deleteDocumentKeepingFiles(Context context, int docId, boolean resetOfflineState) {
        safeDelete(getDocumentDir(context, docId));
        if (resetOfflineState) {
            DocumentsDbAdapter.getInstance(context).updateOfflineFileInfo(docId, 0, 0L);
        }
    }

    public static void deleteDocument(Context context, int docId) {
        deleteDocumentKeepingFiles(context, docId, true);
    }

    /**
     * Deletes every downloaded document and font package; callback gets whether all went.
     */
    public static void deleteAllDocuments(Callback callback) {
        boolean deleted = safeDelete(getDocumentCacheDir(SolvirelApp.getInstance()));
        if (callback != null) {
            callback.onResult(deleted);
        }
    }

    public static void deletePreviewDocuments() {
        deleteDocumentsWherePreview(true);
    }

    public static void deleteNonPreviewDocuments() {
        deleteDocumentsWherePreview(false);
    }

    private static void deleteDocumentsWherePreview(boolean preview) {
        Context context = SolvirelApp.getInstance();
        for (Document2 doc : DocumentsDbAdapter.getInstance(context).getOfflineDocuments(false)) {
            if (doc.isPreviewDocument() == preview && getDocumentDir(context, doc.getDocId()).exists()) {
                deleteDocument(context, doc.getDocId());
            }
        }
    }

    /**
     * Marks as not downloaded each document kept for offline use whose content is gone from the
     * device. Audio is downloaded by the player's own store, not here, so it is left alone.
     */
    public static void purgeMissingDownloads() {
        Context context = SolvirelApp.getInstance();
        DocumentsDbAdapter db = DocumentsDbAdapter.getInstance(context);
        for (Document2 doc : db.getOfflineDocuments(false, 1)) {
            if (!doc.isAudio() && !getDocumentDir(context, doc.getDocId()).exists()) {
                db.updateOfflineFileInfo(doc.getDocId(), 0, 0L);
            }
        }
    }

    /**
     * Deletes the content of documents that are on the device but not kept for offline use, and
     * that of the kept ones too when includeOffline.
     */
    public static void clearUnusedDocuments(Context context, boolean includeOffline) {
        Set<String> kept = new HashSet<>();
        if (!includeOffline) {
            for (Document2 doc : DocumentsDbAdapter.getInstance(context).getOfflineDocuments(false, 1)) {
                kept.add(String.valueOf(doc.getDocId()));
            }
        }
        File[] entries = getDocumentCacheDir(context).listFiles();
        if (entries == null) {
            return;
        }
        for (File entry : entries) {
            String name = entry.getName();
            if (entry.isDirectory() && name.matches("\\d+") && !kept.contains(name)) {
                deleteDocument(context, Integer.parseInt(name));
            }
        }
    }

    /**
     * Brings the device's downloads in line with the database: kept documents whose content went
     * missing are marked so, and with clearUnused the cached ones are deleted.
     */
    public static void runDownloadSync(Context context, boolean clearUnused) {
        purgeMissingDownloads();
        if (clearUnused) {
            clearUnusedDocuments(context, false);
        }
    }
}
