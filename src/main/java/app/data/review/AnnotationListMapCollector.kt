/*
 * Converts each emitted list of Annotation into a same-order list of entities via toEntity and
 * forwards it downstream; a non-list value throws ClassCastException.
 */
package app.data.review

import app.mapping.toEntity
import com.solvirel.dataia.room.model.Annotation
import kotlinx.coroutines.flow.FlowCollector

class AnnotationListMapCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit((value as List<Annotation>).map { it.toEntity() })
    }
}
