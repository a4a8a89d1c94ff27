package styles;

/**
 * Style resource ids, each field named for the resource it holds.
 */
public abstract class StyleRes {
    public static int listPickerDialog = com.solvirel.app.R.style.listPickerDialog;
}
