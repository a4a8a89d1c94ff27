// Stand-in for the PDF SDK's action origin (no registry serves the SDK): what triggered a document action; the stand-in viewer triggers actions only directly.
package com.pspdfkit.annotations.actions;

public class ActionSender {
}
