package com.pspdfkit.internal.ui.dialog.signatures.composables

// Content type for a font item; no font has a distinct content type.
object FontNullKeyFunction : (Any?) -> Any? {
    /**
     * The argument is ignored, so every item shares one content type.
     */
    override operator fun invoke(item: Any?): Any? = null
}
