package controllers;

import document.model.Document2;

import drm2.DocumentAccessState;

/**
 * The app's ControllerComponent: keeps the document that the article reader's DRM check let
 * through, with the access state it gave, until the reader clears both.
 */
public final class ControllerComponentImpl implements ControllerComponent {
    private Document2 document;
    private DocumentAccessState restrictions;

    @Override
    public void setDocument(Document2 document, DocumentAccessState restrictions) {
        this.document = document;
        this.restrictions = restrictions;
    }
}
