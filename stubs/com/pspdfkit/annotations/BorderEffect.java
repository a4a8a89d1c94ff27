// Stand-in for the PDF SDK's annotation border effects (no registry serves the SDK): a plain line, or a cloudy one.
package com.pspdfkit.annotations;

public enum BorderEffect {
    NO_EFFECT,
    CLOUDY
}
