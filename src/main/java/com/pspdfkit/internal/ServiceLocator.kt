package com.pspdfkit.internal

import com.pspdfkit.configuration.policy.ApplicationPolicy

/**
 * Hands out the viewer's shared services.
 */
internal object ServiceLocator {
    private val applicationPolicy = ApplicationPolicy()

    fun getApplicationPolicy(): ApplicationPolicy = applicationPolicy
}
