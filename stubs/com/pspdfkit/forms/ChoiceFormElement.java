// Stand-in for the PDF SDK's choice field (no registry serves the SDK): a field whose value is picked from options (combo box or list box).
package com.pspdfkit.forms;

public abstract class ChoiceFormElement extends FormElement {
}
