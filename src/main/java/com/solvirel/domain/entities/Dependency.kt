/*
 * Serializable choice between brand-dependent values and the None singleton.
 */
package com.solvirel.domain.entities

import java.io.Serializable

sealed class Dependency : Serializable {
    data class BrandDependent(val dependencies: List<Any?>) : Dependency()

    data object None : Dependency()
}
