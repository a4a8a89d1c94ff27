/*
 * Forwards each thumbnail click, with the clicked ThumbnailView and a position fixed at
 * construction, to a ThumbnailCallback, so one callback can serve many thumbnails.
 */
package app.listeners;

import com.solvirel.presentation.thumbnail.ThumbnailView;

public final class ThumbnailClickListener implements ThumbnailView.OnThumbnailClickListener {

	public interface ThumbnailCallback{
		void onThumbnailClicked(int position, ThumbnailView thumbnailView);
	}
	final ThumbnailCallback callback;

	final int position;

	public ThumbnailClickListener(ThumbnailCallback callback, int position) {
		this.callback = callback;
		this.position = position;
	}

	@Override
	public void onThumbnailClick(ThumbnailView thumbnailView) {
		callback.onThumbnailClicked(position, thumbnailView);
	}
}
