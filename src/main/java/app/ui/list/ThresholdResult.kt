/*
 * Grades a value against an optional upper threshold.
 */
package app.ui.list

internal enum class ThresholdResult {
    SUCCESS,
    FAILURE;

    companion object {
        fun evaluate(value: Double, threshold: Double?): ThresholdResult {
            return when {
                // A missing, zero or negative threshold always fails; otherwise values up to and
                // including it succeed.
                threshold == null || threshold <= 0 -> FAILURE
                value <= threshold -> SUCCESS
                else -> FAILURE
            }
        }
    }
}
