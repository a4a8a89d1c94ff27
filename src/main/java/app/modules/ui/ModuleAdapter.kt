package app.modules.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.browse.ArgumentsFragment
import com.solvirel.presentation.modules.ModuleListFragment

/**
 * Adapts the list view model to a RecyclerView, creating
 * ViewHolders for each module.
 */
class ModuleAdapter(fragment: ModuleListFragment, private val listViewModel: ArgumentsFragment) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * All module handlers are built once here and shared by every row the adapter creates.
     */
    private val registry: ModuleLookup = ModuleRegistry(fragment, listViewModel.moduleContext)

    /* Utility mapping for ViewType to moduleType */
    private val viewTypes: MutableMap<Int, String> = LinkedHashMap()

    /**
     * For a ModuleViewHolder, the viewType is an Int representation of the hashCode of
     * the module's string key.
     *
     * @param moduleType The module's string key
     */
    private fun typeKey(moduleType: String?): Int = moduleType?.hashCode() ?: 0

    override fun getItemViewType(position: Int): Int {
        val moduleType = listViewModel.getModuleType(position) ?: return -1
        val key = typeKey(moduleType)
        // RecyclerView asks for the view type before it creates a holder for it. Recording the key
        // here is what lets onCreateViewHolder map the Int back to a module type.
        viewTypes[key] = moduleType
        return key
    }

    override fun getItemCount() = listViewModel.getModuleCount()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder this adapter creates is a ModuleViewHolder, so the cast holds.
        bindModule(holder as ModuleViewHolder, position)
    }

    /**
     * Creates the view of the module type registered for the given viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleViewHolder {
        val moduleType = viewTypes[viewType] ?: return ModuleViewHolder(View(parent.context))
        val view = registry.getHandler(moduleType).createView(parent)
        return ModuleViewHolder(view)
    }

    /**
     * Looks up the span count of the module at [position].
     *
     * @return The module's span count, defaulting to `defaultResult`.
     */
    fun getModuleIdOrDefault(position: Int, defaultResult: Int): Int {
        val moduleType = listViewModel.getModuleType(position) ?: return defaultResult
        // A handler with no span count falls back to defaultResult. An unregistered module type
        // throws from getHandler instead of defaulting.
        return registry.getHandler(moduleType).spanCount ?: defaultResult
    }

    /**
     * Nothing is copied into the view here. The handler returns the view model already attached to
     * the view, and it is re-linked to its current adapter position.
     */
    fun bindModule(holder: ModuleViewHolder, position: Int) {
        val moduleType = listViewModel.getModuleType(position) ?: return
        val handler: ModuleFactory = registry.getHandler(moduleType)
        val view: View = holder.itemView

        // get the view model for this view from the module handler.
        val viewModel = handler.getViewModelFromView(view)

        // associate this view model with its adapter position.
        listViewModel.setViewModelPosition(viewModel, position)
    }
}
