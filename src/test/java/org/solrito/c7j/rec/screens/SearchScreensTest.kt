/*
 * Runs the search screens as a user does against the stub server under Robolectric: the tuner with
 * its chips and genres picker, the paged result list, search by name in a pager of type tabs, and
 * random search. Every test starts with openTuner, which sets the shared activity field that view,
 * tap, rows, back and page all read, so it must come first. Screens are followed through
 * AppDriver.destination and the current page, and list contents through the russian names of the
 * rows laid out. signIn keeps the host it found, which a test puts back after pointing the API
 * elsewhere.
 */
package org.solrito.c7j.rec.screens

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.TitleAdapter
import app.session.SessionStore
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.solrito.c7j.rec.AppDriver
import org.solrito.c7j.rec.AppDriver.waitFor
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.BaseActivity
import org.solrito.c7j.rec.view.fragments.RandomSearchFragment
import org.solrito.c7j.rec.view.fragments.SearchResultFragment
import org.solrito.c7j.rec.view.ui.view.ChipXRedGreenView
import org.solrito.c7j.rec.view.ui.view.ChipXView
import stubserver.StubServer

/** The search screens as a user runs them against the stubs/ server: tuner, genres, results, by name, random. */
@RunWith(RobolectricTestRunner::class)
class SearchScreensTest {

    /**
     * Set by openTuner; every helper reads it, so any test that skips openTuner fails at its first
     * lookup.
     */
    private lateinit var activity: BaseActivity

