package app.survey.micro

import android.os.Parcelable
import com.talsano.surveys.entities.survey.SurveyMessages
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import kotlinx.parcelize.Parcelize

/**
 * What the submit bar of a survey point shows: the survey's button texts, the point (a CTA point
 * opens its link on submit) and whether the submit button stands alone in the centre.
 */
@Parcelize
class SubmitConfig(
    private val messages: SurveyMessages,
    private val surveyPoint: SurveyPoint,
    private val centerSubmitButton: Boolean,
) : Parcelable {
    fun messages(): SurveyMessages = messages

    fun surveyPoint(): SurveyPoint = surveyPoint

    fun centerSubmitButton(): Boolean = centerSubmitButton
}
