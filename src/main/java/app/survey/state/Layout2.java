/*
 * Maps survey layout names to layout resource ids in public static fields that are not final.
 */
package app.survey.state;

/**
 * Survey layout ids, each field named for the layout it holds.
 */
public abstract class Layout2 {
    /**
     * The fields prefixed fragment_ and item_ use snake case, while those from microCsatAnswerItem
     * down use camel case, so callers must use each spelling as written.
     */
    public static int fragment_matrix_question = R.layout.survey_fragment_matrix_question;
    public static int fragment_micro_submit = R.layout.survey_fragment_micro_submit;
    public static int fragment_micro_survey = R.layout.survey_fragment_micro_survey;
    public static int fragment_multiple_answer = R.layout.survey_fragment_multiple_answer;
    public static int fragment_numerical_micro = R.layout.survey_fragment_numerical_micro;
    /**
     * ControllerComponent binds the rows inflated from this layout.
     */
    public static int item_multiple_answer = R.layout.survey_item_multiple_answer;
    public static int item_plain_answer = R.layout.survey_item_plain_answer;
    public static int item_settings_answer = R.layout.survey_item_settings_answer;
    public static int microCsatAnswerItem = R.layout.survey_micro_csat_answer_item;
    public static int microCsatFragment = R.layout.survey_micro_csat_fragment;
    public static int microSurveyFooter = R.layout.survey_micro_survey_footer;
    public static int npsHorizontalAnswerItem = R.layout.survey_nps_horizontal_answer_item;
    public static int npsPortraitAnswerItem = R.layout.survey_nps_portrait_answer_item;
    public static int textInputQuestion = R.layout.survey_text_input_question;
}