    /**
     * Looks the id up in the whole activity window, whichever page is showing.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun tap(id: Int) = view<View>(id).performClick()

    private fun openTuner() {
        // Marked as shown beforehand so that dialog can't cover Home at launch.
        SessionStore.putValue("KEY_ENGLISH_DIALOG_ONCE_SHOWN", true)
        activity = AppDriver.launch()
        // The first search-by button on Home leads to the tuner.
        tap(R.id.layoutBtnSearchBy1)
        waitFor { AppDriver.destination(activity) == R.id.search_tuner_dest }
    }

    /** The russian names of the loaded rows of the list. */
    private fun rows(id: Int): List<String> {
        // Only children laid out right now are read, so rows further down stay missing until
        // scrolled into view.
        val list = view<RecyclerView>(id)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.tvVhSearchResultHeader).text.toString()
        }
    }

    /**
     * The text shown between a plus/minus chip's two buttons.
     */
    private fun chipText(id: Int) = view<View>(id).findViewById<TextView>(R.id.tvChipPlusMinus).text.toString()

    /** Taps the chip's + or - button until it reads [text]. */
    private fun stepTo(id: Int, button: Int, text: String) {
        // Taps at most 30 times and stops as soon as the text matches, so it never steps past the
        // target; if 30 taps don't reach it, the assertion fails. A chip reading 2015 would take
        // two minus taps to reach 2013.
        repeat(30) { if (chipText(id) != text) view<View>(id).findViewById<View>(button).performClick() }
        assertEquals(text, chipText(id))
    }

    private fun back(dest: Int) {
        // Goes through the back dispatcher, then waits for the given destination.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { AppDriver.destination(activity) == dest }
    }

    private fun page() = AppDriver.page(activity)

    /** Taps [row], which opens its title's page over the current one, and returns the page it left. */
    private fun openTitle(row: View): Fragment {
        // Kept before the tap, since page() returns the title page afterwards.
        val left = page()
        row.performClick()
        // The destination alone isn't enough: the new page must also be resumed before the caller
        // inspects the page it left.
        waitFor { AppDriver.destination(activity) == R.id.title_details_dest && page().isResumed }
        return left
    }

    @Test
    fun tunerSearchesWithTheChosenFiltersAndGenres() {
        openTuner()
        tap(R.id.tunerChipTypeManga)
        // Picking manga hides the anime kinds row.
        assertEquals(View.GONE, view<View>(R.id.layoutTunerAnimeKinds).visibility)
        tap(R.id.tunerChipKindManga)
        tap(R.id.tunerChipKindManhwa)
        tap(R.id.tunerChipStatusReleased)
        // The year chip is tapped to switch it on before its value is stepped.
        tap(R.id.tunerChipYear)
        stepTo(R.id.tunerChipYear, R.id.btnChipMinus, "2013")
        stepTo(R.id.tunerChipSeason, R.id.btnChipMinus, "Fall")
        tap(R.id.tunerChipOrderAiredOn)
        // The genres picker's green and red genres go into the search; the chips above stay.
        tap(R.id.tunerBtnPickGenres)
        waitFor { AppDriver.destination(activity) == R.id.genres_picker_dest }
        // Drama is tapped once; romance twice, which takes it past the first state to the second,
        // the one the final comment lists as left out.
        tap(R.id.btn_offer_drama)
        tap(R.id.btn_offer_romance)
        tap(R.id.btn_offer_romance)
        // Returns to the tuner with the picked genres kept for the search.
        back(R.id.search_tuner_dest)
        tap(R.id.btnTunerSearch)
        // Waits for both the result page and its first laid-out rows.
        waitFor { AppDriver.destination(activity) == R.id.search_result_dest && rows(R.id.rvSearchResult).isNotEmpty() }
        // Drama but not romance, manga or manhwa, released, running in fall 2013, newest first.
        assertEquals(listOf("Воздушные змеи Пусана", "Клинок тихой реки"), rows(R.id.rvSearchResult))
    }

    @Test
    fun genresPickerIncludesExcludesAndClearsEveryChipAndKeepsThemOnReturn() {
        openTuner()
        tap(R.id.tunerBtnPickGenres)
        waitFor { AppDriver.destination(activity) == R.id.genres_picker_dest }
        // Chips are gathered in view-tree order, and genreChips gives the same order after
        // returning, so position i means the same genre both times.
        val chips = genreChips()
        // Each chip tapped 1, 2 or 3 times in turn: included, excluded, cleared.
        chips.forEachIndexed { i, chip -> repeat(i % 3 + 1) { chip.performClick() } }
        // Each tap moves a chip's state 0 → 1 → 2 → 0, so after i % 3 + 1 taps it reads (i % 3 +
        // 1) % 3: chip 0 ends at 1, chip 1 at 2, chip 2 back at 0, and the pattern repeats.
        assertEquals(chips.indices.map { (it % 3 + 1) % 3 }, chips.map { it.getState() })
        back(R.id.search_tuner_dest)
        // With genres picked, the tuner's genres button reads as checked.
        assertTrue(view<ChipXView>(R.id.tunerBtnPickGenres).isChecked())
        tap(R.id.tunerBtnPickGenres)
        waitFor { AppDriver.destination(activity) == R.id.genres_picker_dest }
        // Reopening the picker shows every chip as it was left.
        assertEquals(chips.indices.map { (it % 3 + 1) % 3 }, genreChips().map { it.getState() })

        tap(R.id.btnOfferWheresHentai)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The message is read from the dialog's own window, not from the activity's.
        assertTrue(AppDriver.texts(dialog.window!!.decorView).contains(activity.getString(R.string.whats_hentai_msg)))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive button starts an ACTION_VIEW activity; the intent is only peeked, not taken
        // off the queue.
        waitFor { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
    }

    @Test
    fun searchResultsPageAddToTheListGoUpAndShowTheEmptyState() {
        openTuner()
        // signIn also keeps the host that the failure step below puts back.
        signIn()
        tap(R.id.btnTunerSearch)
        waitFor { AppDriver.destination(activity) == R.id.search_result_dest && rows(R.id.rvSearchResult).isNotEmpty() }
        val list = view<RecyclerView>(R.id.rvSearchResult)
        // All anime but the censored one, by popularity: 15 a page, the next one as the user scrolls.
        waitFor { list.scrollBy(0, 5000); list.adapter!!.itemCount == 17 && rows(R.id.rvSearchResult).last() == "Зимние цикады" }
        // One pixel back up, after which the go-up button must be visible.
        list.scrollBy(0, -1)
        assertEquals(View.VISIBLE, view<View>(R.id.fabGoUpSearchResults).visibility)
        tap(R.id.fabGoUpSearchResults)
        // The button returns to the first title and hides again.
        waitFor { rows(R.id.rvSearchResult).first() == "Клуб детективов лунного света" && !view<View>(R.id.fabGoUpSearchResults).isShown }

        // Holders by adapter position; the !! fails if that row isn't laid out.
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        row(0).findViewById<View>(R.id.vhSearchResultBtnAddUserRate).performClick()
        // The spinner shows as soon as the add is tapped, before the server answers.
        assertTrue(row(0).findViewById<View>(R.id.vhSearchResultPbUpdating).isShown)
        waitFor { row(0).findViewById<TextView>(R.id.tvVhSearchResultStatus).text == activity.getString(R.string.saved_list_added) }
        // Once added, the spinner and the add button are both gone from the row.
        assertFalse(row(0).findViewById<View>(R.id.vhSearchResultPbUpdating).isShown)
        assertFalse(row(0).findViewById<View>(R.id.vhSearchResultBtnAddUserRate).isShown)
        // With the server gone, the add fails and the row's spinner stops.
        SessionStore.host = "http://127.0.0.1:1"
        // The API is rebuilt so calls go to the new host.
        SessionStore.createApi()
        row(1).findViewById<View>(R.id.vhSearchResultBtnAddUserRate).performClick()
        waitFor { !row(1).findViewById<View>(R.id.vhSearchResultPbUpdating).isShown }
        // After the failed add the button stays, so the user can try again.
        assertTrue(row(1).findViewById<View>(R.id.vhSearchResultBtnAddUserRate).isShown)

        // Puts back the host kept by signIn and rebuilds the API before the next calls.
        SessionStore.host = host
        SessionStore.createApi()
        val results = openTitle(row(0))
        (results as SearchResultFragment).searchViewModel.run { AppDriver.assertObserversGone(results, this.results, loadState) }
        back(R.id.search_result_dest)
        back(R.id.search_tuner_dest)
        // Ranobe with the announced status returns nothing, which shows the empty state.
        tap(R.id.tunerChipTypeRanobe)
        tap(R.id.tunerChipStatusAnnounced)
        tap(R.id.btnTunerSearch)
        waitFor { view<View>(R.id.zeroDataSearchResult).isShown }
        assertTrue(AppDriver.texts(view(R.id.zeroDataSearchResult)).contains(activity.getString(R.string.search_empty_response)))
    }

    @Test
    fun searchByNameSearchesEachTabsTypeFromTheSecondLetter() {
        openTuner()
        tap(R.id.tunerChipTypeManga)
        tap(R.id.btnTunerSearchByName)
        waitFor { AppDriver.destination(activity) == R.id.search_by_name_dest }
        val pager = view<ViewPager2>(R.id.searchByNamePager)
        // Manga was picked in the tuner, so the pager opens on tab 1.
        assertEquals(1, pager.currentItem)
        val input = view<EditText>(R.id.etSearchInput)
        input.setText("l")
        // One letter sends no search: the wait lets pending work run, then the manga tab must
        // still be empty.
        waitFor { true }
        assertEquals(emptyList<String>(), tabRows(pager, 1))
        // From the second letter each tab searches its own type.
        input.setText("li")
        waitFor { tabRows(pager, 1) == listOf("Портовые огни", "Клуб детективов лунного света", "Смотритель маяка") }
        // a letter taken away and typed again searches again
        input.setText("l")
        // Going back to one letter clears the results.
        waitFor { tabRows(pager, 1).isEmpty() }
        input.setText("li")
        waitFor { tabRows(pager, 1) == listOf("Портовые огни", "Клуб детективов лунного света", "Смотритель маяка") }
        view<TabLayout>(R.id.searchByNameTabs).getTabAt(2)!!.select()
        waitFor { tabRows(pager, 2) == listOf("Соль и звёздный свет", "Библиотека девятого этажа") }
        view<TabLayout>(R.id.searchByNameTabs).getTabAt(0)!!.select()
        waitFor { tabRows(pager, 0) == listOf("Клуб детективов лунного света", "Патруль портовых огней", "Патруль портовых огней: Красный прилив") }
        // Opens the first laid-out result of tab 0.
        openTitle(tabRow(pager, 0))
        // back on the search, its query is selected, so typing replaces it
        back(R.id.search_by_name_dest)
        // On return the whole query, characters 0 to 2 of "li", is selected.
        waitFor { view<EditText>(R.id.etSearchInput).run { text.toString() == "li" && selectionStart == 0 && selectionEnd == 2 } }
        tap(R.id.btnSearchByNameClear)
        // The clear button empties both the input and the results.
        waitFor { view<EditText>(R.id.etSearchInput).text.isEmpty() && tabRows(view(R.id.searchByNamePager), 0).isEmpty() }
    }

    /**
     * pager.getChildAt(0) is ViewPager2's inner RecyclerView, and each tab's page is its item at
     * the tab's position; the tab must already be bound, or the !! fails.
     */
    private fun tabRow(pager: ViewPager2, tab: Int) = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(tab)!!
        .itemView.findViewById<RecyclerView>(R.id.rvSearchByNameResult).getChildAt(0)

    /** The russian names in the results of the pager's tab. */
    private fun tabRows(pager: ViewPager2, tab: Int): List<String> {
        // An unbound tab gives ["none"], which matches neither an empty list nor any expected
        // names, so waits on it keep going until the tab is bound.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(tab)?.itemView ?: return listOf("none")
        val list = page.findViewById<RecyclerView>(R.id.rvSearchByNameResult)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.tvVhSearchResultHeader).text.toString()
        }
    }

    @Test
    fun randomSearchShowsThreeTitlesOfTheTypeAndTakesTheFilters() {
        openTuner()
        tap(R.id.tunerChipTypeManga)
        tap(R.id.btnTunerSearchByRandom)
        // Random search opens with three titles of the tuner's type.
        waitFor { AppDriver.destination(activity) == R.id.search_by_random_dest && randomKinds().size == 3 }
        // Every kind is one of the manga kinds.
        assertTrue(randomKinds().all { it in listOf("manga", "manhwa", "manhua", "one_shot") })
        // The random page is left for a title page and must drop observers from both its view
        // models.
        val random = openTitle(view<RecyclerView>(R.id.rvRandomSearch).getChildAt(0)) as RandomSearchFragment
        AppDriver.assertObserversGone(random, random.searchViewModel.results, random.searchViewModel.state,
            random.titleDetailsViewModel.similarTitles)
        back(R.id.search_by_random_dest)

        tap(R.id.fabRandomSearchFilter)
        val sheet = ShadowDialog.getLatestDialog()
        // In the filters sheet: ranobe, and not ongoing.
        sheet.findViewById<View>(R.id.tunerRandomFilersChipRanobe).performClick()
        sheet.findViewById<View>(R.id.tunerRandomFilersChipNotOngoing).performClick()
        sheet.cancel()
        // The refresh button runs a new random search with those filters; names are compared as a
        // set, so their order doesn't matter.
        tap(R.id.fabRandomSearch)
        // Released ranobe of a random year from 2002 on: always these three.
        waitFor { randomNames() == setOf("Башня семи ветров", "Пепельная корона", "Гостиница бумажных фонарей") }

        // A later visit searches again, for the tuner's type.
        back(R.id.search_tuner_dest)
        // Reopened from the tuner, the random page searches again for the tuner's manga type.
        tap(R.id.btnTunerSearchByRandom)
        waitFor { AppDriver.destination(activity) == R.id.search_by_random_dest && randomKinds().size == 3 }
        assertTrue(randomKinds().all { it in listOf("manga", "manhwa", "manhua", "one_shot") })

        // With the server gone, a refresh says so.
        StubServer.stop()
        // With the server stopped, the refresh shows the connection error text in the window.
        tap(R.id.fabRandomSearch)
        waitFor { AppDriver.texts(activity.window.decorView).contains("Failed to connect to the server") }
    }

    /**
     * getItems is the adapter's whole list, not only the laid-out rows; the !! fails while it is
     * null.
     */
    private fun randomTitles() = (view<RecyclerView>(R.id.rvRandomSearch).adapter as TitleAdapter).getItems()!!

    private fun randomKinds() = randomTitles().map { it.kind }

    /**
     * A set, since random results come in no fixed order.
     */
    private fun randomNames() = randomTitles().map { it.russian }.toSet()

    /**
     * Set only by signIn; reading it in a test that didn't sign in throws.
     */
    private lateinit var host: String

    /** Signs in through the server's OAuth pages and stores the session and the user as the app does. */
    private fun signIn() {
        // The host is kept before signing in, for tests that later point the API elsewhere and
        // back.
        host = SessionStore.host
        AppDriver.signIn()
        // whoAmI is called inside runBlocking, and its body is stored as JSON under KEY_WHO_AM_I.
        runBlocking {
            SessionStore.putValue("KEY_WHO_AM_I", Gson().toJson(SessionStore.getApi().whoAmI().body()))
        }
    }

    private fun genreChips(): List<ChipXRedGreenView> {
        // Walks the whole view tree depth first, each view before its children, so the result
        // keeps layout order.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        // The chips with the green and red ids are left out, so only the genre chips remain.
        return all(activity.window.decorView).filterIsInstance<ChipXRedGreenView>()
            .filter { it.id != R.id.btn_offer_chip_green && it.id != R.id.btn_offer_chip_red }
    }
}
