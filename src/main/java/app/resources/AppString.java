/*
 * Holds string resource ids as static int fields, read with getString. The text behind each id can
 * differ by locale.
 */
package app.resources;

/**
 * String resource ids, each field named for the resource it holds.
 */
public abstract class AppString {
    /**
     * add_bookmark and remove_bookmark are separate strings.
     */
    public static int add_bookmark = R.string.add_bookmark;
    public static int audiobook = R.string.audiobook;
    public static int book = R.string.book;
    public static int document = R.string.document;
    public static int other = R.string.other;
    public static int piano_solo = R.string.piano_solo;
    public static int podcast = R.string.podcast;
    public static int remove_bookmark = R.string.remove_bookmark;
    public static int sheet_music = R.string.sheet_music;
}
