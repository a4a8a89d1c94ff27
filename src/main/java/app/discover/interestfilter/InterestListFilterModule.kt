/*
 * Shows a spinner of sort types for discover modules of type "client_interest_list_filter" and
 * passes the user's choice to the host. inflateView stores the inflated SpinnerBinding, and
 * createViewHolder then wraps that stored binding, so the two must run in that order.
 * bindViewHolder casts to the carousel types and selects the spinner entry from the module's
 * "sort_type" aux data. Two modules merge only when their sort types match, while any pair may
 * precede one another.
 */
package app.discover.interestfilter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.databinding.SpinnerBinding
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.modules2.FilterViewHolder as ModuleViewHolder
import app.discover.modules2.DiscoverModule as NewDiscoverModule
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.resources.ArrayRes
import app.resources.ResTypeD
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import com.solvirel.api.ApiRequest.InterestDocumentsRequest.SortType
import com.solvirel.api.models.DiscoverModule

class InterestListFilterModule(fragment: Fragment, moduleDelegate: FilterListener) : ModuleHandler<NewDiscoverModule, ModuleViewHolder>(fragment, moduleDelegate) {

    /**
     * Delegate that is notified when a sort type is picked in the [FilterViewHolder]'s spinner.
     */
    interface InterestListModuleDelegate : FilterListener {
        /**
         * Receives the SortType at the spinner position the user picked; the handler's host must
         * implement this interface, because the spinner listener casts host to it.
         */
        fun onSortSelected(sortType: SortType)
    }

    companion object {}

    /**
     * Each inflateView call sets this and createViewHolder reads it, so a holder wraps the binding
     * from the latest inflation; reading it before any inflateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SpinnerBinding

    private fun bindSortSpinner(holder: FilterViewHolder, module: CarouselModule) {
        val sortTypeRawValue = module.apiModule.getAuxDataAsString("sort_type")
        // The raw aux string is converted to an enum constant by name, and that constant picks the
        // initial spinner entry below.
        val sortType = SortType.fromName(sortTypeRawValue)
        val spinnerAdapter = ArrayAdapter.createFromResource(fragment.requireContext(), ArrayRes.sortTypes, ResTypeD.spinnerItem)
        spinnerAdapter.setDropDownViewResource(ResTypeD.spinnerDropdownItem)
        with(holder.spinner) {
            adapter = spinnerAdapter
            // The spinner index is the enum ordinal, so the entries in ArrayRes.sortTypes must
            // follow the order of SortType's constants; for example, a stored sort type with
            // ordinal 2 selects the third entry.
            setSelection(sortType.ordinal)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    // This is the reverse mapping: picking position 1 yields SortType.values()[1],
                    // the second constant.
                    val selectedSortType = SortType.values()[position]
                    (host as InterestListModuleDelegate).onSortSelected(selectedSortType)
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                    // no-op
                }
            }
        }
    }

    override fun canMergeWith(oldModule: NewDiscoverModule, newModule: NewDiscoverModule): Boolean {
        // Both modules are cast to CarouselModule, so a module of any other type here throws
        // ClassCastException.
        return hasSameSortType(oldModule as CarouselModule, newModule as CarouselModule)
    }

    override fun canPrecede(oldModule: NewDiscoverModule, newModule: NewDiscoverModule): Boolean {
        return hasSameContent(oldModule as CarouselModule, newModule as CarouselModule)
    }

    override fun handles(discoverModule: DiscoverModule): Boolean {
        // The literal is on the left, so a null type gives false instead of throwing.
        return "client_interest_list_filter" == discoverModule.type
    }

    override fun getLayoutResId(): Int {
        return ResTypeD.moduleInterestListFilter
    }

    override fun bindViewHolder(module: NewDiscoverModule, viewHolder: ModuleViewHolder, position: Int, parentAdapter: AnalyticsAdapter) {
        bindModule(module as CarouselModule, viewHolder as FilterViewHolder, position, parentAdapter)
    }

    override fun inflateView(parent: ViewGroup): View {
        binding = SpinnerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    /**
     * Module always keeps valid data.
     *
     * @return true
     */
    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        return true
    }

    fun hasSameSortType(oldModule: CarouselModule, newModule: CarouselModule): Boolean {
        val oldDiscoverModule = oldModule.apiModule
        val newDiscoverModule = newModule.apiModule
        val oldAuxData = oldDiscoverModule.auxData
        val newAuxData = newDiscoverModule.auxData

        // Merging needs the two "sort_type" aux entries to be equal under ==.
        return oldAuxData.getValue("sort_type") == newAuxData.getValue("sort_type")
    }

    fun hasSameContent(oldModule: CarouselModule, newModule: CarouselModule): Boolean {
        // Neither argument is read, so canPrecede returns true for every pair.
        return true
    }

    override fun createModule(discoverModule: DiscoverModule, meta: DiscoverModuleMetadata): CarouselModule {
        // The default tracker from DiscoverTrackerFactory, built with this handler, serves as the
        // module object for this item.
        return DiscoverTrackerFactory(this, discoverModule, meta).createDefaultTracker()
    }

    override fun createViewHolder(itemView: View): FilterViewHolder {
        // itemView is ignored; the holder is built from the binding stored by the last
        // inflateView.
        return FilterViewHolder(binding)
    }

    fun bindModule(basicModule: CarouselModule, holder: FilterViewHolder, position: Int, parentAdapter: AnalyticsAdapter) {
        // Binding only sets up the sort spinner; position and parentAdapter are unused.
        bindSortSpinner(holder, basicModule)
    }
}
