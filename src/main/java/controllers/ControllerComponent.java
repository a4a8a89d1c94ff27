package controllers;

import document.model.Document2;

import drm2.DocumentAccessState;

/**
 * Holds the document that the article reader's DRM check let through, with the access state it
 * gave; both null while nothing is open.
 */
public interface ControllerComponent {
    void setDocument(Document2 document, DocumentAccessState restrictions);
}
