// Stand-in for the PDF SDK's screen annotation (no registry serves the SDK): the page area that plays a media clip.
package com.pspdfkit.annotations;

public abstract class ScreenAnnotation extends Annotation {
}
