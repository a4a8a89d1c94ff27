/*
 * Binds a fixed position into a carousel click listener and forwards each click, with that
 * position, to a CategoryCallback.
 */
package app.listeners;

import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView;

public final class CategorySelectListener implements CategoriesCarouselView.OnItemClickListener {

	public interface CategoryCallback{
		void onCategorySelected(int categoryPosition, int parentPosition);
	}
	final CategoryCallback callback;
	final int position;

	public CategorySelectListener(CategoryCallback callback, int position) {
		this.callback = callback;
		this.position = position;
	}

	@Override
	public void onItemClick(int categoryPosition) {
		// The stored position goes into the first parameter and the clicked index into the second,
		// e.g. stored 2 and click 5 give onCategorySelected(2, 5).
		callback.onCategorySelected(position, categoryPosition);
	}
}
