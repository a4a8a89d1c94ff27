package app.survey.state;

/**
 * Survey integer resource ids.
 */
public abstract class DownloadHolder {
    public static int delay = R.integer.survey_cta_link_delay;
}
