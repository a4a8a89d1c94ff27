// Stand-in for the PDF SDK's reset form action (no registry serves the SDK): resets the form fields it names, or with exclude all the others.
package com.pspdfkit.annotations.actions;

import com.pspdfkit.forms.FormField;
import com.pspdfkit.internal.model.InternalPdfDocument;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

public class ResetFormAction extends Action {

    private final List<String> fieldNames;
    private final boolean exclude;

    public ResetFormAction(List<String> fieldNames, boolean exclude) {
        this.fieldNames = new ArrayList<>(fieldNames);
        this.exclude = exclude;
    }

    /** True when the named fields are the ones left as they are. */
    public boolean shouldExcludeFormFields() {
        return exclude;
    }

    /** The named fields of the document's form, looked up on subscription. */
    public Single<List<FormField>> getTargetFormFieldsAsync(InternalPdfDocument document) {
        return Single.fromCallable(() -> {
            List<FormField> fields = new ArrayList<>();
            for (FormField field : document.getFormProvider().getFormFields()) {
                if (fieldNames.contains(field.getName())) {
                    fields.add(field);
                }
            }
            return fields;
        });
    }
}
