/*
 * A titled, serializable group of features that can be reset together.
 */
package com.solvirel.app.features

import java.io.Serializable

data class JalmeZaCategory(val title: String, val features: List<IJalmeZa>) : Serializable {

    fun reset() = features.forEach { it.reset() }

}
