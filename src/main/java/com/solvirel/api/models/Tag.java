/*
 * Read-only data holder for a tag: a numeric id, a name and a tag type string. The no-argument
 * constructor leaves id at 0 and both strings null.
 */
package com.solvirel.api.models;

import db.BaseDocumentModel;

public class Tag extends BaseDocumentModel {

    private int id;
    private String name;
    private String tag_type;

    public Tag() {
    }

    public Tag(int id, String name, String tag_type) {
        this.id = id;
        this.name = name;
        this.tag_type = tag_type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTagType() {
        return tag_type;
    }
}
