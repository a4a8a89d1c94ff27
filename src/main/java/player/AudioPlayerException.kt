package player

/** A failure of the audio player, reported to analytics under its failure key. */
open class AudioPlayerException(val failureKey: Int, cause: Throwable? = null) : Exception(cause)

/** A network failure of the audio player, with the url it failed on and its details. */
class AudioPlayerNetworkException(
    failureKey: Int,
    val failureSubkey: Int,
    val url: String?,
    val extraData: Map<String, Any?>,
    cause: Throwable? = null,
) : AudioPlayerException(failureKey, cause)

/** A failure to decrypt the audio, with its details. */
class AudioPlayerDecryptException(
    failureKey: Int,
    val extraData: Map<String, Any?>,
    cause: Throwable? = null,
) : AudioPlayerException(failureKey, cause)
