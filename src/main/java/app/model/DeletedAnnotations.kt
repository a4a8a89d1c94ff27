package app.model

import com.solvirel.domain.entities.Annotation

/**
 * Keeps the removed annotation together with annotations deleted along with it.
 */
data class DeletedAnnotations(
    val deletedAnnotation: Annotation,
    val deletedAssociatedAnnotations: List<Annotation>
)
