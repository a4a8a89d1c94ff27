// Stand-in for the PDF SDK's signature ink color choices (no registry serves the SDK): colour resources resolved against a context.
package com.pspdfkit.configuration.signatures

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

class SignatureColorOptions(@ColorRes private val option1Res: Int) {

    /** The first ink color, the one a new signature starts with. */
    @ColorInt
    fun option1(context: Context): Int = ContextCompat.getColor(context, option1Res)
}
