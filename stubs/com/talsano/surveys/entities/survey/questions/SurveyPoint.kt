// Stand-in for the survey SDK's survey point (one screen of a survey); the SDK is not served.
package com.talsano.surveys.entities.survey.questions

import android.os.Parcelable

abstract class SurveyPoint : Parcelable {
    abstract val id: Long

    /** The kind of answer the point takes, e.g. "single", "nps", "form", "cta". */
    abstract val answerType: String
    abstract val title: String
    abstract val introduction: String
}
