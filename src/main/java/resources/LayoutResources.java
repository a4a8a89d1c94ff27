package resources;

/**
 * Layout resource ids, each field named for the resource it holds.
 */
public abstract class LayoutResources {
    public static int wrapperLayout = R.layout.wrapper_layout;
}
