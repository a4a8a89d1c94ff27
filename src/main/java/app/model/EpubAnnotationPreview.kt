/*
 * Describes a preview of one annotation: its character offset, its reference page, its preview
 * text and its kind. Equality compares all four fields. type is private but still makes two
 * previews with the same text and position unequal.
 */
package app.model

class EpubAnnotationPreview(
    val charOffset: Int,
    val referencePage: Int,
    val preview: String,
    private val type: AnnotationType2
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpubAnnotationPreview) return false

        if (charOffset != other.charOffset) return false
        if (referencePage != other.referencePage) return false
        if (preview != other.preview) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Int.hashCode() is the value itself, so charOffset 40 starts the hash at 40.
        var result = charOffset.hashCode()
        result = 31 * result + referencePage.hashCode()
        result = 31 * result + preview.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "EpubAnnotationPreview(charOffset=$charOffset, referencePage=$referencePage, preview=$preview, type=$type)"
    }

    /**
     * Enum values use identity hashes, so the hash of a preview can differ from one process to the
     * next, though it is stable within a process.
     */
    enum class AnnotationType2 {
        TEXT,
        ROW,
        IMAGE,
        UNHANDLED,
    }

}
