// Stand-in for the PDF SDK's embedded file (no registry serves the SDK): a file attached to the document, by name and size.
package com.pspdfkit.document.files;

public class EmbeddedFile {

    private final String fileName;
    private final long fileSize;

    public EmbeddedFile(String fileName, long fileSize) {
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    /** Size in bytes. */
    public long getFileSize() {
        return fileSize;
    }
}
