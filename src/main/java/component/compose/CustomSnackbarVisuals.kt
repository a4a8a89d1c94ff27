/*
 * Carries snackbar content plus app-specific SnackbarProperties through Material3's
 * SnackbarVisuals interface. It supplies value equality, hashing and readable text over all five
 * fields by hand. Two instances built from the same arguments are therefore equal and hash alike.
 */
package component.compose

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

class CustomSnackbarVisuals(
    override val message: String,
    override val actionLabel: String?,
    override val withDismissAction: Boolean,
    override val duration: SnackbarDuration,
    val properties: SnackbarProperties,
) : SnackbarVisuals {

    /**
     * Fields are compared in declaration order, and the first mismatch returns false; a subclass
     * instance also passes the type check.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CustomSnackbarVisuals) return false
        if (message != o.message) return false
        if (actionLabel != o.actionLabel) return false
        if (withDismissAction != o.withDismissAction) return false
        if (duration != o.duration) return false
        if (properties != o.properties) return false

        return true
    }

    /**
     * Each field is folded in with a factor of 31, so the field order changes the result, and a
     * null actionLabel adds 0.
     */
    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + (actionLabel?.hashCode() ?: 0)
        result = 31 * result + withDismissAction.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + properties.hashCode()
        return result
    }

    /**
     * The nullable actionLabel prints as the word null when absent.
     */
    override fun toString(): String {
        return "CustomSnackbarVisuals(" +
            "message=$message, " +
            "actionLabel=$actionLabel, " +
            "withDismissAction=$withDismissAction, " +
            "duration=$duration, " +
            "properties=$properties" +
            ")"
    }
}
