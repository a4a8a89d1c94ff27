/*
 * Groups a deleted Annotation2 with the list of associated Annotation2 values kept alongside it.
 */
package app.model

import com.solvirel.domain.entities.Annotation2

data class DeletedAnnotations(
    val deletedAnnotation: Annotation2,
    val deletedAssociatedAnnotations: List<Annotation2>
)
