package app.survey.common

/** The survey code's logger. */
interface Logger {
    fun log(message: String)
}
