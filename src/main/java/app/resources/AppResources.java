package app.resources;

/**
 * String resource ids, each field named for the resource it holds.
 */
public abstract class AppResources {
    public static int customTimeLabel = R.string.customTimeLabel;
    public static int setSleepTimer = R.string.setSleepTimer;
    public static int sleepTimerTitle = R.string.sleepTimerTitle;
}
