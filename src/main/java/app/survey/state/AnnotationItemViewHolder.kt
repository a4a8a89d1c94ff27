package app.survey.state

/**
 * The survey SDK version that this build writes its stored data with; stored data of another
 * version is not trusted.
 */
class AnnotationItemViewHolder(val sdkVersion: String) {
    fun matches(storedVersion: String): Boolean = storedVersion == sdkVersion
}
