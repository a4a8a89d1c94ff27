/*
 * Forwards each long click, with a fixed position, to a callback and returns the callback's
 * boolean, so the callback alone decides whether the press is consumed.
 */
package app.listeners;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {

	public interface LongClickCallback{
		boolean onItemLongClicked(int position, View view);
	}
	final LongClickCallback callback;
	final int position;

	public LongClickListener(LongClickCallback callback, int position) {
		this.callback = callback;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		return callback.onItemLongClicked(position, v);
	}
}
