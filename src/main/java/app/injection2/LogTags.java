/*
 * Two shared, mutable tag strings; both are null until something assigns them.
 */
package app.injection2;

public abstract class LogTags {
    public static String TAG;
    public static String TAG_DETAIL;
}
