package org.solrito.c7j.rec.view.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SearchResultListAdapter
import app.listeners.FragmentDataObserver
import app.listeners.ProgressStateObserver
import app.session.UiUtils
import app.titles.AuthState
import app.viewmodel.SearchViewModel
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.SearchParams
import org.solrito.c7j.rec.data.model.SearchResult

class SearchByNameResultFragment : BaseFragment(R.layout.frag_search_by_name_result) {

    private lateinit var searchByNameViewModel: SearchViewModel
    private var adapter: SearchResultListAdapter? = null

    private var searchType: Int = 1

    private var lastQuery: String = ""

    companion object {
        /**
         * Held in the companion, so one query is shared by every result tab and outlives any
         * single fragment instance.
         */
        private var currentQuery = ""
        /**
         * Replaces the list contents in place. It does nothing while the fragment has no adapter
         * yet.
         */
        public fun updateResults(fragment: SearchByNameResultFragment, results: List<SearchResult>) {
            fragment.adapter?.getSearchResults()?.clear()
            fragment.adapter?.getSearchResults()?.addAll(results)
            fragment.adapter?.notifyDataSetChanged()
        }
        public fun getCurrentQuery() : String {
            return currentQuery
        }
        public fun clearCurrentQuery() {
            currentQuery = ""
        }

    }

    public fun clearResults() {
        // The next search of the same query fills the cleared list again.
        lastQuery = ""
        adapter?.getSearchResults()?.clear()
        adapter?.notifyDataSetChanged()
    }

    /**
     * searchType is the tab number and also sets the adapter mode. The call is ignored when the query is
     * unchanged and not forced. It is ignored entirely before onViewCreated, because lastQuery
     * stays as it was and a later call can retry.
     */
    public fun search(query: String, searchType: Int, force : Boolean) {
        // The tab's own type (its ARG_POSITION + 1), whatever number the caller counted.
        @Suppress("NAME_SHADOWING") val searchType = arguments?.getInt("ARG_POSITION")?.plus(1) ?: searchType
        if ((query != lastQuery) || (force)) {
            if (adapter != null) {
                this.searchType = searchType
                adapter!!.setMode(searchType)
                searchByNameViewModel.loadSearch(
                        SearchParams().apply {
                            order = "popularity"
                            search = query
                        }, searchType)
                // Both queries are recorded only after a load has actually been issued.
                currentQuery = query
                lastQuery = query
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so each tab keeps its own SearchViewModel and results.
        searchByNameViewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        adapter = SearchResultListAdapter(
                this,
                ArrayList<SearchResult>(),
                searchType,
                this
        )

        requireView().findViewById<RecyclerView>(R.id.rvSearchByNameResult).apply {
            layoutManager = LinearLayoutManager(activity)
            setHasFixedSize(false)
            adapter = this@SearchByNameResultFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any scroll state change hides the keyboard so it does not cover the list.
                    UiUtils.hideKeyboard(activity!!)
                }
            })
        }

        // Observers are tied to the view's lifecycle, so they go with the view.
        searchByNameViewModel.results.observe(viewLifecycleOwner, FragmentDataObserver(this, 1))
        searchByNameViewModel.state.observe(viewLifecycleOwner, ProgressStateObserver(this, 1))

        // Seeds the state with CANCELLED before any load, so the progress observer starts from a
        // known value.
        searchByNameViewModel.state.postValue(AuthState.CANCELLED)

        // A tab made after the query was typed (pages are made as they are shown) searches it too.
        if (currentQuery.length > 1) search(currentQuery, searchType, true)

    }
}
