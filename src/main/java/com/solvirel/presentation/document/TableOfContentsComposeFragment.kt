package com.solvirel.presentation.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.p1_2
import androidx.fragment.app.Fragment
import lifecycle.collectAsStateWithLifecycle
import app.notes.TocViewModel
import app.screens.TableOfContentsScreen
import app.theme2.AppTheme
import app.viewmodel.ViewModelDelegate

class TableOfContentsComposeFragment : Fragment() {

    private val viewModel by ViewModelDelegate(TocViewModel::class)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model's state is collected only while the lifecycle allows, so updates pause
        // when the fragment is stopped.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(p1_2.c_2)
            setContent {
                AppTheme(true) {
                    TableOfContentsScreen(
                        uiState = viewModel.uiState.collectAsStateWithLifecycle().value,
                        effects = viewModel.effects,
                        dispatch = viewModel::handleViewEvent,
                        onRowSelected = {
                            // Do nothing on row selection
                        }
                    )
                }
            }
        }
    }
}
