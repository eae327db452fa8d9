/*
 * Shows a list of popular ongoing manga plus four large shortcut buttons, and keeps its scroll
 * position across pauses. In onViewCreated it builds the search parameters, binds a
 * fragment-scoped SearchViewModel and an adapter to the RecyclerView, starts the search, and
 * attaches list and state observers. The instance submitSearchResults swaps the adapter's data,
 * and the companion version lets callers holding an untyped list reach it. onPause stores the
 * scroll offset in the view model and onResume restores it, so both need searchViewModel to be set
 * by onViewCreated first.
 */
package org.solrito.c7j.rec.view.fragments

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SearchResultListAdapter
import app.listeners.FragmentListObserver
import app.listeners.FragmentStateObserver
import app.viewmodel.SearchViewModel
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.SearchParams
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.view.ui.view.LargeButtonView
import org.solrito.c7j.rec.view.ui.view.ZeroDataView

class TabMangaFragment : PositionFragment(R.layout.frag_tab_manga) {

    /**
     * Rebuilds the home destination with ARG_POSITION 2. If findNavController throws
     * IllegalStateException, for example when no NavController is attached, the exception is
     * swallowed and the relaunch does nothing.
     */
    override fun relaunchDestination(parentBundle: Bundle?) {
        try {
            val arguments = Bundle()
            arguments.putInt("ARG_POSITION", 2)
            // Popping before navigating replaces the current back-stack entry instead of stacking
            // the new destination on top of it.
            this.findNavController().popBackStack()
            this.findNavController().navigate(R.id.home_dest, arguments)
        } catch (_: IllegalStateException) {
        }
    }

    /**
     * This is set in onViewCreated, which the fragment lifecycle runs before onResume and onPause.
     */
    lateinit var searchViewModel: SearchViewModel
    private lateinit var adapter: SearchResultListAdapter

    override fun onPause() {
        super.onPause()

        // postValue hands the offset over asynchronously, so scrollY.value may still hold the old
        // offset right after this call.
        val scrollPos: Int = requireView().findViewById<NestedScrollView>(R.id.tabMangaNestedScrollView).scrollY
        searchViewModel.scrollY.postValue(scrollPos)
    }

    override fun onResume() {
        super.onResume()

        // Requires scrollY to hold a value before the first resume, because casting a null value
        // to Int throws.
        requireView().findViewById<NestedScrollView>(R.id.tabMangaNestedScrollView)
            .scrollTo(0, searchViewModel.scrollY.value as Int)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requests the first page of 50 ongoing titles, ordered by popularity.
        val searchParams = SearchParams().apply {
            status = "ongoing"
            order = "popularity"
            page = 1
            limit = 50
        }

        // Scoping to the fragment keeps the view model and its scrollY alive when the view is
        // destroyed and recreated.
        searchViewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        // The same MANGA is passed to search below, so both calls work on one kind of result.
        adapter = SearchResultListAdapter(this, mutableListOf(), MANGA, this)
        requireView().findViewById<RecyclerView>(R.id.rvTabManga).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rvTabManga).setHasFixedSize(false)
        requireView().findViewById<RecyclerView>(R.id.rvTabManga).adapter = adapter

        // The search starts before the observers attach, but LiveData delivers its latest value to
        // an observer when it becomes active, so an early result is not lost.
        searchViewModel.search(searchParams, MANGA)
        searchViewModel.results.observe(viewLifecycleOwner, FragmentListObserver(this, 6))
        // Spinner while loading, the zero-data view on failure.
        searchViewModel.state.observe(viewLifecycleOwner, FragmentStateObserver(this, 3))

        // Each button's label is set first, and the value setLabel returns is what
        // loadImageResource receives along with the image resource.
        loadImageResource(
            R.mipmap.ok_zerotwo2,
            requireView().findViewById<LargeButtonView>(R.id.layoutBtnManhwa)
                .setLabel(getString(R.string.home_btn_manhwa))
        )
        loadImageResource(
            R.mipmap.ok_emilia2,
            requireView().findViewById<LargeButtonView>(R.id.layoutBtnManhua)
                .setLabel(getString(R.string.home_btn_manhua))
        )

        loadImageResource(
            R.mipmap.ok_raphi,
            requireView().findViewById<LargeButtonView>(R.id.layoutBtnSearchBy2)
                .setLabel(getString(R.string.home_btn_search_by))
        )
        loadImageResource(
            R.mipmap.sad_juvia,
            requireView().findViewById<LargeButtonView>(R.id.layoutBtnOneshot)
                .setLabel(getString(R.string.home_btn_oneshot))
        )

        requireView().findViewById<LargeButtonView>(R.id.layoutBtnManhwa).setOnClickListener { navigateToManhwa() }
        requireView().findViewById<LargeButtonView>(R.id.layoutBtnManhua).setOnClickListener { navigateToManhua() }
        requireView().findViewById<LargeButtonView>(R.id.layoutBtnOneshot).setOnClickListener { navigateToOneShots() }
        requireView().findViewById<LargeButtonView>(R.id.layoutBtnSearchBy2)
            .setOnClickListener { Navigation.findNavController(requireView()).navigate(R.id.searchByFragment) }

        requireView().findViewById<ZeroDataView>(R.id.zeroDataMangaTab).show(this)
    }

    /**
     * results must be non-null and a MutableList at runtime, or the cast throws.
     * notifyDataSetChanged then redraws every row.
     */
    fun submitSearchResults(results: List<SearchResult>?) {
        adapter.setSearchResults(results as MutableList<SearchResult>)
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Because of type erasure, this cast checks no elements, so a wrong element type fails
         * only when the adapter reads it.
         */
        @Suppress("UNCHECKED_CAST")
        fun submitSearchResults(fragment: TabMangaFragment, results: List<*>?) = fragment.submitSearchResults(results as List<SearchResult>?)
    }
}
