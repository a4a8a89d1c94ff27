/*
 * Builds an issue list module: an underlined button row above a grid of thumbnail cells, bound to
 * a view model made from the session controller and a screen-size label. Whenever the view model's
 * items change, the grid is rebuilt as one or two columns of two cells each.
 */
package app.discover.modules4

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.browse.IssueListViewModel
import app.browse.ReadingSessionController
import app.databinding.ButtonRowBinding2
import app.databinding.ThumbnailTextBinding
import app.modules.ui.ModuleFactory
import app.util.ScreenSize

class IssueListModule(
    private val fragment: Fragment,
    private val moduleContext: ReadingSessionController,
) : ModuleFactory {

    private val moduleId: String = "issue_list"

    override fun getModuleKey(): String {
        return moduleId
    }

    override fun createView(parent: ViewGroup): View {
        val viewModel: IssueListViewModel = createViewModel()
        val binding: ButtonRowBinding2 = ButtonRowBinding2.inflate(fragment.layoutInflater, parent, false)
        binding.item = viewModel
        binding.lifecycleOwner = fragment.viewLifecycleOwner

        // Dual-pane gets two columns and any other layout gets one. weightSum matches the column
        // count, so each column, with weight 1, takes an equal share of the width.
        val columnCount = if (ScreenSize.isDualPane()) 2 else 1
        binding.container.weightSum = columnCount.toFloat()
        // Each emission rebuilds the grid from scratch, clearing the old columns first so they do
        // not pile up next to the new ones.
        viewModel.itemsLiveData.observe(fragment.viewLifecycleOwner) { columns ->
            binding.container.removeAllViews()
            // Each column is a vertical stack of two cells.
            for (j in 0 until columnCount) {
                val verticalContainer = LinearLayout(fragment.requireContext())
                verticalContainer.orientation = LinearLayout.VERTICAL
                verticalContainer.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                )
                binding.container.addView(verticalContainer)
                for (i in 0 until 2) {
                    val cellBinding: ThumbnailTextBinding = ThumbnailTextBinding.inflate(fragment.layoutInflater)
                    // Cells are read column by column. In dual-pane, column 0 shows entries 0 and
                    // 1 and column 1 shows 2 and 3, so the emitted list needs at least 2 ×
                    // columnCount entries and any beyond that are not shown.
                    cellBinding.setViewModel(columns[j * 2 + i])
                    verticalContainer.addView(cellBinding.root)
                }
            }
        }
        binding.button.paintFlags = binding.button.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        return binding.root
    }

    override fun bindFromView(view: View): IssueListViewModel {
        return (DataBindingUtil.getBinding<ButtonRowBinding2>(view))?.item
            ?: throw IllegalStateException("can't find ModuleIssueListBinding")
    }

    private fun createViewModel(): IssueListViewModel {
        val factory = InitializerViewModelFactoryBuilder().apply {
            addInitializer(IssueListViewModel::class) {
                // The label is fixed when the view model is first created. Later calls reuse the
                // stored instance, so it ignores size changes while the fragment lives. Narrow is
                // checked before medium.
                IssueListViewModel(
                    moduleContext,
                    if (ScreenSize.isNarrow()) {
                        "NARROW"
                    } else if (ScreenSize.isMedium()) {
                        "MEDIUM"
                    } else {
                        "WIDE"
                    }
                )
            }
        }.build()

        return ViewModelProvider(fragment, factory)[IssueListViewModel::class.java]
    }

    companion object
}
