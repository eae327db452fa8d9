package org.solrito.c7j.rec.view.fragments

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SearchResultListAdapter
import app.listeners.FragmentClickListener as ButtonClickListener
import app.listeners.FragmentDataObserver
import app.listeners.FragmentObserver
import app.listeners.NavigationClickListener
import app.viewmodel.SearchViewModel
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.SearchParams
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.view.ui.view.LargeButtonView
import org.solrito.c7j.rec.view.ui.view.ZeroDataView

/*
 *
 * Provides a list of Ranobes
 *
 */
class TabRanobeFragment : PositionFragment(R.layout.frag_tab_ranobe) {

    // / <brief> View Model containing most data
    lateinit var searchViewModel: SearchViewModel
    // / <brief> Adapter for handling the main RecyclerView data
    private lateinit var adapter: SearchResultListAdapter
    companion object {
        const val TAB_INDEX = 0
    }

    // / <brief> Updates the contents of the RecyclerView when data is changed
    fun updateResults(list: List<SearchResult>?) {
        // A null list makes this cast throw. Any non-null list passes, since List and MutableList
        // are the same type on the JVM.
        adapter.searchResults = list as MutableList<SearchResult>
        // The whole list is swapped, so every row is rebound.
        adapter.notifyDataSetChanged()
    }

    // / <brief> Reopens the home destination at position 3
    override fun relaunchDestination(parentBundle: Bundle?) {
        // The passed bundle is ignored, so home always opens at position 3.
        val bundle = Bundle()
        bundle.putInt("ARG_POSITION", 3)
        // Popping first replaces this entry instead of stacking home on top of it.
        findNavController().popBackStack()
        findNavController().navigate(R.id.home_dest, bundle)
    }

    // / <brief> Saves the vertical scroll position so the user doesn't lose their position in the list
    override fun onPause() {
        super.onPause()
        // postValue lands later on the main thread, so scrollY.value can briefly still hold the
        // previous offset.
        searchViewModel.scrollY.postValue((findChildView(R.id.tabRanobeNestedScrollView) as NestedScrollView).scrollY)
    }

    // / <brief> Loads the last saved vertical scroll position
    override fun onResume() {
        // The saved offset is restored after the base class resumes. The Int cast below throws
        // while scrollY holds null.
        super.onResume()
        (findChildView(R.id.tabRanobeNestedScrollView) as NestedScrollView).scrollTo(0, searchViewModel.scrollY.value as Int)
    }

    /**
     * @brief Executes a search, then loads the results
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Default search parameters
        val searchParams = SearchParams()
        // These defaults ask for the first page of 50 ongoing titles, most popular first.
        searchParams.status = "ongoing"
        searchParams.order = "popularity"
        searchParams.page = 1L
        searchParams.limit = 50

        // Initializing ViewModel
        searchViewModel = ViewModelProvider(this)[SearchViewModel::class.java]

        // Initializing adapter
        adapter = SearchResultListAdapter(
            this,
            arrayListOf(),
            NOVEL,
            this
        )

        // Initializing RecyclerView
        findChildView<View>(R.id.rvTabRanobe).let {
            it as RecyclerView
            it.apply {
                layoutManager = LinearLayoutManager(activity)
                setHasFixedSize(false)
                // This is qualified because inside apply a bare adapter would mean the
                // RecyclerView's own property.
                adapter = this@TabRanobeFragment.adapter
            }
        }

        // Retrieving results
        searchViewModel.search(searchParams, NOVEL)
        // LiveData hands its latest value to a new observer, so registering after the search
        // starts still delivers the result. Both observers follow this view's lifecycle.
        searchViewModel.results.observe(viewLifecycleOwner, FragmentObserver(this, 2))
        searchViewModel.state.observe(viewLifecycleOwner, FragmentDataObserver(this, 4))

        // Loading images for imagery buttons
        loadImageResource(R.mipmap.ok_megumin, findChildView<View>(R.id.layoutBtnSearchBy3).let {
            it as LargeButtonView
            it.setLabel(getString(R.string.home_btn_search_by))
        })

        loadImageResource(R.mipmap.ok_aqua, findChildView<View>(R.id.layoutBtnComplete).let {
            it as LargeButtonView
            it.setLabel(getString(R.string.home_btn_complete))
        })

        // Attaching listeners to buttons
        findChildView<View>(R.id.layoutBtnComplete).let {
            it as LargeButtonView
            it.setOnClickListener(NavigationClickListener(this, NavigationClickListener.ACTION_OPEN_COMPLETED_RANOBE))
        }

        findChildView<View>(R.id.layoutBtnSearchBy3).let {
            it as LargeButtonView
            it.setOnClickListener(ButtonClickListener(this, 1))
        }

        // Setting up zeroDataView
        findChildView<View>(R.id.zeroDataRanobeTab).let {
            it as ZeroDataView
            it.show(this)
        }
    }

    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * getOrPut treats a stored null as absent, so a lookup made before the view exists is retried
     * later rather than kept.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findChildView(id: Int): T = viewCache.getOrPut(id) { view?.findViewById(id) } as T
    override fun clearViewCache() = viewCache.clear()
    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy. Clearing makes the next view look its
        // children up afresh.
        clearViewCache()
    }
}
