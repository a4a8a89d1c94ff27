/*
 * Interest value with an id, a full title, a short title, a group flag and an optional analytics
 * id, which serves as its label.
 */
package app.model

class Interest2(
    val interestId: Int,
    val title: String,
    val shortTitle: String,
    private val group: Boolean,
    private val analyticsId: String?
) : Labeled {
    /**
     * Returns analyticsId, so label is null when no analytics id was supplied.
     */
    override val label: String?
        get() = analyticsId

    val isGroup: Boolean
        get() = group

    override fun toString(): String {
        return "Interest(id=$interestId, title=$title, shortTitle=$shortTitle, isGroup=$group, analyticsId=$analyticsId)"
    }

    /**
     * All five fields take part, including the private group flag and analyticsId, so two
     * interests with the same id but different titles are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Interest2) return false
        if (interestId != other.interestId) return false
        if (title != other.title) return false
        if (shortTitle != other.shortTitle) return false
        if (group != other.group) return false
        if (analyticsId != other.analyticsId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = interestId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + shortTitle.hashCode()
        result = 31 * result + group.hashCode()
        // A null analyticsId adds 0, which matches equals treating two nulls as equal.
        result = 31 * result + (analyticsId?.hashCode() ?: 0)
        return result
    }
}
