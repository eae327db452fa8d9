/*
 * Lists titles similar to the one named by ARG_TITLE_ID, using a list adapter that starts empty.
 * The adapter is attached, both observers are registered, and the state is reset to CANCELLED
 * before any load is requested. The load runs only when both arguments came back non-null.
 */
package org.solrito.c7j.rec.view.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SearchResultListAdapter
import app.listeners.FragmentListObserver
import app.listeners.FragmentStateObserver
import app.titles.AuthState
import app.viewmodel.SimilarViewModel
import org.solrito.c7j.rec.R

class SimilarFragment : BaseFragment(R.layout.frag_search_by_name_result) {

    lateinit var adapter: SearchResultListAdapter
    private lateinit var similarViewModel: SimilarViewModel

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
        // getInt yields 0 for a missing key, so the null checks below only catch a missing
        // arguments bundle.
        val searchType: Int? = arguments?.getInt("ARG_SEARCH_TYPE")
        val titleId = arguments?.getInt("ARG_TITLE_ID")

		adapter = SearchResultListAdapter(this, ArrayList(), searchType ?: ANIME, this)

		requireView().findViewById<RecyclerView>(R.id.rvSearchByNameResult).layoutManager = LinearLayoutManager(activity)
		requireView().findViewById<RecyclerView>(R.id.rvSearchByNameResult).setHasFixedSize(false)
		requireView().findViewById<RecyclerView>(R.id.rvSearchByNameResult).adapter = adapter

		similarViewModel = ViewModelProvider(this).get(SimilarViewModel::class.java)
		// Both observers are bound to this view, so a load that ends after the list is left does
		// not reach a missing view.
		similarViewModel.results.observe(viewLifecycleOwner, FragmentListObserver(this, 4))
		similarViewModel.state.observe(viewLifecycleOwner, FragmentStateObserver(this, 1))
		// postValue delivers on a later main-thread pass, so the observer sees CANCELLED after
		// this method returns rather than at once.
		similarViewModel.state.postValue(AuthState.CANCELLED)
        if (titleId != null && searchType != null)
            similarViewModel.load(titleId, searchType)
	}
}
