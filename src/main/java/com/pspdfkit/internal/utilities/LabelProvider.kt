/*
 * Supplies a text label; implementations decide how it is produced.
 */
package com.pspdfkit.internal.utilities

interface LabelProvider {
    val label: String
}
