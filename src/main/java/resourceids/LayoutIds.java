/*
 * Holds a single layout resource id as a static int field.
 */
package resourceids;

public abstract class LayoutIds {
    public static int mainLayoutId = 2131558944;
}
