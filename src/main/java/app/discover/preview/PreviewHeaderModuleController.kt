/*
 * Binds the client-side end-of-preview header module, which it claims by type string and accepts
 * whatever the module's contents. Each bind gets the fragment-scoped EndOfPreviewViewModel and
 * requests the header again. It then observes the header LiveData to fill the thumbnail, texts,
 * click actions and button state, and shows each message as a short toast. Header observers are
 * replaced on every bind, but the message observer is added once per view lifecycle owner, which
 * messageOwner tracks.
 */
package app.discover.preview

import android.view.View
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.analytics.recycler.AnalyticsAdapter
import app.browse.EndOfPreviewViewModel
import app.databinding.DocumentListItemBinding10
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.ResTypeD
import com.solvirel.api.models.DiscoverModule
import com.solvirel.presentation.thumbnail.ThumbnailView
import component.Button
import component.TextView

class PreviewHeaderModuleController(
    fragment: Fragment,
    moduleDelegate: FilterListener
) : ModuleHandler<app.discover.modules2.DiscoverModule, FilterViewHolder>(fragment, moduleDelegate) {

    /**
     * Reassigned on each bind, but ViewModelProvider(fragment) returns the same instance for this
     * fragment and class, so the value does not change.
     */
    private lateinit var viewModel: EndOfPreviewViewModel

    /**
     * View lifecycle owner the message observer was last attached to, compared by identity.
     */
    private var messageOwner: LifecycleOwner? = null

    override fun handles(discoverModule: DiscoverModule): Boolean {
        return "client_end_of_preview_header" == discoverModule.type
    }

    @LayoutRes
    override fun getLayoutResId(): Int {
        return ResTypeD.module_end_of_preview_header
    }

    /**
     * Returns true for every module, whatever its contents.
     */
    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        return true
    }

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: DiscoverModuleMetadata?
    ): CarouselModule {
        return DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()
    }

    override fun createViewHolder(itemView: View): PreviewHeaderViewHolder {
        val binding = DocumentListItemBinding10.bind(itemView)
        return PreviewHeaderViewHolder(binding)
    }

    override fun bindViewHolder(
        module: app.discover.modules2.DiscoverModule,
        viewHolder: FilterViewHolder,
        position: Int,
        adapter: AnalyticsAdapter?
    ) {
        // Both casts rely on createModule and createViewHolder having produced these types; any
        // other type throws ClassCastException.
        bindModule(module as CarouselModule, viewHolder as PreviewHeaderViewHolder, position, adapter)
    }

    fun bindModule(
        module: CarouselModule,
        holder: PreviewHeaderViewHolder,
        position: Int,
        adapter: AnalyticsAdapter?
    ) {
        viewModel = ViewModelProvider(fragment).get(EndOfPreviewViewModel::class.java)
        viewModel.loadEndOfPreviewHeader()

        // Clears every observer this view owner holds on the header before adding one, so repeated
        // binds leave one observer updating the holder instead of several.
        viewModel.endOfPreviewHeaderModel.removeObservers(fragment.viewLifecycleOwner)
        viewModel.endOfPreviewHeaderModel.observe(fragment.viewLifecycleOwner) {
            holder.thumbnail.model = it.thumbnailModel
            holder.titleText.text = it.titleText

            holder.subtitleText.text = it.subtitleText
            // Click listeners are set again on each emission, so each tap uses the listener from
            // the latest header model.
            holder.subtitleText.setOnClickListener { _ ->
                viewModel.handleUpsellTextClick()
            }

            holder.ctaButton.text = it.ctaButtonText
            holder.ctaButton.setOnClickListener { _ ->
                viewModel.handleDocumentAction()
            }
            holder.ctaButton.isEnabled = it.ctaButtonEnabled
        }

        // Guarded by owner instead of removed and re-added, so later binds for the same view add
        // nothing and each message shows one toast. When the view is recreated, the new owner gets
        // its own observer.
        if (messageOwner !== fragment.viewLifecycleOwner) {
            messageOwner = fragment.viewLifecycleOwner
            viewModel.message.observe(fragment.viewLifecycleOwner) {
                Toast.makeText(fragment.context, it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Caches the binding's views so each bind reads them directly instead of looking them up
     * again.
     */
    class PreviewHeaderViewHolder(
        binding: DocumentListItemBinding10
    ) : FilterViewHolder(binding.root) {
        val thumbnail: ThumbnailView = binding.thumbnail
        val titleText: TextView = binding.titleText
        val subtitleText: TextView = binding.subtitleText
        val ctaButton: Button = binding.ctaButton
    }
}
