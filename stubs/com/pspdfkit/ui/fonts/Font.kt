// Stand-in for the PDF SDK's signature font (no registry serves the SDK): a named font and the typeface it draws with.
package com.pspdfkit.ui.fonts

import android.graphics.Typeface

data class Font(val name: String, val defaultTypeface: Typeface?)
