/*
 * Maps survey text names to string resource ids in public static fields that are not final.
 */
package app.survey.state;

/**
 * Survey string ids; the survey's own texts replace them where it gives them.
 */
public abstract class Strings {
    public static int answer_empty = R.string.survey_answer_empty;
    /**
     * answer_required and answer_required_label point at two separate strings.
     */
    public static int answer_required = R.string.survey_answer_required;
    public static int answer_required_label = R.string.survey_answer_required_label;
    /**
     * comment_hint_default, defaultCommentHint and microsurvey_comment_hint all point at the same
     * survey_comment_hint resource, so editing that string changes the text for every one of these
     * names.
     */
    public static int comment_hint_default = R.string.survey_comment_hint;
    public static int ctaCloseButtonText = R.string.survey_cta_close;
    public static int ctaDefaultButtonText = R.string.survey_cta_default;
    public static int ctaNextButtonText = R.string.survey_cta_next;
    public static int defaultCommentHint = R.string.survey_comment_hint;
    public static int defaultInputHint = R.string.survey_input_hint;
    public static int descriptionLeft = R.string.survey_description_left;
    public static int descriptionRight = R.string.survey_description_right;
    public static int microsurvey_comment_hint = R.string.survey_comment_hint;
    public static int navigation_back = R.string.survey_navigation_back;
    public static int submit = R.string.survey_submit;
}
