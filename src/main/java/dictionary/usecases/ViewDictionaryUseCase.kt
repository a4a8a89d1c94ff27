/*
 * Resolves a word lookup to a result that depends on whether the dictionary is on hand. When
 * fetchTags reports true, the word is searched and returned either as a definition or as Idle.
 * Otherwise the stored download stage and progress decide between the Loading fallback and a
 * NeedDownload result carrying progress and file size. Any DataException also ends in the
 * fallback, and it is logged unless the server was unreachable.
 */
package dictionary.usecases

import app.base.BaseUseCase
import app.data.AppRepository
import app.dictionary.lookup.DictionaryIntent
import app.model.DownloadState
import app.reader.errors.DataException
import app.logging.Logger2
import kotlinx.coroutines.flow.firstOrNull

class ViewDictionaryUseCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : DictionaryIntent, BaseUseCase<DictionaryIntent.Query, DictionaryIntent.Result>(logger) {

    /**
     * Loading is returned both for thrown data errors and for the inconsistent
     * completed-but-missing state.
     */
    override val fallback: DictionaryIntent.Result.Loading = DictionaryIntent.Result.Loading

    override val name: String = "IxveTraDictionary"

    override suspend fun execute(query: DictionaryIntent.Query): DictionaryIntent.Result {
        try {
            when (query) {
                is DictionaryIntent.Query.ByWord -> {

                    val word = query.queryWord

                    if (dataGateway.fetchTags()) {
                        // We have the dictionary
                        val definition = dataGateway.searchDocuments(word)
                        if (definition != null) {
                            return DictionaryIntent.Result.WordDefinition(definition.word, definition.definition, definition.partOfSpeech, definition.pronunciation)
                        } else {
                            logger.debug(name, "No such word in dictionary, $word")
                            // A missing word is not an error: Idle is returned, distinct from the
                            // Loading fallback used on failures.
                            return DictionaryIntent.Result.Idle
                        }
                    } else {
                        // We need to download to dictionary. See setting if dictionary download is in progress.
                        val dictionarySetting = dataGateway.fetchNotificationCount().firstOrNull()
                        // A COMPLETED stage here means the stored setting and the actual contents
                        // disagree, so the lookup returns the fallback rather than asking for a
                        // download.
                        if (dictionarySetting?.permanentDownloadStage == DownloadState.COMPLETED) {
                            logger.warn(name, "Dictionary thinks it's downloaded, but isn't present")
                            return fallback
                        } else {
                            val dictionarySettings = dataGateway.loadSettings()

                            // Only QUEUED or IN_PROGRESS counts as started, and a null setting or
                            // any other stage gives false. For example, if no setting is emitted,
                            // the result is NeedDownload(false, 0.0f, size).
                            val isDownloadStarted = dictionarySetting?.permanentDownloadStage == DownloadState.QUEUED || dictionarySetting?.permanentDownloadStage  == DownloadState.IN_PROGRESS
                            val percentDownloadedSo = dictionarySetting?.downloadProgressPercent ?: 0.0f

                            logger.debug(name,"Dictionary is not fully downloaded. Percent downloaded: $percentDownloadedSo")

                            return DictionaryIntent.Result.NeedDownload(isDownloadStarted, percentDownloadedSo, dictionarySettings?.fileSizeByte)
                        }
                    }

                }
            }
        } catch (x: DataException) {
            // Errors flagged as server unreachable are returned without logging, while a null
            // failureInformation is still logged because null != true.
            if (x.failureInformation?.unableToReachServer != true)
                logger.error(name,"Error trying to obtain dictionary definition", x)

            return fallback
        }
    }
}
