// Stand-in for the PDF SDK's theme error (no registry serves the SDK): thrown when an activity's theme lacks what the viewer needs.
package com.pspdfkit.exceptions;

public class InvalidThemeException extends PSPDFKitException {

    public InvalidThemeException(String message) {
        super(message);
    }
}
