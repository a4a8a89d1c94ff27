/*
 * Declares a launcher typed by a preview input record and a flow of nullable, untyped values.
 */
package app.preview

import app.base.Launcher

interface Preview : Launcher<Preview.PreviewInput, kotlinx.coroutines.flow.Flow<Any?>> {
    data class PreviewInput(
        val themes: List<Int>,
        val page: Int,
        val compilationId: String?
    )
}
