// Stand-in for the PDF SDK's content editing controller (no registry serves the SDK): the handle a content editing mode listener is given.
package com.pspdfkit.ui.special_mode.controller;

public interface ContentEditingController {
}
