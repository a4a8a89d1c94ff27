package app.resources;

/**
 * Drawable resource ids, each field named for the resource it holds.
 */
public abstract class ResType10 {
    public static int notificationLargeIcon = R.drawable.notification_large_icon;
    public static int placeholder = R.drawable.placeholder;
}
