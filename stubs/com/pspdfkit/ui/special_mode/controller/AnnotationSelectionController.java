// Stand-in for the PDF SDK's controller of the annotation selection (no registry serves the SDK): the stand-in viewer selects no annotations, so it has no members.
package com.pspdfkit.ui.special_mode.controller;

public interface AnnotationSelectionController {
}
