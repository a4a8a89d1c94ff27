/*
 * Keeps one boolean MutableStateFlow per item index, created on first request and stored in
 * insertion order, so observers can watch single items. select sets the busy flag and the item's
 * flag, then emits an event. toggle flips the item's flag and emits. clearAll resets every flag to
 * false without emitting or touching the busy flag. getSelectedIndices reports indices whose flag
 * is true, in the order their flows were first created.
 */
package app.selection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SelectionStore implements SelectionState {

    private final MutableStateFlow busyFlag = StateFlowKt.MutableStateFlow(false);

    /**
     * No replay and one extra buffer slot with SUSPEND: tryEmit succeeds with no subscribers or a
     * free slot, and returns false without emitting while a slow subscriber keeps the slot full;
     * select and toggle ignore that result.
     */
    private final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);

    private final Map itemStates = new LinkedHashMap();

    private final void invertFlag(MutableStateFlow recv) {
        recv.setValue(!((Boolean) recv.getValue()));
    }

    @Override
    public List<Integer> getSelectedIndices() {
        Iterable entries = (Iterable) getItemStates().entrySet();
        Collection selected = new ArrayList();
        for (Object element : entries) {
            Map.Entry it = (Map.Entry) element;
            if (((Boolean) ((MutableStateFlow) it.getValue()).getValue())) {
                selected.add(element);
            }
        }
        Collection indices = new ArrayList(CollectionsKt.collectionSizeOrDefault((List) selected, 10));
        Iterator iterator = ((List) selected).iterator();
        while (iterator.hasNext()) {
            indices.add(((Number) ((Map.Entry) iterator.next()).getKey()).intValue());
        }
        return ((List) indices);
    }

    @Override
    public MutableStateFlow getItemState(int index) {
        Map map = getItemStates();
        Integer key = index;
        Object value = map.get(key);
        if (value == null) {
            value = StateFlowKt.MutableStateFlow(false);
            map.put(key, value);
        }
        return (MutableStateFlow) value;
    }

    @Override
    public MutableSharedFlow getEvents() {
        return events;
    }

    @Override
    public void select(int index) {
        boolean trueFlag = true;
        getBusyFlag().setValue(trueFlag);
        getItemState(index).setValue(trueFlag);
        getEvents().tryEmit(Unit.INSTANCE);
    }

    public Map getItemStates() {
        return itemStates;
    }

    @Override
    public MutableStateFlow getBusyFlag() {
        return busyFlag;
    }

    @Override
    public void clearAll() {
        // Entries stay in the map, so observers keep their flows and see each value go to false.
        for (MutableStateFlow flow : (Collection<MutableStateFlow>) getItemStates().values()) {
            flow.setValue(false);
        }
    }

    @Override
    public void toggle(int index) {
        invertFlag(getItemState(index));
        Unit unit = Unit.INSTANCE;
        getEvents().tryEmit(Unit.INSTANCE);
    }
}
