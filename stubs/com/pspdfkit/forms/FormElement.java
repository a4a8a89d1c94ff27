// Stand-in for the PDF SDK's form element (no registry serves the SDK): a field widget on a page; the stand-in viewer reads no forms from documents.
package com.pspdfkit.forms;

public abstract class FormElement {

    public abstract FormType getType();

    /** The field's name, empty when it has none; the stand-in's fields are made by the viewer, unnamed. */
    public String getName() {
        return "";
    }

    /** The stand-in's fields can always be filled in. */
    public boolean isReadOnly() {
        return false;
    }

    /** The field this element is a widget of. */
    public FormField getFormField() {
        return new FormField(this);
    }

    /** Sets the element back to its default value. */
    abstract void reset();
}
