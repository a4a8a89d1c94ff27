package app.media2;

/**
 * Media layout ids
 */
public abstract class LayoutIds {
    /**
     * Not final, so any code can reassign it at runtime.
     */
    public static int mainLayout = R.layout.activity_main_v2;
}
