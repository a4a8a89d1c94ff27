// Stand-in for the PDF SDK's save options (no registry serves the SDK); the stand-in viewer never writes a document.
package com.pspdfkit.document;

public class DocumentSaveOptions {
}
