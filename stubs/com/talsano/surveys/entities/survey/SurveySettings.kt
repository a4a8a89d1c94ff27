// Stand-in for the survey SDK's survey settings: how often it may show, and its progress bar (the
// SDK is not served).
package com.talsano.surveys.entities.survey

data class SurveySettings(
    /** Whether the survey shows again after it was seen. */
    val recurring: Boolean,
    /** The least time between two showings; -1 for no limit. */
    val recurringPeriodSeconds: Long,
    /** How long after its first showing the survey stops recurring; null for never. */
    val recurringStopAfterSeconds: Long?,
    /** The least days since any survey showed; null for no limit. */
    val surveyThrottleDays: Long?,
    val showProgressBar: Boolean?,
)
