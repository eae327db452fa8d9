package org.solrito.c7j.rec.view.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.listeners.AdventureChipListeners
import app.listeners.FragmentListObserver
import app.listeners.ProgressStateObserver
import app.listeners.SearchTunerClickListener
import app.listeners.SearchTunerNavClickListener
import app.listeners.TunerAllTimeChipClickListener
import app.listeners.TunerLastYearsChipClickListener
import app.listeners.TunerSeasonChipClickListener
import app.listeners.TunerYearChipClickListener
import app.session.SessionStore
import app.viewmodel.GenresViewModel
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Genre
import org.solrito.c7j.rec.data.model.SearchParams
import org.solrito.c7j.rec.view.BaseActivity
import org.solrito.c7j.rec.view.ui.view.ChipXPlusMinusView
import org.solrito.c7j.rec.view.ui.view.ChipXView

/**
 * Search tuner: type (anime, manga, ranobe), kinds, status, time (all time, last years, year with
 * season), order and genres (all, or the ones picked in the genres picker), then the search, or
 * search by name / random search. The type is kept in KEY_LAST_PICKED_SEARCH_TYPE.
 */
class SearchTunerFragment : BaseFragment(R.layout.frag_search_tuner) {

    /** The genres of the site, to turn the picked genre names into ids. */
    private var genres: List<Genre> = listOf()

    /** The chips' checks and counts as the view went (to the genres picker), for the next view. */
    private var kept: Map<Int, Pair<Boolean, Int>>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as BaseActivity
        val now = Calendar.getInstance()
        // The plus/minus chips are bound before any listener is set: binding clicks them.
        findChildView<ChipXPlusMinusView>(R.id.tunerChipLastYears)
            .bindChip(activity, kept?.get(R.id.tunerChipLastYears)?.second ?: 5, getString(R.string.tuner_time_last_years), null, true)
        findChildView<ChipXPlusMinusView>(R.id.tunerChipYear)
            .bindChip(activity, kept?.get(R.id.tunerChipYear)?.second ?: now.get(Calendar.YEAR), "%d", null, false)
        // Months 12, 1, 2 are winter, 3 to 5 spring and so on; counted 1 to 4 (winter 4), the
        // range the chip's minus steps through.
        findChildView<ChipXPlusMinusView>(R.id.tunerChipSeason)
            .bindChip(activity, kept?.get(R.id.tunerChipSeason)?.second ?: (((now.get(Calendar.MONTH) + 1) / 3 + 3) % 4 + 1), "", SEASON_LABELS, false)

        findChildView<View>(R.id.tunerChipTypeAnime).setOnClickListener(SearchTunerClickListener(this, 0))
        findChildView<View>(R.id.tunerChipTypeManga).setOnClickListener(TunerSeasonChipClickListener(this, 1))
        findChildView<View>(R.id.tunerChipTypeRanobe).setOnClickListener(TunerLastYearsChipClickListener(this, 1))
        for (id in ANIME_KINDS.keys + MANGA_KINDS.keys) {
            findChildView<View>(id).setOnClickListener(AdventureChipListeners.searchListener7)
        }
        for (id in STATUSES.keys) {
            findChildView<View>(id).setOnClickListener(TunerYearChipClickListener(this, 1))
        }
        findChildView<View>(R.id.tunerChipAllTime).setOnClickListener(TunerAllTimeChipClickListener(this, 0))
        findChildView<View>(R.id.tunerChipLastYears).setOnClickListener(TunerLastYearsChipClickListener(this, 0))
        // Each of these two checks both or clears both: a season needs its year.
        findChildView<View>(R.id.tunerChipYear).setOnClickListener(TunerYearChipClickListener(this, 0))
        findChildView<View>(R.id.tunerChipSeason).setOnClickListener(TunerSeasonChipClickListener(this, 0))
        for (id in ORDERS.keys) {
            findChildView<View>(id).setOnClickListener(TunerSeasonChipClickListener(this, 2))
        }
        findChildView<View>(R.id.tunerChipAllGenres).setOnClickListener(SearchTunerClickListener(this, 1))
        findChildView<View>(R.id.tunerBtnPickGenres).setOnClickListener(SearchTunerNavClickListener(this, 0))
        findChildView<View>(R.id.btnTunerSearchByName).setOnClickListener(SearchTunerClickListener(this, 2))
        findChildView<View>(R.id.btnTunerSearchByRandom).setOnClickListener(SearchTunerNavClickListener(this, 1))
        findChildView<View>(R.id.btnTunerSearch).setOnClickListener(TunerAllTimeChipClickListener(this, 1))

