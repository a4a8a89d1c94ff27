// Stand-in for the PDF SDK's widget annotation (no registry serves the SDK): the annotation that shows a form element on a page.
package com.pspdfkit.annotations;

import com.pspdfkit.forms.FormElement;

public abstract class WidgetAnnotation extends Annotation {

    /** The form element shown, null when the widget belongs to no form field. */
    public abstract FormElement getFormElement();
}
