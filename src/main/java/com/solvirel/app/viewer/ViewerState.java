/*
 * Holds a LocalAnnotation named document and an untyped selection Set, each stored as passed to
 * the constructor.
 */
package com.solvirel.app.viewer;

import annotation.bridge.LocalAnnotation;

import java.util.Set;

public class ViewerState {
    LocalAnnotation document;

    Set selection;

    public ViewerState(LocalAnnotation document, Set selection) {
        this.document = document;
        this.selection = selection;
    }
}
