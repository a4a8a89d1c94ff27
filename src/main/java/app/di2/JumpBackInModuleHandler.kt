/*
 * Renders the jump back in card in the discover feed. It claims only modules of type
 * client_jump_back_in that hold exactly one document, inflates a DocumentCardBinding2 and fills in
 * its title, subtitle and two buttons. The continue button opens the document for direct reading.
 * The close button hides the card through the host, calls JumpBackInController.dismiss and shows a
 * reminders dialog when the controller reports the dismissal limit.
 */
package app.di2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.databinding.DocumentCardBinding2
import app.discover.modules2.DiscoverModule
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.di3.ServiceLocator
import app.resources.AppResourceIds
import app.resources.ResTypeD
import app.util3.DocUtils
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.app.ui.DocumentLauncher
import component.Button
import component.ImageButton
import component.TextView
import dagger.Lazy
import javax.inject.Inject

class JumpBackInModuleHandler(fragment: Fragment, moduleDelegate: FilterListener) : ModuleHandler<DiscoverModule, FilterViewHolder>(fragment, moduleDelegate) {
    /**
     * Filled in by ServiceLocator in init. Lazy defers creating the controller until the first
     * close click calls get.
     */
    @Inject lateinit var jumpBackInController: Lazy<JumpBackInController>
    override fun handles(discoverModule: com.solvirel.api.models.DiscoverModule): Boolean = "client_jump_back_in" == discoverModule.type
    override fun getLayoutResId(): Int =
        ResTypeD.jump_back_in_module
    /**
     * Holds the binding from the latest inflateView call. createViewHolder wraps that binding, so
     * each holder must be created right after its view is inflated.
     */
    private lateinit var binding: DocumentCardBinding2
    override fun inflateView(parent: ViewGroup): View {
        binding = DocumentCardBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }
    override fun createViewHolder(itemView: View) = JumpBackInViewHolder(binding)
    /**
     * Casts both arguments, so it relies on createModule having produced a CarouselModule and on
     * createViewHolder having produced a JumpBackInViewHolder.
     */
    override fun bindViewHolder(module: DiscoverModule, holder: FilterViewHolder, position: Int, parentAdapter: AnalyticsAdapter) = bindModule(module as CarouselModule, holder as JumpBackInViewHolder, position, parentAdapter)
    override fun hasValidData(discoverModule: com.solvirel.api.models.DiscoverModule) = discoverModule.documents.size == 1
    override fun createModule(discoverModule: com.solvirel.api.models.DiscoverModule, metadata: DiscoverModule.DiscoverModuleMetadata) : CarouselModule {
        return DiscoverTrackerFactory(this, discoverModule, metadata).createDocumentShelfTracker()
    }

    init {
        ServiceLocator.get().inject(this)
    }



    fun bindModule(module: CarouselModule, holder: JumpBackInViewHolder, i: Int, parentAdapter: AnalyticsAdapter) {
        val document = module.moduleData.documents[0]
        // Audio documents get the audio title and button strings, and the title string is
        // formatted with the document's type name.
        val titleRes = if (document.isReaderTypeAudio) AppResourceIds.jump_back_in_title_audio else AppResourceIds.jump_back_in_title
        val buttonRes = if (document.isReaderTypeAudio) AppResourceIds.jump_back_in_cta_audio else AppResourceIds.jump_back_in_cta
        holder.titleView.text = fragment.getString(titleRes, DocUtils.getDocumentTypeName(document))
        holder.subtitleView.text = document.title
        holder.ctaButton.text = fragment.getString(buttonRes)
        holder.ctaButton.setOnClickListener {
            // The click is ignored once the fragment is no longer added, since requireActivity
            // would throw.
            if (fragment.isAdded()) {
                Scranalytics.logEvent2("JUMP_BACK_IN_CONTINUED_READING")
                DocumentLauncher.Builder
                    .create(fragment.requireActivity())
                    .setDocument(document)
                    .setDirectReading(true)
                    .setReferrer("reading_history")
                    .open()
            }
        }
        holder.closeButton.setOnClickListener {
            Scranalytics.logEvent2("JUMP_BACK_IN_CLOSED_MODULE")
            // The host is told the position before dismiss runs. dismiss itself notifies listeners
            // only when it switches to the intro module.
            host.onOptionSelected(i)

            val controller = jumpBackInController.get()
            controller.dismiss()

            // Checked after dismiss, so the dismissal just counted is included. The dialog also
            // needs an added fragment and an activity.
            if (controller.isDismissedTooOften) {
                val fragmentManager = fragment.activity?.supportFragmentManager
                if (fragment.isAdded() && fragmentManager != null) {
                    JumpBackInRemindersDialog().show(fragmentManager, "JumpBackInModuleHandler")
                }
            }
        }
    }


    class JumpBackInViewHolder(binding: DocumentCardBinding2) : FilterViewHolder(binding.root) {
        val titleView: TextView = binding.jumpBackInTitle
        val subtitleView: TextView = binding.jumpBackInSubtitle
        val ctaButton: Button = binding.jumpBackInCta
        val closeButton: ImageButton = binding.jumpBackInClose
    }
}
