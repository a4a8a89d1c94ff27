/*
 * Declares a Launcher contract keyed by a nullable filter interest id, yielding a Flow of untyped
 * values.
 */
package app.content

import app.base.Launcher

interface FilterInterests : Launcher<FilterInterests.FilterInterestKey, kotlinx.coroutines.flow.Flow<Any?>> {

    data class FilterInterestKey(
        val filterInterestId: Int?
    ) {
        override fun toString(): String = "In(filterInterestId=$filterInterestId)"
    }

}
