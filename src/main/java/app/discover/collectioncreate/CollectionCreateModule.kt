/*
 * Discover module handler for modules typed "client_collection_create". It inflates an image
 * layout, wraps it in a CollectionCreateViewHolder and makes its container clickable. A tap sends
 * the host a CreateCollectionRequest or a SignInPromptRequest, depending on whether the injected
 * UserManager has a session, and then logs an analytics event. inflateView stores the binding that
 * createViewHolder later reads, so inflateView must run first for each holder.
 */
package app.discover.collectioncreate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import app.analytics.SolvirelAnalytics
import app.analytics.recycler.AnalyticsAdapter
import app.databinding.ImageBinding
import app.di3.ServiceLocator
import app.discover.modules2.ActionEvent
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.DiscoverModule as ModuleData
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.injection2.UserManager
import app.resources.R
import com.solvirel.api.models.DiscoverModule
import javax.inject.Inject

class CollectionCreateModule(fragment: Fragment, moduleDelegate: FilterListener) : ModuleHandler<ModuleData, FilterViewHolder>(fragment, moduleDelegate) {
    class CreateCollectionRequest(private val data: Unit) : ActionEvent()
    class SignInPromptRequest(private val data: Unit) : ActionEvent()

    @Inject
    lateinit var userManager: UserManager

    init {
        // userManager is filled here during construction, so onCreateClicked can read it later
        // without a check.
        ServiceLocator.get().inject(this)
    }

    override fun handles(discoverModule: DiscoverModule): Boolean =
            discoverModule.type == "client_collection_create"

    override fun getLayoutResId(): Int =
        R.layout.image

    /**
     * Accepts every module, so any module matched by handles is shown.
     */
    override fun hasValidData(discoverModule: DiscoverModule): Boolean = true

    override fun createModule(discoverModule: DiscoverModule, metadata: ModuleData.DiscoverModuleMetadata): CarouselModule =
            DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()

    override fun bindViewHolder(data: ModuleData, holder: FilterViewHolder, position: Int,
                                adapter: AnalyticsAdapter) {
        // Both casts are unchecked. Data that is not a CarouselModule, or a holder not built by
        // createViewHolder, throws ClassCastException.
        bindModule(data as CarouselModule, holder as CollectionCreateViewHolder, position, adapter)
    }

    override fun createViewHolder(itemView: View): CollectionCreateViewHolder {
        // Ignores itemView and uses the binding saved by the latest inflateView call. Calling this
        // before inflateView throws, because binding is lateinit.
        return CollectionCreateViewHolder(binding)
    }

    override fun inflateView(parent: ViewGroup): View {
        binding = ImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    @VisibleForTesting
    fun bindModule(
            @Suppress("UNUSED_PARAMETER") module: CarouselModule,
            holder: CollectionCreateViewHolder,
            @Suppress("UNUSED_PARAMETER") position: Int,
            @Suppress("UNUSED_PARAMETER") parentAdapter: AnalyticsAdapter
    ) {
        // Only the click listener is set here; the module, position and adapter do not change the
        // view.
        holder.collectionLayout.setOnClickListener { view ->
            onCreateClicked(this, view)
        }
    }

    private fun onCreateClicked(module: CollectionCreateModule, @Suppress("UNUSED_PARAMETER") view: View) {
        if (module.userManager.hasSession()) {
            module.host.onItemAction(CreateCollectionRequest(Unit))
        } else {
            module.host.onItemAction(SignInPromptRequest(Unit))
        }

        // Logged on every tap, whether or not a session exists.
        SolvirelAnalytics.CollectionAnalytics.logCreateListTapped()
    }



    /**
     * Each inflateView call overwrites this, so only the most recent binding is kept.
     */
    private lateinit var binding : ImageBinding
}
