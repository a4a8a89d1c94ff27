// Stand-in for the survey SDK's contact-form point and its settings (the SDK is not served).
package com.talsano.surveys.entities.survey.questions.form

import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import kotlinx.parcelize.Parcelize

/** A jump rule: a form answer with this id and content leads to that point. */
@Parcelize
data class SurveyFormLogic(
    val answerId: Long,
    val content: String?,
    val nextSurveyPointId: Long?,
) : Parcelable

/** A field of the form: its answer id, its kind ("email", "phone", "first_name", ...) and label. */
@Parcelize
data class SurveyFormField(
    val id: Long,
    val type: String,
    val label: String?,
    val required: Boolean,
) : Parcelable

@Parcelize
data class SurveyFormPointSettings(
    val logic: List<SurveyFormLogic>?,
    val fields: List<SurveyFormField> = emptyList(),
) : Parcelable

@Parcelize
data class SurveyFormSurveyPoint(
    override val id: Long,
    override val answerType: String,
    override val title: String,
    override val introduction: String,
    val settings: SurveyFormPointSettings,
) : SurveyPoint()
