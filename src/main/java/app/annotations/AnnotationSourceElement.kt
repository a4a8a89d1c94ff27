package app.annotations

import io.SourceElement
import io.SourceFile

class AnnotationSourceElement(
    val annotation: Annotation
) : SourceElement {
    /**
     * Always reports NO_SOURCE_FILE, whatever annotation is wrapped.
     */
    override fun getContainingFile(): SourceFile = SourceFile.NO_SOURCE_FILE

}
