/*
 * Declares a host that emits nullable strings and takes a page number and title.
 */
package app.view

import kotlinx.coroutines.flow.Flow

interface PageHost {
    val renderer: Flow<String?>

    fun setPage(i: Int)

    fun setTitle(str: String)
}
