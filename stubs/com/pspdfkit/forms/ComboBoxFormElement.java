// Stand-in for the PDF SDK's combo box field (no registry serves the SDK): a choice field that also takes typed text.
package com.pspdfkit.forms;

public class ComboBoxFormElement extends ChoiceFormElement {

    private final boolean spellCheckEnabled;
    private final TextInputFormat inputFormat;
    private String customText;

    public ComboBoxFormElement(boolean spellCheckEnabled, TextInputFormat inputFormat) {
        this.spellCheckEnabled = spellCheckEnabled;
        this.inputFormat = inputFormat;
    }

    @Override
    public FormType getType() {
        return FormType.COMBOBOX;
    }

    public boolean isSpellCheckEnabled() {
        return spellCheckEnabled;
    }

    /** The format the field's format script expects (read through FormElementUtils.getInputFormat). */
    public TextInputFormat getInputFormat() {
        return inputFormat;
    }

    public String getCustomText() {
        return customText;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    /** No typed text. */
    @Override
    void reset() {
        customText = null;
    }
}
