/*
 * Holds the survey button's background drawable id in a mutable static field.
 */
package app.survey.state;

/**
 * Survey drawable ids.
 */
public abstract class DrawableRes {
    public static int buttonBackground = R.drawable.survey_button_background;
}
