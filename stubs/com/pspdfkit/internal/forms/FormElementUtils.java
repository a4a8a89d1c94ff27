// Stand-in for the PDF SDK's form formatting (no registry serves the SDK): the document engine runs a field's format script; the stand-in has no script engine, so text stays as typed.
package com.pspdfkit.internal.forms;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.forms.ComboBoxFormElement;
import com.pspdfkit.forms.TextFormElement;
import com.pspdfkit.forms.TextInputFormat;

public final class FormElementUtils {

    private FormElementUtils() {
    }

    /** The outcome of formatting: the text to show, or null when the input is rejected. */
    public static final class FormattingResult {
        private final String formattedText;

        FormattingResult(String formattedText) {
            this.formattedText = formattedText;
        }

        public String formattedText() {
            return formattedText;
        }
    }

    public static TextInputFormat getInputFormat(ComboBoxFormElement formElement) {
        return formElement.getInputFormat();
    }

    /** Applies [change] over [range] of [currentText]. */
    public static FormattingResult formatTextInput(TextFormElement formElement, String currentText, String change, Range range, boolean isFinal) {
        int end = Math.min(range.startPosition + range.length, currentText.length());
        return new FormattingResult(currentText.substring(0, range.startPosition) + change + currentText.substring(end));
    }

    public static FormattingResult formatChoiceText(ComboBoxFormElement formElement, String text) {
        return new FormattingResult(text);
    }
}
