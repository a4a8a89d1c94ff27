/*
 * Holds a collection lookup result: an id, a numeric status and the returned collection, readable
 * through getters and a single not-found check.
 */
package com.solvirel.api.models;

import com.solvirel.api.models.legacy.CollectionLegacy;

import db.BaseDocumentModel;

public class CollectionResponse extends BaseDocumentModel {
    private int id;
    private int status;
    private CollectionLegacy collection;

    public CollectionResponse(int id, int status, CollectionLegacy collection) {
        this.id = id;
        this.status = status;
        this.collection = collection;
    }

    /**
     * Only a status of exactly 18 counts as not found; any other value returns false, including 0
     * from the no-argument constructor.
     */
    public boolean collectionNotFound() {
        return status == 18;
    }

    public CollectionLegacy getCollection() {
        return collection;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public CollectionResponse() {
    }

}
