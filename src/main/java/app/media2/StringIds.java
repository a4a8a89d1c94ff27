/*
 * Exposes the string resource ids for a generic error prompt, together with its retry and cancel
 * labels.
 */
package app.media2;

public abstract class StringIds {
    public static int errorTitle = R.string.error_generic_title;
    public static int errorMessage = R.string.error_generic;
    public static int retryLabel = R.string.retryLabel;
    public static int cancelLabel = R.string.cancel;
}
