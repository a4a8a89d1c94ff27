/*
 * Shows a list of contributors in a RecyclerView, backed by a view model built from the fragment's
 * arguments. onCreateView starts loading and inflates the binding, then onViewCreated observes the
 * contributor LiveData and, once a non-empty list arrives, attaches the adapter, divider and
 * layout manager. The binding exists only between onCreateView and onDestroyView. A back press
 * pops this fragment off the parent back stack.
 */
package com.solvirel.presentation.bookpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.bookpage.ContributorListViewModel
import contributors.ContributorsAdapter
import app.databinding.RecyclerLayoutBinding
import reader.notes.BackPressListener
import app.resources.DrawableRes
import app.viewmodel.BundleViewModelFactory
import app.carousel.widgets.DividerDecoration

class ContributorListFragment : Fragment(), BackPressListener {

    companion object {}

    private var _binding: RecyclerLayoutBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, while _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * The factory receives the raw arguments, which may be null here.
     */
    private val viewModel: ContributorListViewModel
            by viewModels(factoryProducer = { BundleViewModelFactory(arguments) })

    override fun onBackPressed(): Boolean {
        parentFragmentManager.popBackStack()
        // Returning true tells the caller the back press was consumed.
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Loading starts before inflation, and results arrive through contributorsLiveData,
        // observed in onViewCreated.
        viewModel.loadContributors()
        _binding = RecyclerLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view hierarchy from being held by the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val authorsList = binding.recyclerView

        // Using viewLifecycleOwner stops delivery once the view is destroyed, so binding stays
        // valid inside this callback.
        viewModel.contributorsLiveData.observe(viewLifecycleOwner) { contributors ->
            when {
                // An empty list leaves the RecyclerView with no adapter or layout manager.
                contributors.isNotEmpty() -> {
                    val contributorsAdapter = ContributorsAdapter(
                        contributors, viewModel, getString(viewModel.contributionTypeStringRes),
                    )

                    authorsList.apply {
                        // The divider decoration is also given the adapter.
                        addItemDecoration(
                            DividerDecoration(
                                requireActivity(),
                                DrawableRes.divider,
                                contributorsAdapter
                            )
                        )
                        adapter = contributorsAdapter
                        layoutManager = LinearLayoutManager(requireContext())
                    }
                }
            }
        }
    }
}
