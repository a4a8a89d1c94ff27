/*
 * Event carrying a version number, a change kind and an optional item list, all final.
 */
package app.sync;

import java.util.List;

public class ChangeEvent {
    public final int version;
    public final ChangeKind kind;
    public final List items;

    /**
     * This form leaves items null, so readers must handle a missing list.
     */
    public ChangeEvent(int i, ChangeKind changeKind) {
        this(i,changeKind,null);
    }
    public ChangeEvent(int i, ChangeKind changeKind, List list) {
        this.version=i;
        this.kind=changeKind;
        this.items=list;
    }
    public enum ChangeKind {
        CREATE,
        UPDATE,
        DELETE,
        FAILED
    }

}