        // Starting state: the last type, all time, by popularity, genres as last picked; then the
        // chips as the last view left them.
        selectType(this, SessionStore.getInt("KEY_LAST_PICKED_SEARCH_TYPE").takeIf { it in ANIME..NOVEL } ?: ANIME)
        findChildView<ChipXView>(R.id.tunerChipAllTime).setChecked(true)
        findChildView<ChipXPlusMinusView>(R.id.tunerChipLastYears).setChecked(false)
        findChildView<ChipXPlusMinusView>(R.id.tunerChipYear).setChecked(false)
        findChildView<ChipXPlusMinusView>(R.id.tunerChipSeason).setChecked(false)
        findChildView<ChipXView>(R.id.tunerChipOrderPopularity).setChecked(true)
        val hasPicked = pickedGenres("KEY_GENRES_GREEN").isNotEmpty() || pickedGenres("KEY_GENRES_RED").isNotEmpty()
        findChildView<ChipXView>(R.id.tunerChipAllGenres).setChecked(!hasPicked)
        findChildView<ChipXView>(R.id.tunerBtnPickGenres).setChecked(hasPicked)
        kept?.forEach { (id, state) ->
            findChildView<View>(id).let { if (it is ChipXView) it.setChecked(state.first) else (it as ChipXPlusMinusView).setChecked(state.first) }
        }

