package app.resid;

/**
 * Style resource ids, each field named for the resource it holds.
 */
public abstract class StyleIds {
    public static int button_theme_blue = R.style.button_theme_blue;
    public static int button_theme_green = R.style.button_theme_green;
}
