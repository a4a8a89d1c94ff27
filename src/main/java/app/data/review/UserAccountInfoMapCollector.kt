/*
 * Maps each UserAccountInfo to account info via toAccountInfo; a null value is emitted downstream
 * as null without calling the mapper.
 */
package app.data.review

import app.mapping.toAccountInfo
import com.solvirel.api.models.UserAccountInfo
import kotlinx.coroutines.flow.FlowCollector

class UserAccountInfoMapCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit((value as UserAccountInfo?)?.let { it.toAccountInfo() })
    }
}
