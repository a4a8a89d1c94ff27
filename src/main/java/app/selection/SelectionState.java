package app.selection;

import java.util.List;

import reactive.MutableEventFlow;
import reactive.MutableStateFlow;

public interface SelectionState {

    List getSelectedIndices();

    /**
     * Selection is keyed by int index, and each index has its own state flow.
     */
    MutableStateFlow getItemState(int index);

    MutableStateFlow getBusyFlag();

    MutableEventFlow getEvents();

    void select(int index);

    void clearAll();

    void toggle(int index);
}
