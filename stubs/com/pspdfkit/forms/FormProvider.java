// Stand-in for the PDF SDK's form access of a document (no registry serves the SDK): its fields, and their reset.
package com.pspdfkit.forms;

import java.util.List;

public interface FormProvider {

    List<FormField> getFormFields();

    /** Resets the given fields to their default values, or, with exclude, every other field. */
    void resetFormFields(List<FormField> formFields, boolean exclude);
}
