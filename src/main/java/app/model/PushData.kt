/*
 * Push payload with document ids, child documents, update type, and parallel interest name and id
 * lists.
 */
package app.model

data class PushData(
    val docIds: List<Int>,
    val children: List<PushDocument>,
    val updateType: String,
    val interestNames: List<String>,
    val interestIds: List<Int>
) {

}
