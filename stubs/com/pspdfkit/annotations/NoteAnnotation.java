// Stand-in for the PDF SDK's note annotation (no registry serves the SDK): an annotation shown as an icon.
package com.pspdfkit.annotations;

public abstract class NoteAnnotation extends Annotation {

    /** The name of the icon that shows the note on the page. */
    public abstract String getIconName();
}
