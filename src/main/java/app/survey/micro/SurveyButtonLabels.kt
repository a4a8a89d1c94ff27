/*
 * Picks the button captions for the submit step from the survey's messages, using app string
 * resources as defaults. A call-to-action survey point gets its submit caption from
 * CtaActionHelper, which receives the configured submit text. Any other point uses that text or
 * the plain submit string.
 */
package app.survey.micro

import android.content.Context
import app.survey.cta.CtaActionHelper
import app.survey.state.Strings
import com.talsano.surveys.entities.survey.SurveyMessages
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import survey.util.StringUtils

class SurveyButtonLabels(private val messages: SurveyMessages) {
    fun getBackButtonText(context: Context): String {
        return StringUtils.orDefault(messages.navigationBackText, context.getString(Strings.navigation_back))
    }
    fun getSubmitButtonText(context: Context, surveyPoint: SurveyPoint): String {
        return if (surveyPoint is SurveyCtaSurveyPoint) {
            CtaActionHelper.getCtaButtonText(context, surveyPoint, messages.submitText)
        } else {
            StringUtils.orDefault(messages.submitText, context.getString(Strings.submit))
        }
    }
}
