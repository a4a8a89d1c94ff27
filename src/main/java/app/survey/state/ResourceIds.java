package app.survey.state;

/**
 * Survey resource ids that depend on the configuration.
 */
public abstract class ResourceIds {
    public static int tabletLayout = R.bool.survey_tablet_layout;
}
