// Stand-in for the PDF SDK's annotation tool variant (no registry serves the SDK): a named preset of a tool, which tool settings are kept under.
package com.pspdfkit.ui.special_mode.controller;

import java.util.Objects;

public final class AnnotationToolVariant {

    private final String name;

    public AnnotationToolVariant(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AnnotationToolVariant && Objects.equals(((AnnotationToolVariant) o).name, name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }
}
