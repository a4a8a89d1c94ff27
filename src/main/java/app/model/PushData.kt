package app.model

/**
 * Holds push payload fields; every list is non-null but may be empty.
 */
data class PushData(
    val docIds: List<String>,
    val children: List<String>,
    val updateType: String,
    val interestNames: List<String>,
    val interestIds: List<String>
) {

}
