package app.notes

/**
 * A document's reader type with the two flags that, with it, choose the reader theme: audio
 * documents show only their audio annotations, songs are sheet music.
 */
data class AnnotationWithFilter(
    val type: AnnotationType,
    val filterAudioOnly: Boolean,
    val isSong: Boolean,
)
