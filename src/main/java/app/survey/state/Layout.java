package app.survey.state;

/**
 * Survey list item and point layout ids.
 */
public abstract class Layout {
    public static int matrixAnswerItem = R.layout.survey_matrix_answer_item;
    public static int npsPoint = R.layout.survey_nps_point;
    public static int surveyAnswerItem = R.layout.survey_answer_item;
}
