/*
 * Captures a position at construction and forwards each click, with the clicked view, to a
 * ClickCallback, letting one callback tell rows apart.
 */
package app.listeners;

import android.view.View;

public final class ClickListener implements View.OnClickListener {

	public interface ClickCallback {
		void onItemClicked(int position, View view);
	}
	final ClickCallback callback;

	final int position;

	public ClickListener(ClickCallback callback, int position) {
		this.callback = callback;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		callback.onItemClicked(position, v);
	}
}
