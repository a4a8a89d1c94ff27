/*
 * Declares what a cross-reference lookup launcher takes and returns: a request names a
 * cross-reference id or asks for the default, and a response reports a found word, its
 * definitions, no match or failure.
 */
package app.dictionary.lookup

import app.base.Launcher
import app.model.DictionaryWord

interface CrossReferenceContract : Launcher<CrossReferenceContract.CrossReferenceRequest, CrossReferenceContract.CrossReferenceResponse> {
    sealed class CrossReferenceRequest {
        data class ByCrossReferenceId(val crossReferenceId: String) : CrossReferenceRequest()
        object ByDefault : CrossReferenceRequest()
    }

    sealed class CrossReferenceResponse {
        /**
         * The word is nullable here and in DefinitionsFound, so even a found response can carry
         * null.
         */
        data class CrossReferenceFound(val word: DictionaryWord?) : CrossReferenceResponse()
        data class DefinitionsFound(val word: DictionaryWord?) : CrossReferenceResponse()
        object NotFound : CrossReferenceResponse()
        object Failed : CrossReferenceResponse()
    }
}
