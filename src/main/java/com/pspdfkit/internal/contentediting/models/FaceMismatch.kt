/*
 * Model carrying an optional unavailable face name, null when absent.
 */
package com.pspdfkit.internal.contentediting.models

import kotlinx.serialization.Serializable

/**
 * The null default lets decoding succeed when the field is missing.
 */
@Serializable
internal class FaceMismatch(
    val unavailableFaceName: String? = null,
)
