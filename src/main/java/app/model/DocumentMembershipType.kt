/*
 * Maps stored membership strings to enum constants through a table built once from each constant's
 * private value.
 */
package app.model

enum class DocumentMembershipType(private val value: String) {
    MEMBERSHIP_TYPE_STANDALONE("standalone"),
    MEMBERSHIP_TYPE_CANONICAL("canonical"),
    MEMBERSHIP_TYPE_MEMBER("member")
    ;

    companion object {
        val valuesByType: Map<String, DocumentMembershipType> = entries.associateBy { it.value }

        /**
         * Lookup is exact and case-sensitive, so unknown strings throw.
         */
        fun fromValue(type: String) = valuesByType[type] ?: throw IllegalArgumentException("$type is not a valid type of document membership")
    }
}
