/*
 * Extends the modules screen with a promo module kept at index 0 while the user is convert-free,
 * adding or removing it on load and resume. A filter change that carries a content type cuts the
 * list down to its hero interest module and refetches from an interest endpoint. On resume it may
 * also show a success dialog for a free conversion.
 */
package app.reader.interests

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import app.discover.modules2.DiscoverModule
import app.discover.modules2.DocumentFiltersWrapper
import app.discover.modules2.ModulesFragment
import app.injection2.UserManager
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.DiscoverModule as ApiModule
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.library.LibraryModuleFactory
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import com.solvirel.presentationia.dialogs.home.FreeConvertPmpSuccessDialogPresenter

class DiscoverFragment : ModulesFragment() {

    /**
     * True while the promo sits at index 0; onResume compares it with the user's current state.
     */
    private var heroModuleAdded: Boolean = false

    /**
     * The promo's source id comes from modules[0], read before the insert, and is null when the
     * list is empty.
     */
    override fun onModulesLoaded(modules: MutableList<DiscoverModule>) {
        val user = UserManager.getInstance()
        if (user.isConvertFree) {
            val promoModule = DiscoverModule.DiscoverModuleFactory2(impressionTracker)
                .createModules(
                    moduleHandlers,
                    modules.getOrNull(0)?.metadata?.compilationId,
                    LibraryModuleFactory.createPromo()
                )[0]
            // Inserted before passing the list on, so the base class receives the promo as its
            // first module.
            modules.add(0, promoModule)

            heroModuleAdded = true
        }
        super.onModulesLoaded(modules)
    }

    override fun setToolbarSubtitle(toolbar: Toolbar, subtitle: String?) {
        // The DOCUMENTS brand flavor never shows a subtitle.
        if (BuildConfig.getBrandFlavor() != BuildConfig.BrandFlavor.DOCUMENTS) {
            super.setToolbarSubtitle(toolbar, subtitle)
        }
    }

    override fun onFiltersChanged(newFilters: DocumentFiltersWrapper) {
        //Turn this fragment into a content screen type
        val newContentType = newFilters.contentType
        if (newContentType != null) {
            contentType = newContentType
            val modules = moduleAdapter.modules
            val heroModule = ArrayList<DiscoverModule>()
            // Keep only the hero module, now set to the new content type
            for (module in modules) {
                if (module.isOfType(ApiModule.ModuleType.hero_interest)) {
                    module.metadata.setDocument(newContentType)
                    heroModule.add(module)
                    // Only the first hero interest module is kept; if none exists the adapter is
                    // emptied.
                    break
                }
            }

            moduleAdapter.setModules(heroModule)
            // hasLoaded, endpoint and pendingRefresh are all set before fetchContent runs, which
            // then works from the new content type.
            hasLoaded = false
            endpoint = ApiRequest.InterestRequest.create(interestId, newContentType)
            pendingRefresh = true
            fetchContent()
        }
    }


    override fun onResume() {
        super.onResume()

        val user = UserManager.getInstance()

        // Example: if the promo was added earlier and the user is no longer convert-free,
        // removePromo is true and addPromo false; at most one of them is ever true.
        val removePromo = heroModuleAdded && !user.isConvertFree
        val addPromo = !heroModuleAdded && user.isConvertFree

        if (removePromo) {
            // Index 0 is taken to be the promo that this field tracks.
            moduleAdapter.removeModule(0)
            heroModuleAdded = false
        } else if (addPromo) {
            val promoModule = DiscoverModule.DiscoverModuleFactory2(impressionTracker)
                .createModules(
                    moduleHandlers,
                    null,
                    LibraryModuleFactory.createPromo()
                )[0]
            moduleAdapter.addModule(promoModule, 0)
            heroModuleAdded = true
        }

        if (FreeConvertPmpSuccessDialogPresenter.isFreeConverted()) {

            val presenter = FreeConvertPmpSuccessDialogPresenter(object : SolvirelDialogPresenter.ContextProvider {
                override val activity: FragmentActivity? = this@DiscoverFragment.activity
            })

            DefaultFormDialog.Builder()
                .setPresenter(presenter)
                .show(parentFragmentManager, "")
        }
    }
}
