// Stand-in names of the survey SDK's point engine (the SDK is not served): a question point is a
// survey point whose screen is a point-engine question fragment.
package app.survey

import com.talsano.surveys.entities.models.QuestionValidationState
import survey.core.BaseSurveyPoint

typealias SurveyQuestionPoint<P> = BaseSurveyPoint<SurveyQuestionBase<*>, P>

typealias DisplayEngine = base.DisplayEngine

typealias SurveyResult = survey.core.SurveyResult

typealias SurveyValidationState = QuestionValidationState
