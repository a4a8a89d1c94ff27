package app.resid;

/**
 * Colour resource ids, each field named for the resource it holds.
 */
public abstract class AppColorIds {
    public static int end_of_reading_background = R.color.end_of_reading_background;
}
