/*
 * Exposes view ids from the generated R class as plain static ints. Other code uses them to find
 * the media screen's container, bottom sheet, list, play and pause buttons, progress bar, toolbar,
 * cover image and text views.
 */
package app.media2;

/**
 * Media view ids
 */
public abstract class ViewIds {

    public static int container = R.id.container;
    public static int bottomSheet = R.id.bottomSheet;
    public static int listView = R.id.listView;
    public static int pauseButton = R.id.pauseButton;
    public static int playButton = R.id.playButton;
    public static int progressBar = R.id.progressBar;
    public static int toolbar = R.id.toolbar;
    public static int coverImage = R.id.coverImage;
    public static int titleText = R.id.titleText;
    public static int subtitleText = R.id.subtitleText;

}
