// Stand-in for the PDF SDK's form element (no registry serves the SDK): a field widget on a page; the stand-in viewer reads no forms from documents.
package com.pspdfkit.forms;

public abstract class FormElement {
}
