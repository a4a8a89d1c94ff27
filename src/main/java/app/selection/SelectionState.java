/*
 * Contract for index-based multi-selection: a boolean flow per index, a busy flag, an event
 * stream, and operations to select, toggle and clear.
 */
package app.selection;

import java.util.List;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

public interface SelectionState {

    List<Integer> getSelectedIndices();

    MutableStateFlow<Boolean> getItemState(int index);

    MutableStateFlow<Boolean> getBusyFlag();

    MutableSharedFlow getEvents();

    void select(int index);

    void clearAll();

    void toggle(int index);
}
