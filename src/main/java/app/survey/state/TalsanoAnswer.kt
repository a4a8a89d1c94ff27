/*
 * Holds an answer type plus an optional id, id set and text value.
 */
package app.survey.state

data class TalsanoAnswer(
    val type: String,
    val id: Long?,
    val ids: Set<Long>?,
    val value: String?,
)
