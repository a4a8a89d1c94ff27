// Stand-in for the PDF SDK's document source (no registry serves the SDK): the viewer reads a document's bytes through it.
package com.pspdfkit.document.providers;

public interface DataProvider {

    /** What read returns when the bytes can't be had. */
    byte[] NO_DATA_AVAILABLE = new byte[0];

    long getSize();

    String getTitle();

    String getUid();

    byte[] read(long size, long offset);

    void release();
}
