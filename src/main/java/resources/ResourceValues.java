package resources;

/**
 * Style resource ids, each field named for the resource it holds.
 */
public abstract class ResourceValues {
    public static int solvirelTabLayout = R.style.solvirelTabLayout;
}
