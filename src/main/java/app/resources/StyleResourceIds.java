package app.resources;

/**
 * Style resource ids, each field named for the resource it holds.
 */
public abstract class StyleResourceIds {
    public static int unlockDialog = R.style.unlockDialog;
}
