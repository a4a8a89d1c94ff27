/*
 * Declares what a dictionary launcher takes and returns: a query holds one word, and a result is
 * loading, idle, a needed dictionary download with its progress, or a finished definition.
 */
package app.dictionary.lookup

import app.base.Launcher

interface DictionaryIntent : Launcher<DictionaryIntent.Query, DictionaryIntent.Result> {
    sealed class Query {
        data class ByWord(val queryWord: String) : Query()
    }

    sealed class Result {

        object Loading : Result()

        /**
         * The file size may be null, and didError defaults to false, so only an explicit true
         * marks a failed download.
         */
        data class NeedDownload(
            val isDictionaryDownloadStarted: Boolean,
            val dictionaryDownloadPercent: Float,
            val fileSizeBytes: Long?,
            val didError: Boolean = false
        ) : Result()

        object Idle : Result()

        data class WordDefinition(
            val word: String,
            val definition: String,
            val partOfSpeech: String?,
            val pronunciation: String?
        ) : Result()
    }
}
