// Stand-in for the PDF SDK's form field (no registry serves the SDK): a named field of the document's form; the stand-in's fields have one element each.
package com.pspdfkit.forms;

public class FormField {

    private final FormElement element;

    FormField(FormElement element) {
        this.element = element;
    }

    /** The field's fully qualified name in the form. */
    public String getName() {
        return element.getName();
    }

    /** Sets the field back to its default value. */
    public void reset() {
        element.reset();
    }
}
