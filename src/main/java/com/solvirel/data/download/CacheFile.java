package com.solvirel.data.download;

import java.io.File;

/**
 * Where one document's downloaded content lives on disk: its own directory, which holds the
 * "content" file of a PDF or the chapters and metadata of an EPUB. name carries the document's
 * file type or title once it is known.
 */
public class CacheFile {
    private final File file;
    private String name;

    public CacheFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /**
     * The directory that the document's relative content paths resolve against.
     */
    public File getDirectory() {
        return file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean exists() {
        return file.exists();
    }
}
