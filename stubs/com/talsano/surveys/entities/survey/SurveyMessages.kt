// Stand-in for the survey SDK's texts that a survey sets for its buttons and hints (the SDK is not
// served); a null text falls back to the app's own.
package com.talsano.surveys.entities.survey

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurveyMessages(
    val answerRequiredText: String?,
    val inputTextPlaceholder: String?,
    val navigationBackText: String?,
    val submitText: String?,
) : Parcelable
