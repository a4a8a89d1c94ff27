/*
 * Wraps an annotation as a Kotlin reflection SourceElement whose containing file is always
 * SourceFile.NO_SOURCE_FILE.
 */
package app.annotations

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile

class AnnotationSourceElement(
    val annotation: Annotation
) : SourceElement {
    override fun getContainingFile(): SourceFile = SourceFile.NO_SOURCE_FILE

}
