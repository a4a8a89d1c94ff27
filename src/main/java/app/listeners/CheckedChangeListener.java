/*
 * Captures a fixed position at construction and forwards each checked-state change, with the
 * button and its new state, to a callback, so one callback can serve many rows and tell them apart
 * by position.
 */
package app.listeners;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	public interface CheckedChangeCallback {
		void onItemChecked(int position, CompoundButton buttonView, boolean isChecked);
	}
	final CheckedChangeCallback callback;

	final int position;

	public CheckedChangeListener(CheckedChangeCallback callback, int position) {
		this.callback = callback;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		callback.onItemChecked(position, buttonView, isChecked);
	}
}
