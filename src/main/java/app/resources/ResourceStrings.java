package app.resources;

/**
 * String resource ids, each field named for the resource it holds.
 */
public abstract class ResourceStrings {
    public static int faqLoadFailed = R.string.faqLoadFailed;
    public static int searchHint = R.string.searchHint;
    public static int statusTextFormat = R.string.statusTextFormat;
    public static int supportEmailMessage = R.string.supportEmailMessage;
}
