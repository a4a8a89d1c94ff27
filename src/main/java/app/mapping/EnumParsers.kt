/*
 * Parses strings into app enums by matching a code or value.
 */
package app.mapping

import app.model.Brand
import app.model.BuildFlavor
import app.model.StoreType

/**
 * Unknown codes fall back to PREMIUM; the other two parsers throw instead.
 */
fun String.parseAccessTier(): Brand =
    Brand.entries.firstOrNull { it.code == this } ?: Brand.PREMIUM

fun String.parseDocumentSource(): BuildFlavor =
    BuildFlavor.entries.firstOrNull { it.value == this } ?: throw IllegalStateException()

fun String.parseDocumentFormat(): StoreType =
    StoreType.entries.firstOrNull { it.value == this } ?: throw IllegalStateException()
