package app.playback2

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.model.ContentType
import app.reader.errors.DataException
import app.viewer.events.AudioPlayerContract
import app.viewer.events.AudioPlayerContract.AudioPlayerMetadata
import app.viewer.events.AudioPlayerContract.AudioPlayerMetadata.ThumbnailShape

/**
 * Selects the thumbnail shape for the audio player.
 *
 * Audiobooks get a square thumbnail, every other document (or a failed lookup) a portrait one.
 *
 * @property dataGateway Local document metadata repository.
 */
class AudioPlayerMetadataUseCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<Int, AudioPlayerMetadata>(logger), AudioPlayerContract {

    override val name = "CaseToGetAudioPlayerMetadataImpl"
    override val fallback = AudioPlayerMetadata(ThumbnailShape.PORTRAIT)

    /**
     * Looks up the document type to choose the thumbnail shape.
     * 
     * @param uniqueId Document identifier.
     * @return metadata holding the thumbnail shape.
     */
    override suspend fun execute(uniqueId: Int): AudioPlayerMetadata {
        // A failed lookup is logged as a warning and treated as no thumbnail, so the player still
        // gets a shape instead of an error.
        val thumbnail = try {
            dataGateway.fetchThumbnail(uniqueId)
        } catch (ex: DataException) {
            logger.warn(name, "Error getting audio player metadata for document $uniqueId", ex)
            null
        }

        // Only AUDIOBOOK yields SQUARE; a null thumbnail, a null type or any other type yields
        // PORTRAIT, matching the fallback.
        return when (thumbnail?.documentType) {
            ContentType.AUDIOBOOK -> AudioPlayerMetadata(ThumbnailShape.SQUARE)
            else -> AudioPlayerMetadata(ThumbnailShape.PORTRAIT)
        }
    }

}
