// Stand-in for the PDF SDK's table-of-contents entry (no registry serves the SDK): a title, the action that opens it and its sub-entries.
package com.pspdfkit.document;

import com.pspdfkit.annotations.actions.Action;

import java.util.List;

public class OutlineElement {

    private final String title;
    private final Action action;
    private final List<OutlineElement> children;

    public OutlineElement(String title, Action action, List<OutlineElement> children) {
        this.title = title;
        this.action = action;
        this.children = children;
    }

    public String getTitle() {
        return title;
    }

    public Action getAction() {
        return action;
    }

    public List<OutlineElement> getChildren() {
        return children;
    }
}
