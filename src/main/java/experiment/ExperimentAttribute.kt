package experiment

/** User attributes sent to the experiment service; [key] is the attribute's name there. */
enum class ExperimentAttribute(val key: String) {
    USER_EMAIL("email"),
}
