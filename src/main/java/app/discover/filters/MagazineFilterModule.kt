/*
 * Builds a single category picker for the magazine follow filter from the interests in the
 * module's auxData. On bind, each interest becomes a toggle keyed by its title, checked if that
 * title was checked in CategoryFilterStore. The one-item option list is then sent to both the host
 * and the toolbar. Toolbar changes replace the stored options and are shown as results, while a
 * pill click sets the host's secondary title.
 */
package app.discover.filters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.databinding.OptionsToolbarBinding
import app.discover.modules2.DiscoverFiltersView
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.R
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.Interest2 as Interest
import component.option.OptionItem
import component.option.OptionsToolbar

class MagazineFilterModule(fragment: Fragment, moduleDelegate: FilterListener) :
    ModuleHandler<CarouselModule, MagazineFilterModule.ToolbarHolder>(fragment, moduleDelegate) {

    override fun handles(discoverModule: DiscoverModule): Boolean = "client_follow_magazine_filter" == discoverModule.type

    /**
     * The key only has to be present; its value is cast to a list of interests later, when
     * binding.
     */
    override fun hasValidData(discoverModule: DiscoverModule) = discoverModule.auxData.containsKey("magazine_category")

    override fun createModule(discoverModule: DiscoverModule, metadata: DiscoverModuleMetadata): CarouselModule =
        DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()

    override fun getLayoutResId() = R.layout.carousel_category_filters

    override fun createViewHolder(itemView: View): ToolbarHolder = ToolbarHolder(itemView)

    /**
     * Inflates the options toolbar binding's root with attachToRoot false; ToolbarHolder then
     * expects a categoryFiltersToolbar view inside it.
     */
    override fun inflateView(parent: ViewGroup): View = OptionsToolbarBinding.inflate(LayoutInflater.from(parent.context), parent, false).root

    override fun bindViewHolder(module: CarouselModule, holder: ToolbarHolder, position: Int, parentAdapter: AnalyticsAdapter) {
        @Suppress("UNCHECKED_CAST")
        val categories = module.apiModule.auxData["magazine_category"] as List<Interest>

        // Null when the store has no single-select "category" option, in which case every toggle
        // starts unchecked.
        val currentCategory = CategoryFilterStore.getCategoryOption()

        // Example: interests titled "A" and "B", with stored "B" checked, give one SingleSelect
        // whose toggles are A unchecked and B checked.
        val option = OptionItem.SingleSelect(
            id = "category",
            title = fragment.getString(R.string.filter_category_title),
            items = categories.map { category ->
                OptionItem.Toggle(
                    id = category.title,
                    label = category.title,
                    // keeps the checked state a category had in the stored options
                    isChecked = currentCategory?.items?.let { items ->
                        (items.find { item -> (item as OptionItem.Toggle).id == category.title } as? OptionItem.Toggle)?.isChecked ?: false
                    } ?: false,
                    false
                )
            }
        )

        // A list holding only the category option, the shape that both showFilters and setOptions
        // take.
        val options = listOf(option)
        // This is a hard cast, so a host that is not a DiscoverFiltersView throws here, unlike in
        // the following filters module.
        val filterDelegate = host as DiscoverFiltersView
        filterDelegate.showFilters(options)

        holder.toolbar.apply {
            setOptions(options)
            setOnChangeListener { newOptions -> onFilterChanged(filterDelegate, newOptions) }
            // The clicked pill string, which may be null, goes straight to the host's secondary
            // title.
            setOnPillClickListener { pill -> onPillClicked(filterDelegate, pill) }
        }
    }

    companion object {
        private fun onPillClicked(filterDelegate: DiscoverFiltersView, pill: String?) {
            filterDelegate.setTitle2(pill)
        }

        /**
         * Replaces the stored options wholesale before notifying the host, so the next bind
         * restores its checked states from these options.
         */
        private fun onFilterChanged(filterDelegate: DiscoverFiltersView, newOptions: List<OptionItem>) {
            CategoryFilterStore.options = newOptions
            filterDelegate.showResults(newOptions)
        }
    }

    class ToolbarHolder(view: View) : FilterViewHolder(view) {
        val toolbar: OptionsToolbar = itemView.findViewById(R.id.categoryFiltersToolbar)
    }
}
