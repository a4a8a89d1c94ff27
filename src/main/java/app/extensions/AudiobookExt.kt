package app.extensions

import com.solvirel.api.models.Audiobook

/** Whether the app's own service provides this audiobook (false when there is none). */
@JvmName("isSolvirelProvidedAudiobook")
fun Audiobook?.isSolvirelProvided(): Boolean = this?.provider == Audiobook.PROVIDER_SOLVIREL

/** The same, for callers that pass the audiobook. */
fun isSolvirelProvided(audiobook: Audiobook?): Boolean = audiobook.isSolvirelProvided()
