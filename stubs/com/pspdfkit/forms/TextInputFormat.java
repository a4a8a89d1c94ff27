// Stand-in for the PDF SDK's text field format (no registry serves the SDK): what a field's format script expects.
package com.pspdfkit.forms;

public enum TextInputFormat {
    NORMAL,
    NUMBER
}
