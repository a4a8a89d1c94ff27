// Stand-in for the PDF SDK's listener list (no registry serves the SDK): listeners kept once each, safe to iterate while they change, with an optional callback after each change.
package com.pspdfkit.internal.utilities;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerList<T> extends AbstractCollection<T> {

    /** Told after a listener was added or removed. */
    public interface OnListenersChangedListener<T> {
        void onListenersChanged(ListenerList<T> listeners);
    }

    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final OnListenersChangedListener<T> onChanged;

    public ListenerList() {
        this(null);
    }

    public ListenerList(OnListenersChangedListener<T> onChanged) {
        this.onChanged = onChanged;
    }

    @Override
    public boolean add(T listener) {
        if (listeners.contains(listener)) return false;
        listeners.add(listener);
        if (onChanged != null) onChanged.onListenersChanged(this);
        return true;
    }

    @Override
    public boolean remove(Object listener) {
        if (!listeners.remove(listener)) return false;
        if (onChanged != null) onChanged.onListenersChanged(this);
        return true;
    }

    /** A copy of the listeners in the order they were added. */
    public List<T> getAll() {
        return new ArrayList<>(listeners);
    }

    @Override
    public Iterator<T> iterator() {
        return listeners.iterator();
    }

    @Override
    public int size() {
        return listeners.size();
    }
}
