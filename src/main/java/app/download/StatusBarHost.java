package app.download;

/**
 * Tells whether the global status bar should be shown
 */
public interface StatusBarHost {

    /**
     * Each host decides per screen whether the global status bar appears.
     */
    boolean shouldShowGlobalStatusBar();

}
