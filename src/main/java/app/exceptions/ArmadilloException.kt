package app.exceptions

/** Base of the audio player's errors, kept in the player state and sent with error actions. */
abstract class ArmadilloException(message: String?, cause: Throwable? = null) : Exception(message, cause)

/** A download stopped because its thread was interrupted. */
class ArmadilloInterruptedException(cause: Throwable? = null) : ArmadilloException("Download interrupted", cause)

/** The content's duration metadata is of a newer schema than the player reads. */
class ContentMetadataError : ArmadilloException("Content metadata is incorrect")

class DownloadError(cause: Throwable, message: String) : ArmadilloException(message, cause)

/** The download of the given audio item failed. */
class DownloadIdException(val code: Int, cause: Throwable) : ArmadilloException("Download of $code failed", cause)

/** The action needs playback information that the state does not have. */
class InvalidStateException(action: Any?) : ArmadilloException("No playback loaded for $action")

class InvalidUrlException(message: String) : ArmadilloException(message)

/** The reducer has no rule for the action. */
class UnknownActionException(action: Any?) : ArmadilloException("Unknown action $action")

/** Any other failure, wrapped so it can travel as a player error. */
class WrappedException(cause: Throwable) : ArmadilloException(cause.message, cause)
