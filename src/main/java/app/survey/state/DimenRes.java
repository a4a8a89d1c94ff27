/*
 * Maps the names the survey code uses to dimension resource ids, in public static fields that are
 * not final and are read as plain ints.
 */
package app.survey.state;

/**
 * Survey dimension ids.
 */
public abstract class DimenRes {
    public static int answerCornerRadius = R.dimen.survey_answer_corner_radius;
    public static int borderWidth = R.dimen.survey_border_width;
    public static int buttonBorderWidth = R.dimen.survey_button_border_width;
    public static int buttonCornerRadius = R.dimen.survey_button_corner_radius;
    /**
     * card_top_margin is spelled in snake case, unlike its neighbours, and callers must use that
     * spelling.
     */
    public static int card_top_margin = R.dimen.survey_card_top_margin;
    public static int commentBubbleArrowMargin = R.dimen.survey_comment_bubble_arrow_margin;
    public static int defaultCornerRadius = R.dimen.survey_default_corner_radius;
    public static int horizontalPadding = R.dimen.survey_horizontal_padding;
    public static int maxItemWidth = R.dimen.survey_max_item_width;
    /**
     * Selected and unselected answers use separate corner-radius resources, so each can be changed
     * alone.
     */
    public static int selectedAnswerCornerRadius = R.dimen.survey_selected_answer_corner_radius;
    public static int selectionStrokeWidth = R.dimen.survey_selection_stroke_width;
    public static int spacing = R.dimen.survey_spacing;
}
