// Stand-in for the survey SDK's answer to a survey point, as it is sent (the SDK is not served).
package com.talsano.surveys.infrastructure.network

class SurveyAnswer {
    /** The type of the answered point or form field. */
    var answerType: String? = null
    /** The id of the chosen answer option. */
    var questionAnswerId: Long? = null
    /** The id of an answer that carries a value, e.g. an NPS score or a form field. */
    var answerId: Long? = null
    /** The chosen option's text. */
    var answer: String? = null
    /** The typed or chosen value. */
    var content: String? = null
    var comment: String? = null
    var matrixGroupName: String? = null
    var matrixColumnName: String? = null
}
