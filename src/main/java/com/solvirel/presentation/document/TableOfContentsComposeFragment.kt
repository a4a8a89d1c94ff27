/*
 * Hosts the table of contents Compose screen in a fragment, feeding it the view model's state and
 * effects and translating the screen's keys into chapter list events for the view model.
 */
package com.solvirel.presentation.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.notes.TocViewModel
import app.screens.TableOfContentsScreen
import app.theme2.AppTheme
import app.ui.model.ChapterListEvent
import app.ui.model.ViewModelKey
import app.viewmodel.ViewModelDelegate
import kotlinx.coroutines.flow.filterIsInstance

class TableOfContentsComposeFragment : Fragment() {

    private val viewModel by ViewModelDelegate(TocViewModel::class)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition survives the view being detached and is disposed only when the view
            // tree's lifecycle, here the fragment's view lifecycle, is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(true) {
                    // State is collected only while the lifecycle is at least started, and
                    // filterIsInstance narrows effects to the type inferred from the screen's
                    // effectFlow parameter.
                    TableOfContentsScreen(
                        viewState = viewModel.uiState.collectAsStateWithLifecycle().value,
                        effectFlow = viewModel.effects.filterIsInstance(),
                        // The screen asks for a load when it resumes (Back), and for going back
                        // from its close button.
                        onEvent = { key ->
                            viewModel.onEvent(
                                when (key) {
                                    // The when has no else branch, so a new ViewModelKey case
                                    // fails to compile until it is mapped here.
                                    ViewModelKey.Back -> ChapterListEvent.Load
                                    ViewModelKey.Close -> ChapterListEvent.Back
                                    is ViewModelKey.ChapterSelected -> ChapterListEvent.SelectChapter(key.index)
                                }
                            )
                        },
                        onNavigation = {
                            // Do nothing on row selection
                        }
                    )
                }
            }
        }
    }
}
