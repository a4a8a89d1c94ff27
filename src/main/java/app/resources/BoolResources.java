/*
 * Holds boolean resource ids, read with Resources.getBoolean. The value comes from the resource
 * set that matches the current configuration, so isTablet here is a resource value, not a measured
 * screen width.
 */
package app.resources;

/**
 * Boolean resource ids, each field named for the resource it holds.
 */
public abstract class BoolResources {
    public static int isTablet = R.bool.isTablet;
    public static int primaryFlag = R.bool.primaryFlag;
    public static int secondaryFlag = R.bool.secondaryFlag;
    public static int tabletLayout = R.bool.tabletLayout;
    public static int useCollapsible = R.bool.useCollapsible;
    public static int useCompactLayout = R.bool.useCompactLayout;
    public static int useCompoundDrawables = R.bool.useCompoundDrawables;
    public static int wideLayout = R.bool.wideLayout;
}
