package app.resources;

/**
 * String resource ids, each field named for the resource it holds.
 */
public abstract class StringRes {
    public static int byPersonPattern = R.string.byPersonPattern;
    public static int trustedSourceByline = R.string.trustedSourceByline;
}
