// Stand-in for the survey SDK's workspace and survey (the SDK is not served): the surveys set up
// for the app, each with its settings, theme, texts, triggers and points.
package com.talsano.surveys.entities.survey

import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.theme.Theme

data class Survey(
    val id: String,
    val settings: SurveySettings?,
    val theme: Theme?,
    val messages: SurveyMessages?,
    val eventTriggers: List<EventTrigger>,
    val points: List<SurveyPoint>,
)

data class Workspace(val surveys: List<Survey>)
