// Stand-in for the PDF SDK's form field kinds (no registry serves the SDK).
package com.pspdfkit.forms;

public enum FormType {
    PUSHBUTTON,
    CHECKBOX,
    RADIOBUTTON,
    TEXT,
    COMBOBOX,
    LISTBOX,
    SIGNATURE
}
