// Stand-in for the PDF SDK's text field (no registry serves the SDK): its text and the input settings its editor reads.
package com.pspdfkit.forms;

public class TextFormElement extends FormElement {

    private final boolean spellCheckEnabled;
    private final boolean multiLine;
    private final boolean password;
    private final TextInputFormat inputFormat;
    private final String defaultText;
    private String text;

    public TextFormElement(String text, boolean spellCheckEnabled, boolean multiLine, boolean password, TextInputFormat inputFormat) {
        this.text = text;
        this.defaultText = text;
        this.spellCheckEnabled = spellCheckEnabled;
        this.multiLine = multiLine;
        this.password = password;
        this.inputFormat = inputFormat;
    }

    @Override
    public FormType getType() {
        return FormType.TEXT;
    }

    public boolean isSpellCheckEnabled() {
        return spellCheckEnabled;
    }

    public boolean isMultiLine() {
        return multiLine;
    }

    public boolean isPassword() {
        return password;
    }

    public TextInputFormat getInputFormat() {
        return inputFormat;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Back to the text it was made with. */
    @Override
    void reset() {
        text = defaultText;
    }
}
