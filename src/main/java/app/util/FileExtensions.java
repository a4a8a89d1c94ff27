package app.util;

import android.webkit.MimeTypeMap;

/** File name helpers for request paths. */
public final class FileExtensions {
    private FileExtensions() {
    }

    /** The extension of the path's file name without the dot ("html", "css", ...), empty when none. */
    public static String getExtension(String uri) {
        return MimeTypeMap.getFileExtensionFromUrl(uri);
    }
}
