package app.survey.state;

/**
 * Survey colour ids.
 */
public abstract class ColorRes {
    public static int borderColor = R.color.survey_border;
}
