/*
 * Shows a paged list of search results for parameters passed as JSON in the fragment arguments,
 * and an empty-state view when that list comes back empty. onViewCreated decodes the parameters
 * and search type, asks the view model to load, builds the adapter and attaches it to the
 * RecyclerView, then registers observers for the results and the load state. The companion
 * functions take the fragment as an argument and use its private adapter with !!, so they must
 * only run after onViewCreated has set it. A scroll listener shows or hides the go-up button.
 */
package org.solrito.c7j.rec.view.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.SearchResultPagedAdapter
import app.listeners.FragmentClickHandler
import app.listeners.FragmentListObserver
import app.listeners.SearchResultStateObserver
import app.viewmodel.SearchResultsViewModel
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.SearchParams
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.view.ui.view.ZeroDataView

class SearchResultFragment : BaseFragment(R.layout.frag_search_result) {

    /**
     * Stays null until onViewCreated; both companion functions dereference it with !!, so calling
     * them earlier throws.
     */
    private var adapter: SearchResultPagedAdapter? = null
    lateinit var searchViewModel: SearchResultsViewModel

    companion object {
        /**
         * Passes the paged list straight to the adapter, replacing whatever list it showed before.
         */
        fun submitResults(fragment: SearchResultFragment, list: PagedList<SearchResult>?) {
            fragment.adapter!!.submitList(list)
        }

        fun updateEmptyState(screen: SearchResultFragment, params: SearchParams) {
            // A null currentList makes the comparison false, so the empty state appears only for a
            // list that exists and has no items.
            if (screen.adapter!!.currentList?.isEmpty() == true) {
                screen.requireView().findViewById<ZeroDataView>(R.id.zeroDataSearchResult).visibility = View.VISIBLE
                // More than three green genres picks the many-genres message: 4 genres gives that
                // text, while 3 gives the plain empty-response text.
                if (params.greenGenresCount > 3)
                    screen.requireView().findViewById<ZeroDataView>(R.id.zeroDataSearchResult).show(screen,
                        screen.getString(R.string.search_empty_many_genres), R.mipmap.ok_selestia)
                else
                    screen.requireView().findViewById<ZeroDataView>(R.id.zeroDataSearchResult).show(screen,
                        screen.getString(R.string.search_empty_response), R.mipmap.sad_emilia)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val searchParams = getGson().fromJson(arguments?.getString("ARG_SEARCH_PARAMS"), SearchParams::class.java)
        // Bundle.getInt returns 0 for a missing key, so this is null only when there is no
        // arguments bundle, and only then does the ANIME default below apply.
        val searchType = arguments?.getInt("ARG_SEARCH_TYPE")

        searchViewModel = ViewModelProvider(this).get(SearchResultsViewModel::class.java)
        searchViewModel.loadSearchResults(searchParams, searchType)
        adapter = SearchResultPagedAdapter(this, searchType ?: ANIME, this)

        requireView().findViewById<RecyclerView>(R.id.rvSearchResult).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rvSearchResult).setHasFixedSize(false)
        requireView().findViewById<RecyclerView>(R.id.rvSearchResult).adapter = adapter

        // results and loadState are nullable, so each observer is registered only when its
        // LiveData exists.
        searchViewModel.results?.observe(viewLifecycleOwner, FragmentListObserver(this, 2))
        // The state observer is given searchParams so the empty-state message can depend on the
        // genre count.
        searchViewModel.loadState?.observe(viewLifecycleOwner, SearchResultStateObserver(this, searchParams))

        requireView().findViewById<ImageView>(R.id.fabGoUpSearchResults).setOnClickListener(
            FragmentClickHandler(this, 1)
        )
        requireView().findViewById<RecyclerView>(R.id.rvSearchResult).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling up reveals the go-up button; scrolling down, or a dy of 0, hides it.
                // So does reaching the top, where the go-up button's own scroll ends.
                if (dy < 0 && recyclerView.canScrollVertically(-1)) this@SearchResultFragment.view?.findViewById<ImageView>(R.id.fabGoUpSearchResults)?.visibility = View.VISIBLE
                else this@SearchResultFragment.view?.findViewById<ImageView>(R.id.fabGoUpSearchResults)?.visibility = View.GONE
            }
        })
	}
}
