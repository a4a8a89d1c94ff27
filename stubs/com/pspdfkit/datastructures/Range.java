// Stand-in for the PDF SDK's text range (no registry serves the SDK): a start position and a length in characters.
package com.pspdfkit.datastructures;

public class Range {

    public final int startPosition;
    public final int length;

    public Range(int startPosition, int length) {
        this.startPosition = startPosition;
        this.length = length;
    }
}
