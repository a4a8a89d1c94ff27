// Stand-in for the PDF SDK's document scroll listener (no registry serves the SDK): the scroll state and offsets of the page list.
package com.pspdfkit.listeners.scrolling;

import androidx.annotation.NonNull;

public interface DocumentScrollListener {
    void onScrollStateChanged(@NonNull ScrollState state);

    /** The current scroll offset, the largest offset and the visible extent, in px, for x and y. */
    void onDocumentScrolled(int currX, int currY, int maxX, int maxY, int extendX, int extendY);
}
