/*
 * Shows a list of randomly searched titles and a bottom-sheet filter that picks anime, manga or
 * ranobe. The picks and filters live in SessionStore under string keys, not in the fragment.
 * onViewCreated reads those flags into one type, builds the adapter and observers, and starts a
 * search through SearchViewModel unless a shared lock says one already ran. showFilterSheet
 * inflates a new sheet on every call and rebinds the chip fields to it, so the chip click methods
 * and selectChip need the sheet to have been shown first. The companion functions are static entry
 * points that forward to the instance methods.
 */
package org.solrito.c7j.rec.view.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog

import app.adapter.TitleAdapter
import app.deeplink.SearchParamsFactory
import app.listeners.FragmentClickDispatcher
import app.listeners.FragmentClickHandler
import app.listeners.FragmentClickListener
import app.listeners.FragmentStateObserver
import app.listeners.LoadStateObserver
import app.listeners.RandomSearchCancelListener
import app.listeners.RandomSearchClickListener
import app.listeners.RandomSearchResultsObserver
import app.session.SessionStore
import app.viewmodel.SearchViewModel
import app.viewmodel.TitleDetailsViewModel

import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.view.BaseActivity
import org.solrito.c7j.rec.view.ui.view.ChipXPlusMinusView
import org.solrito.c7j.rec.view.ui.view.ChipXView
import org.solrito.c7j.rec.view.ui.view.isChecked

class RandomSearchFragment : BaseFragment(R.layout.frag_random_search) {

    /**
     * Created with an empty list in onViewCreated, so the first batch that addTitles accepts fills
     * it.
     */
    private lateinit var adapter: TitleAdapter

    lateinit var searchViewModel: SearchViewModel
    lateinit var titleDetailsViewModel: TitleDetailsViewModel

    /**
     * Replaced by a new dialog on every showFilterSheet call; the previous one is not dismissed
     * here.
     */
    lateinit var bottomSheet: BottomSheetDialog

    /**
     * These point into the most recently inflated filter sheet. They are lateinit, so touching
     * them before showFilterSheet has run throws UninitializedPropertyAccessException.
     */
    lateinit var chipAnime: ChipXView
    lateinit var chipManga: ChipXView
    lateinit var chipRanobe: ChipXView
    lateinit var chipNotOngoing: ChipXView
    lateinit var chipLastYears: ChipXPlusMinusView

