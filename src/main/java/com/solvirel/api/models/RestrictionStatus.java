/*
 * Mutable holder for a status code, an id and an AccessInfo restriction, with a getter and a
 * setter for each.
 */
package com.solvirel.api.models;

public class RestrictionStatus {

    /**
     * Leaves status and id at 0 and document_restriction at null.
     */
    public RestrictionStatus() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public AccessInfo getDocumentRestriction() {
        return document_restriction;
    }

    public void setDocumentRestriction(AccessInfo document_restriction) {
        this.document_restriction = document_restriction;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private int status;
    private AccessInfo document_restriction;
    private int id;

    public RestrictionStatus(int status, AccessInfo document_restriction, int id) {
        this.status = status;
        this.document_restriction = document_restriction;
        this.id = id;
    }

}
