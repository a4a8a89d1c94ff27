/*
 * Supplies a label that is a fresh random UUID string on each read.
 */
package com.pspdfkit.internal.utilities

import java.util.UUID

internal class UuidGenerator : LabelProvider {
    override val label: String
        get() = UUID.randomUUID().toString()
}
