package app.session

/** The trial state that ReviewRepository.isTrialActive reads. */
interface SessionStore {
    fun isTrialActive(): Boolean
}
