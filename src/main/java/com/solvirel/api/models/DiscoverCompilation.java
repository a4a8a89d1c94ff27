/*
 * Holds an array of modules together with a compilation id and a more-pages flag, exposed through
 * plain getters and setters.
 */
package com.solvirel.api.models;

import db.BaseDocumentModel;

/**
 * Model representing Discover Compilation.
 */
public class DiscoverCompilation extends BaseDocumentModel {

    private DiscoverModule[] modules;

    private String compilation_id;

    /**
     * No constructor or setter here assigns this flag, so objects built with these constructors
     * report false from hasMorePages.
     */
    private boolean has_more_pages;

    public DiscoverCompilation() {}

    public DiscoverCompilation(DiscoverModule[] modules, String compilationId) {
        this.modules = modules;
        this.compilation_id = compilationId;
    }

    public DiscoverModule[] getDiscoverModules() {
        return modules;
    }

    public void setDiscoverModules(DiscoverModule[] mDiscoverModules) {
        this.modules = mDiscoverModules;
    }

    public String getCompilationId() {
        return compilation_id;
    }

    public boolean hasMorePages() {
        return has_more_pages;
    }

    public void setCompilationId(String compilationId) {
        this.compilation_id = compilationId;
    }
}
