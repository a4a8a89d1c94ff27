/*
 * Abstract base for call-to-action question fragments, generic over color scheme.
 */
package app.survey.cta

import app.survey.SurveyQuestionBase
import com.talsano.surveys.entities.survey.theme.ColorScheme

internal abstract class SurveyCtaQuestionBase<T : ColorScheme> : SurveyQuestionBase<T>()
