/*
 * Turns each annotation preview from upstream into one whose JSON metadata has been parsed into
 * its preview and type fields, and sends exactly one value downstream per input. A null input
 * passes through as null. A parse failure is logged and also becomes null, so collectors must
 * handle null.
 */
package app.cache.content

import com.google.gson.JsonParseException
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class AnnotationPreviewCollector(
    private val downstream: FlowCollector<Any?>,
    private val repository: EpubViewerRepository
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any non-null value that is not an AnnotationPreview makes this cast throw, which ends
        // collection.
        val currentPreview = value as app.reader.epub.AnnotationPreview?

        downstream.emit(
            currentPreview?.let {
                try {
                    val metadata = EpubViewerRepository.getGson(repository).fromJson(
                        currentPreview.previewMetaJson,
                        app.reader.epub.PreviewMetadata::class.java
                    )

                    // A parse that yields null metadata emits null, as a failure does, but nothing
                    // is logged.
                    if (metadata != null) {
                        EpubViewerRepository.getLogger(repository).debug(
                            "EpubViewerRepository",
                            "annotation preview $metadata"
                        )
                        // The copy drops the raw JSON and keeps only the parsed preview and type,
                        // while all other fields carry over unchanged.
                        currentPreview.copy(
                            previewMetaJson = null,
                            preview = metadata.preview,
                            type = metadata.type
                        )
                    } else null
                } catch (ex: NoSuchFieldException) {
                    // NoSuchFieldException and JSON parse exceptions are caught here; null is still
                    // sent, so the stream keeps going.
                    EpubViewerRepository.getLogger(repository).error(
                        "EpubViewerRepository",
                        "json preview parse issue:\n ${currentPreview.previewMetaJson}"
                    )
                    null
                } catch (ex: JsonParseException) {
                    EpubViewerRepository.getLogger(repository).error(
                        "EpubViewerRepository",
                        "json preview parse issue:\n ${currentPreview.previewMetaJson}"
                    )
                    null
                }
            }
        )
    }
}
