/*
 * Callbacks for a submitted survey answer, with a completion flag, and for changes in question
 * validation state.
 */
package app.survey;

import com.talsano.surveys.entities.models.QuestionValidationState;
import com.talsano.surveys.infrastructure.network.SurveyAnswer;

public interface SurveyAnswerListener {
    void onAnswerSubmitted(SurveyAnswer surveyAnswer, boolean isCompleted);

    void onValidationChanged(QuestionValidationState questionValidationState);
}
