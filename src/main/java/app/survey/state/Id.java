/*
 * Maps survey view names to view resource ids in public static fields that are not final.
 * ControllerComponent looks up its check box and comment field through answerCheck and
 * commentField.
 */
package app.survey.state;

/**
 * Survey view ids, each field named for the view it holds.
 */
public abstract class Id {
    public static int answerText = R.id.answerText;
    /**
     * This is a view id; Strings has a field of the same name that holds a string id, so the two
     * are not interchangeable.
     */
    public static int answer_required = R.id.answer_required;
    public static int answers_recycler_view = R.id.answers_recycler_view;
    public static int commentField = R.id.commentField;
    public static int content_container = R.id.content_container;
    public static int csatView = R.id.csatView;
    public static int inputText = R.id.inputText;
    public static int leftDescription = R.id.leftDescription;
    public static int matrixAnswerFocusView = R.id.matrixAnswerFocusView;
    public static int microShapeView = R.id.microShapeView;
    public static int microSmileyScaleView = R.id.microSmileyScaleView;
    public static int npsHorizontalAnswerText = R.id.npsHorizontalAnswerText;
    public static int npsPortraitAnswerText = R.id.npsPortraitAnswerText;
    public static int numerical_view = R.id.numerical_view;
    public static int plain_answer_text = R.id.plain_answer_text;
    public static int poweredByContainer = R.id.poweredByContainer;
    public static int poweredByIcon = R.id.poweredByIcon;
    public static int poweredByText = R.id.poweredByText;
    /**
     * recyclerView and recycler_view are two fields that point at two different ids, so a layout
     * must use the id that matches the field its code reads.
     */
    public static int recyclerView = R.id.recyclerView;
    public static int recycler_view = R.id.recycler_view;
    public static int rightDescription = R.id.rightDescription;
    public static int settings_answer_text = R.id.settings_answer_text;
    public static int submit_container = R.id.submit_container;
    public static int submit_view = R.id.submit_view;
    public static int survey_body = R.id.survey_body;
    public static int survey_container = R.id.survey_container;
    public static int survey_footer = R.id.survey_footer;
    public static int survey_header = R.id.survey_header;
    public static int survey_introduction = R.id.survey_introduction;
    public static int survey_title = R.id.survey_title;
    public static int view_container = R.id.view_container;
    /**
     * answerCheck is the row's check box in ControllerComponent, and it sits last, outside the
     * alphabetical order of the others.
     */
    public static int answerCheck = R.id.answerCheck;
}
