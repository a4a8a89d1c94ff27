/*
 * Passes RecyclerView scroll-state and scroll-offset callbacks on to each listener in its internal
 * list, in list order.
 */
package app.util3;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards scroll events to each listener in its list.
 */
public class ScrollListenerMux extends RecyclerView.OnScrollListener
{
	/**
	 * The list starts with zero capacity; while it is empty, both callbacks do nothing.
	 */
	private final List<RecyclerView.OnScrollListener> listeners = new ArrayList<>(0);

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState)
	{
		for (RecyclerView.OnScrollListener listener : listeners)
		{
			listener.onScrollStateChanged(recyclerView, newState);
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy)
	{
		for (RecyclerView.OnScrollListener listener : listeners)
		{
			listener.onScrolled(recyclerView, dx, dy);
		}
	}

}
