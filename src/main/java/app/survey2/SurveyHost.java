/*
 * Combines SurveyUiActions and SurveyComponentFactory into one host type without adding members.
 */
package app.survey2;

public interface SurveyHost extends SurveyUiActions, SurveyComponentFactory {

}
