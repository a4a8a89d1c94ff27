package res;

/**
 * Layout resource ids, each field named for the resource it holds.
 */
public abstract class Layouts {
    public static int microShapeFragment = R.layout.micro_shape_fragment;
    public static int microSmileyScaleFragment = R.layout.micro_smiley_scale_fragment;
}