        // The catalog cached at start serves until the fresh one arrives.
        genres = gson.fromJson<List<Genre>>(SessionStore.getString("KEY_GENRES_RESPONSE"),
            object : TypeToken<List<Genre>>() {}.type) ?: listOf()
        val genresViewModel = ViewModelProvider(this)[GenresViewModel::class.java]
        genresViewModel.state.observe(viewLifecycleOwner, FragmentListObserver(this, 3))
        genresViewModel.genres.observe(viewLifecycleOwner, ProgressStateObserver(this, 2))
    }

    override fun onDestroyView() {
        kept = KEPT.associateWith { id ->
            findChildView<View>(id).let { if (it is ChipXView) it.isChecked() to 0 else (it as ChipXPlusMinusView).let { c -> c.isChecked() to c.count } }
        }
        super.onDestroyView()
    }

    fun goToSearchByName(searchType: Int) = navigateToSearchByName(searchType)

    fun goToSearchByRandom(searchType: Int) = navigateToSearchByRandom(searchType)

    /** The genre names stored by the genres picker under the key. */
    private fun pickedGenres(key: String): List<String> =
        gson.fromJson<List<String>>(SessionStore.getString(key), object : TypeToken<List<String>>() {}.type) ?: listOf()

    /** The ids of the named genres of the current type's catalog; unknown names are skipped. */
    private fun genreIds(names: List<String>, searchType: Int): List<Int> {
        val entryType = if (searchType == ANIME) "anime" else "manga"
        return names.mapNotNull { name ->
            genres.firstOrNull { genre ->
                (genre.entryType == null || genre.entryType.equals(entryType, true)) &&
                        (genre.name.equals(name, true) || genre.russian.equals(name, true))
            }?.id
        }
    }

    /** The values of the checked chips among the given ones, comma-joined, or null if none. */
    private fun checkedValues(chips: Map<Int, String>): String? =
        chips.filterKeys { findChildView<ChipXView>(it).isChecked() }.values.joinToString(",").ifEmpty { null }

    companion object {
        private val ANIME_KINDS = mapOf(R.id.tunerChipKindTv to "tv", R.id.tunerChipKindMovie to "movie",
            R.id.tunerChipKindOva to "ova", R.id.tunerChipKindOna to "ona", R.id.tunerChipKindSpecial to "special")
        private val MANGA_KINDS = mapOf(R.id.tunerChipKindManga to "manga", R.id.tunerChipKindManhwa to "manhwa",
            R.id.tunerChipKindManhua to "manhua", R.id.tunerChipKindOneshot to "one_shot", R.id.tunerChipKindDoujin to "doujin")
        private val STATUSES = mapOf(R.id.tunerChipStatusAnnounced to "anons", R.id.tunerChipStatusOngoing to "ongoing",
            R.id.tunerChipStatusReleased to "released")
        private val ORDERS = mapOf(R.id.tunerChipOrderPopularity to "popularity", R.id.tunerChipOrderRanked to "ranked",
            R.id.tunerChipOrderName to "name", R.id.tunerChipOrderAiredOn to "aired_on")
        private val TYPES = mapOf(ANIME to R.id.tunerChipTypeAnime, MANGA to R.id.tunerChipTypeManga, NOVEL to R.id.tunerChipTypeRanobe)
        private val KEPT = ANIME_KINDS.keys + MANGA_KINDS.keys + STATUSES.keys + ORDERS.keys +
                listOf(R.id.tunerChipAllTime, R.id.tunerChipLastYears, R.id.tunerChipYear, R.id.tunerChipSeason)
        private val SEASONS = listOf("winter", "spring", "summer", "fall")
        private val SEASON_LABELS = listOf("Winter", "Spring", "Summer", "Fall")

        /**
         * Checks the type's chip alone, shows the kinds of that type (ranobe has none) and stores
         * the type.
         */
        private fun selectType(fragment: SearchTunerFragment, searchType: Int) {
            TYPES.forEach { (type, id) -> fragment.findChildView<ChipXView>(id).setChecked(type == searchType) }
            fragment.findChildView<View>(R.id.layoutTunerAnimeKinds).visibility = if (searchType == ANIME) View.VISIBLE else View.GONE
            fragment.findChildView<View>(R.id.layoutTunerMangaKinds).visibility = if (searchType == MANGA) View.VISIBLE else View.GONE
            SessionStore.putValue("KEY_LAST_PICKED_SEARCH_TYPE", searchType)
        }

        fun onAnimeTypeClicked(fragment: SearchTunerFragment, v: View) = selectType(fragment, ANIME)

        fun onMangaTypeClicked(fragment: SearchTunerFragment, v: View) = selectType(fragment, MANGA)

        fun onRanobeTypeClicked(fragment: SearchTunerFragment, v: View) = selectType(fragment, NOVEL)

        fun onStatusChipClicked(fragment: SearchTunerFragment, v: View) = (v as ChipXView).toggle()

        /** One order at a time. */
        fun onOrderChipClicked(fragment: SearchTunerFragment, v: View) {
            ORDERS.keys.forEach { fragment.findChildView<ChipXView>(it).setChecked(it == v.id) }
        }

        /** All genres: the picked genres are left out of the search (they stay stored). */
        fun onAllGenresClicked(fragment: SearchTunerFragment, v: View) {
            fragment.findChildView<ChipXView>(R.id.tunerChipAllGenres).setChecked(true)
            fragment.findChildView<ChipXView>(R.id.tunerBtnPickGenres).setChecked(false)
        }

        fun onPickGenresClicked(fragment: SearchTunerFragment, v: View) = fragment.navigateToGenresPicker()

        fun onGenresLoaded(fragment: SearchTunerFragment, genres: List<*>) {
            @Suppress("UNCHECKED_CAST")
            fragment.genres = genres as List<Genre>
        }

        /**
         * Builds the search from the chips and opens the results. Picked genres go in as ids,
         * excluded ones prefixed with "!".
         */
        fun performSearch(fragment: SearchTunerFragment) {
            val searchType = SessionStore.getInt("KEY_LAST_PICKED_SEARCH_TYPE")
            val params = SearchParams()
            params.kind = when (searchType) {
                ANIME -> fragment.checkedValues(ANIME_KINDS)
                MANGA -> fragment.checkedValues(MANGA_KINDS)
                else -> null
            }
            params.status = fragment.checkedValues(STATUSES)
            params.order = fragment.checkedValues(ORDERS) ?: "popularity"

            val lastYears = fragment.findChildView<ChipXPlusMinusView>(R.id.tunerChipLastYears)
            val year = fragment.findChildView<ChipXPlusMinusView>(R.id.tunerChipYear)
            val season = fragment.findChildView<ChipXPlusMinusView>(R.id.tunerChipSeason)
            val thisYear = Calendar.getInstance().get(Calendar.YEAR)
            params.season = when {
                lastYears.isChecked() -> "${thisYear - lastYears.count + 1}_$thisYear"
                year.isChecked() && season.isChecked() -> SEASONS[season.count % SEASONS.size] + "_" + year.count
                year.isChecked() -> year.count.toString()
                else -> null
            }

            if (fragment.findChildView<ChipXView>(R.id.tunerBtnPickGenres).isChecked()) {
                val green = fragment.genreIds(fragment.pickedGenres("KEY_GENRES_GREEN"), searchType)
                val red = fragment.genreIds(fragment.pickedGenres("KEY_GENRES_RED"), searchType)
                params.genre = (green.map { "$it" } + red.map { "!$it" }).joinToString(",").ifEmpty { null }
                params.greenGenresCount = green.size
            }
            fragment.navigateToSearchResult(params, searchType)
        }
    }
}
