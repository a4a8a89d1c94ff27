package resources;

/**
 * Drawable resource ids, each field named for the resource it holds.
 */
public abstract class AppDrawableIds {
    public static int carouselFeedbackIcon = R.drawable.carousel_feedback_icon;
    public static int quickviewFeedbackIcon = R.drawable.quickview_feedback_icon;
}
