// Stand-in for the PDF SDK's page binding (no registry serves the SDK): the edge a document's pages are bound at, which decides the side of the first page in double page layouts.
package com.pspdfkit.document;

public enum PageBinding {
    UNKNOWN,
    LEFT_EDGE,
    RIGHT_EDGE
}
