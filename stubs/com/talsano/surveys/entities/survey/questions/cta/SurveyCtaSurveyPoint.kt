// Stand-in for the survey SDK's call-to-action point and its button settings (the SDK is not
// served).
package com.talsano.surveys.entities.survey.questions.cta

import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import kotlinx.parcelize.Parcelize

sealed class CtaSettings : Parcelable {
    abstract val buttonText: String?
}

/** The button opens a link. */
@Parcelize
data class ButtonLinkCtaSettings(override val buttonText: String?, val link: String?) : CtaSettings()

/** The button goes on to the next point. */
@Parcelize
data class ButtonNextCtaSettings(override val buttonText: String?) : CtaSettings()

/** The button closes the survey. */
@Parcelize
data class ButtonCloseCtaSettings(override val buttonText: String?) : CtaSettings()

@Parcelize
data class SurveyCtaSurveyPoint(
    override val id: Long,
    override val answerType: String,
    override val title: String,
    override val introduction: String,
    val ctaSettings: CtaSettings,
    val nextSurveyPointIdDependentFromAnswerType: Long?,
) : SurveyPoint()
