// Stand-in for the PDF SDK's source of an annotation's own appearance (no registry serves the SDK; the renderer is not rebuilt): the stand-in makes no appearance streams, so nothing implements it.
package com.pspdfkit.annotations.appearance;

public interface AppearanceStreamGenerator {
}
