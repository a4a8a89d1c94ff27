/*
 * UI callbacks a survey host implements: applying a ThemeType and reacting when the survey is
 * dismissed.
 */
package app.survey2;

import com.talsano.surveys.entities.survey.theme.ThemeType;

public interface SurveyUiActions {
    void applyTheme(ThemeType themeType);

    void onSurveyDismissed();
}
