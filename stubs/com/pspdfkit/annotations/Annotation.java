// Stand-in for the PDF SDK's annotation (no registry serves the SDK): where it sits in the document; the stand-in viewer reads no annotations from documents.
package com.pspdfkit.annotations;

public abstract class Annotation {

    public abstract int getPageIndex();

    /** The annotation's number in the document's object table. */
    public abstract int getObjectNumber();

    public abstract AnnotationType getType();
}