    // Results are only taken while the adapter's list is still empty
    fun addTitles(list: List<Title>) {
        // Lists with fewer than 3 items are dropped. For example, 2 results never reach the
        // adapter, while 5 are added if it is empty. A null item list from the adapter skips both
        // the add and the refresh.
        if (list.size < 3) return

        if (adapter.getItems()?.isEmpty() == true) {
            adapter.getItems()?.addAll(list)
            // The whole list is redrawn because the inserted range is not reported.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Each chip handler writes all three type flags so exactly one is true afterwards, and the
     * next onViewCreated reads them.
     */
    fun onRanobeChipClick(it: View?) {
        selectChip(it as ChipXView)
        SessionStore.putValue("KEY_RANDOM_SEARCH_RANOBE", true)
        SessionStore.putValue("KEY_RANDOM_SEARCH_ANIME", false)
        SessionStore.putValue("KEY_RANDOM_SEARCH_MANGA", false)
    }

    fun onMangaChipClick(it: View?) {
        selectChip(it as ChipXView)
        SessionStore.putValue("KEY_RANDOM_SEARCH_MANGA", true)
        SessionStore.putValue("KEY_RANDOM_SEARCH_ANIME", false)
        SessionStore.putValue("KEY_RANDOM_SEARCH_RANOBE", false)
    }

    fun onFilterSheetRequested() {
        showFilterSheet()
    }

    fun onAnimeChipClick(it: View?) {
        selectChip(it as ChipXView)
        SessionStore.putValue("KEY_RANDOM_SEARCH_ANIME", true)
        SessionStore.putValue("KEY_RANDOM_SEARCH_MANGA", false)
        SessionStore.putValue("KEY_RANDOM_SEARCH_RANOBE", false)
    }

    fun onFilterButtonClick() {
        showFilterSheet()
    }

    /**
     * Unchecks every type chip except the given one and checks that one if it is not already
     * checked; null unchecks all three. Only the visual state changes, because the callers set the
     * SessionStore flags.
     */
    private fun selectChip(chip: ChipXView?) {
        if (chip != chipAnime) chipAnime.isChecked = false
        if (chip != chipManga) chipManga.isChecked = false
        if (chip != chipRanobe) chipRanobe.isChecked = false
        if (chip != null && !chip.isChecked) {
            chip.isChecked = true
        }
    }

    private fun showFilterSheet() {
        // With no type flag stored, anime becomes the default, so one chip is checked further
        // down.
        if (!SessionStore.getBoolean("KEY_RANDOM_SEARCH_ANIME") && !SessionStore.getBoolean("KEY_RANDOM_SEARCH_MANGA") && !SessionStore.getBoolean(
                "KEY_RANDOM_SEARCH_RANOBE"
            )) {
            SessionStore.putValue("KEY_RANDOM_SEARCH_ANIME", true)
        }
        // A fresh view is inflated with no parent each time, and the chip fields are rebound to it
        // before any use.
        val bottomSheetView =
            layoutInflater.inflate(R.layout.bottom_sheet_random_search_fliters, null)
        chipAnime = bottomSheetView.findViewById(R.id.tunerRandomFilersChipAnime)
        chipManga = bottomSheetView.findViewById(R.id.tunerRandomFilersChipManga)
        chipRanobe = bottomSheetView.findViewById(R.id.tunerRandomFilersChipRanobe)
        chipNotOngoing = bottomSheetView.findViewById(R.id.tunerRandomFilersChipNotOngoing)
        chipLastYears = bottomSheetView.findViewById(R.id.tunerChipLastYears)

        selectChip(null)
        chipNotOngoing.isChecked = SessionStore.getBoolean("KEY_RANDOM_NOT_ONGOING")
        var lastYear = SessionStore.getInt("KEY_RANDOM_LAST_YEAR")
        // A stored 0 is taken as unset: 19 is written back and used, so the next opening reads 19
        // directly.
        if (lastYear == 0) {
            SessionStore.putValue("KEY_RANDOM_LAST_YEAR", 19)
            lastYear = 19
        }
        chipLastYears.bindChip(
            (activity as BaseActivity),
            lastYear,
            getString(R.string.tuner_time_last_years),
            null,
            true
        )
        chipLastYears.setChecked(true)

        // Clears the chips again before restoring the stored pick. The else-if chain checks only
        // the first true flag, in anime, manga, ranobe order, while onViewCreated lets ranobe win.
        // The chip handlers write exclusive flags, so both orders agree.
        selectChip(null)
        if (SessionStore.getBoolean("KEY_RANDOM_SEARCH_ANIME")) chipAnime.isChecked = true
        else if (SessionStore.getBoolean("KEY_RANDOM_SEARCH_MANGA")) chipManga.isChecked = true
        else if (SessionStore.getBoolean("KEY_RANDOM_SEARCH_RANOBE")) chipRanobe.isChecked = true

        chipAnime.setOnClickListener(RandomSearchClickListener(this, 1))
        chipManga.setOnClickListener(FragmentClickListener(this, 0))
        chipRanobe.setOnClickListener(org.solrito.c7j.rec.view.fragments.FragmentClickListener(this, 1))
        chipNotOngoing.setOnClickListener(FragmentClickHandler(this, 0))

        // Cancelling with back or an outside tap runs RandomSearchCancelListener.
        bottomSheet = BottomSheetDialog(activity as FragmentActivity)
        bottomSheet.setContentView(bottomSheetView)
        bottomSheet.setCanceledOnTouchOutside(true)
        bottomSheet.setCancelable(true)
        bottomSheet.setOnCancelListener(RandomSearchCancelListener(this))
        bottomSheet.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new screen searches anew: the locks only keep a re-created view of this one from
        // searching and picking again.
        if (savedInstanceState == null) {
            SessionStore.putValue("KEY_RANDOM_SEARCH_LOCKED", false)
            SessionStore.putValue("KEY_RANDOM_SEED_LOCKED", false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The type passed in becomes the stored one, once, so the filter sheet's pick holds on
        // refresh (which relaunches with these arguments).
        arguments?.getInt("ARG_SEARCH_TYPE")?.takeIf { it in ANIME..NOVEL }?.let {
            SessionStore.putValue("KEY_RANDOM_SEARCH_ANIME", it == ANIME)
            SessionStore.putValue("KEY_RANDOM_SEARCH_MANGA", it == MANGA)
            SessionStore.putValue("KEY_RANDOM_SEARCH_RANOBE", it == NOVEL)
            arguments?.remove("ARG_SEARCH_TYPE")
        }
        // Later checks overwrite earlier ones, so ranobe wins if several flags are true. With none
        // set, type stays ANIME.
        var type = ANIME
        if (SessionStore.getBoolean("KEY_RANDOM_SEARCH_ANIME")) type = ANIME
        if (SessionStore.getBoolean("KEY_RANDOM_SEARCH_MANGA")) type = MANGA
        if (SessionStore.getBoolean("KEY_RANDOM_SEARCH_RANOBE")) type = NOVEL

        findChildView<ImageView>(R.id.fabRandomSearch).setOnClickListener(RandomSearchClickListener(this, 0))

        searchViewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        titleDetailsViewModel = ViewModelProvider(this).get(TitleDetailsViewModel::class.java)

        // The type read above is fixed into this adapter, so a type change only takes effect on a
        // new view.
        adapter = TitleAdapter(this, ArrayList(), type, this)
        findChildView<RecyclerView>(R.id.rvRandomSearch).layoutManager = LinearLayoutManager(
            activity
        )
        findChildView<RecyclerView>(R.id.rvRandomSearch).setHasFixedSize(false)
        findChildView<RecyclerView>(R.id.rvRandomSearch).adapter = adapter

        // Observers use viewLifecycleOwner, so they stop with the view and a re-created view
        // attaches fresh ones. LiveData delivers its latest value to each new observer.
        searchViewModel.results.observe(
            viewLifecycleOwner, RandomSearchResultsObserver(this, type)
        )

        titleDetailsViewModel.similarTitles.observe(
            viewLifecycleOwner,
            FragmentStateObserver(this, 0)
        )

        searchViewModel.state.observe(viewLifecycleOwner, LoadStateObserver(this, 0))

        // The lock lives in SessionStore rather than the fragment, so it outlasts view
        // re-creation, and a re-created view skips the search. It is set only after search has
        // been called.
        if (!SessionStore.getBoolean("KEY_RANDOM_SEARCH_LOCKED")) {
            val params = SearchParamsFactory().buildSearchParams(type)
            searchViewModel.search(params, type)
            SessionStore.putValue("KEY_RANDOM_SEARCH_LOCKED", true)
        }

        findChildView<ImageView>(R.id.fabRandomSearchFilter).setOnClickListener(
            FragmentClickDispatcher(this, 0)
        )

        findChildView<ImageView>(R.id.ivRandomZeroTwo).setOnClickListener { onFilterButtonClick() }
    }

    /**
     * Maps ids to views of the current view hierarchy. It is cleared in onDestroyView so views
     * from a destroyed hierarchy are not returned.
     */
    private val viewCache = mutableMapOf<Int, View>()
    override fun <T : View?> findChildView(id: Int): T {
        // A miss is not cached, so an id not found now, for example before the view exists, is
        // looked up again on the next call.
        if (!viewCache.containsKey(id)) {
            // See if we can find the view in our fragment
            val view = view?.findViewById<T>(id)
            // If we found the view, add it to the cache and return it
            if (view != null) {
                viewCache[id] = view
                return view
            }
            // The view was not found so return null
            @Suppress("UNCHECKED_CAST")
            return null as T
        }

        // Unchecked cast is fine, as long as the ids set in the resource file
        // are paired to the correct type
        @Suppress("UNCHECKED_CAST")
        return viewCache[id] as T
    }
    override fun clearViewCache() {
        viewCache.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        fun onAnimeChipClick(fragment: RandomSearchFragment, view: View?) = fragment.onAnimeChipClick(view)

        fun onMangaChipClick(fragment: RandomSearchFragment, view: View?) = fragment.onMangaChipClick(view)

        /**
         * The cast is unchecked: element types are not verified here, so a wrong element only
         * fails where it is used as a Title.
         */
        @Suppress("UNCHECKED_CAST") fun addTitles(fragment: RandomSearchFragment, list: List<*>) = fragment.addTitles(list as List<Title>)

        fun onFilterSheetRequested(fragment: RandomSearchFragment) = fragment.onFilterSheetRequested()
    }
}
