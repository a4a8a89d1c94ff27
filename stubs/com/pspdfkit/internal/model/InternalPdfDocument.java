// Stand-in for the PDF SDK's engine-side document (no registry serves the SDK): the PdfDocument that the viewer opened; the stand-in viewer's documents are these.
package com.pspdfkit.internal.model;

import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PageBinding;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.PdfMetadata;
import com.pspdfkit.forms.FormField;
import com.pspdfkit.forms.FormProvider;
import com.pspdfkit.exceptions.PSPDFKitException;
import com.pspdfkit.internal.jni.NativeDocument;

import io.reactivex.rxjava3.core.Single;

import java.util.Collections;
import java.util.List;

public interface InternalPdfDocument extends PdfDocument {

    /**
     * The page's label; the stand-in renderer reads no labels, so it is the page number when
     * substituteWithPlainLabel is set, else null.
     */
    default String getPageLabel(int pageIndex, boolean substituteWithPlainLabel) {
        return substituteWithPlainLabel ? String.valueOf(pageIndex + 1) : null;
    }

    /** The page's text; the stand-in renderer extracts no text. */
    default String getPageText(int pageIndex) {
        return "";
    }

    /** The document's form; the stand-in renderer reads no form, so it has no fields to reset. */
    default FormProvider getFormProvider() {
        return new FormProvider() {
            @Override
            public List<FormField> getFormFields() {
                return Collections.emptyList();
            }

            @Override
            public void resetFormFields(List<FormField> formFields, boolean exclude) {
            }
        };
    }

    /** The stand-in renderer can't write PDF files, so its documents are read-only. */
    default boolean isReadOnly() {
        return true;
    }

    /** The document's information fields; the stand-in renderer reads none, so null. */
    default PdfMetadata getPdfMetadata() {
        return null;
    }

    PageBinding getPageBinding();

    void setPageBinding(PageBinding pageBinding);

    /** The options of a save; the stand-in writes no file, so they carry only what the caller sets on them. */
    default DocumentSaveOptions createSaveOptions(boolean incremental) {
        return new DocumentSaveOptions();
    }

    /** Saves the document with the options: a read-only document fails. */
    default Single<Boolean> saveAsync(DocumentSaveOptions options) {
        return isReadOnly()
            ? Single.error(new PSPDFKitException("The document is read-only."))
            : Single.fromCallable(this::saveIfModified);
    }

    /** Writes the changes to the file; the stand-in's read-only documents are never saved. */
    default boolean saveIfModified() {
        return false;
    }

    /** The engine side of the document. */
    default NativeDocument getNativeDocument() {
        return new NativeDocument();
    }
}
