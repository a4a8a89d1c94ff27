/*
 * Carries one analytics log: its id, string parameters, timed flag and specific time.
 */
package analytics.validation

data class LogEvent (
    val parameters : Map<String, String>,
    val id : String,
    val timed : Boolean,
    val specificTime : Long) {

    override fun toString(): String =
        "Log(parameters=$parameters, id=$id, timed=$timed, specificTime=$specificTime)"
}
