// Stand-in for the PDF SDK's document info mode listener (no registry serves the SDK): told before the document info view enters or leaves editing; true vetoes it.
package com.pspdfkit.ui.documentinfo;

public interface OnDocumentInfoViewModeChangeListener {

    boolean onDocumentInfoViewEditingModeEnter();

    boolean onDocumentInfoViewEditingModeExit();
}
