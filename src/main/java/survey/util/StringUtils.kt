package survey.util

object StringUtils {
    /** [value], or [default] when it is null or empty. */
    @JvmStatic
    fun orDefault(value: String?, default: String): String = value.valueOr(default)

    /** A label's text, or [default] when it is null or blank. */
    @JvmStatic
    fun labelOrDefault(value: String?, default: String): String = if (value.isNullOrBlank()) default else value
}
