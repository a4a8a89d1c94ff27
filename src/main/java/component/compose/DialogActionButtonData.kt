/*
 * Holds a required primary dialog action and an optional secondary one, with value equality,
 * hashing and text built from both.
 */
package component.compose

class DialogActionButtonData(
    val primaryAction: DialogActionProperty,
    val secondaryAction: DialogActionProperty? = null,
) {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is DialogActionButtonData) return false

        if (primaryAction != o.primaryAction) return false
        if (secondaryAction != o.secondaryAction) return false

        return true
    }

    /**
     * A null secondaryAction contributes 0, so the hash is then 31 times the primary action's
     * hash.
     */
    override fun hashCode(): Int {
        var result = primaryAction.hashCode()
        result = 31 * result + (secondaryAction?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DialogActionButtonData(" +
            "primaryAction=${primaryAction}, " +
            "secondaryAction=${secondaryAction}" +
            ")"
    }
}
