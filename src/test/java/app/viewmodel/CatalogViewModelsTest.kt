/*
 * Drives the catalog view models against the stub server prepared by StubServerTest, waiting on
 * their LiveData while the main looper runs. Search type numbers 1, 2 and 3 are checked against
 * anime, manga and novel kinds, and paged lists are pushed past their first page. Clearing a
 * ViewModelStore must end the loading threads its view models started. Calendar and genres start
 * loading on construction, so the tests await them without a load call.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.session.SessionStore
import app.titles.AuthState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.solrito.c7j.rec.data.model.SearchParams

@RunWith(RobolectricTestRunner::class)
class CatalogViewModelsTest : StubServerTest() {

    @Test
    fun searchesEachTypeByName() {
        for ((type, name, kinds) in listOf(
            Triple(1, "harbor", setOf("tv", "movie", "ova", "ona", "special")),
            Triple(2, "harbor", setOf("manga", "manhwa", "manhua", "one_shot", "doujin")),
            Triple(3, "tower", setOf("novel")))) {
            val vm = SearchViewModel()
            vm.loadSearch(SearchParams(search = name, order = "popularity"), type)
            assertEquals(AuthState.SUCCESS, vm.state.awaitEnd())
            val results = vm.results.value!!
            assertTrue(results.isNotEmpty())
            // A result matches if its name or russian field contains the query, ignoring case.
            assertTrue(results.all { it.kind in kinds && "${it.name} ${it.russian}".contains(name, true) })
        }
    }

    @Test
    fun pagesSearchResultsAndComments() {
        // Records the threads alive before the test, so the loading threads started here can be
        // told apart later.
        val threads = Thread.getAllStackTraces().keys
        val store = ViewModelStore()
        // Built through a ViewModelStore so that store.clear() runs each view model's onCleared.
        val models = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())
        val search = models[SearchResultsViewModel::class.java]
        search.loadSearchResults(SearchParams(order = "popularity", censored = true), 1)
        val results = search.results!!.await { it != null && it.size > 0 }!!
        assertEquals(15, results.size)
        // Touching the last of the first 15 items makes the paged list fetch the next page.
        results.loadAround(14)
        search.results!!.await { results.size > 15 }
        assertEquals(AuthState.SUCCESS, search.loadState!!.await { it == AuthState.SUCCESS })

        val reviews = models[ReviewsViewModel::class.java]
        reviews.loadReviews(10001)
        val comments = reviews.reviews!!.await { it != null && it.size > 0 }!!
        assertEquals(30, comments.size)
        comments.loadAround(29)
        reviews.reviews!!.await { comments.size == 32 }
        // 30 items plus a second page of 2 give 32 distinct ids, so pages neither overlap nor
        // repeat.
        assertEquals(32, comments.map { it.id }.toSet().size)

        // Cleared with their screen, the view models end their loading threads.
        val pools = (Thread.getAllStackTraces().keys - threads).filter { it.name.startsWith("pool-") }
        // Executors' default thread factory names threads pool-N-thread-M, so two distinct pool-N
        // prefixes mean one executor for each view model.
        assertEquals(2, pools.map { it.name.substringBefore("-thread") }.toSet().size)
        store.clear()
        pools.forEach { it.join(5000) }
        assertTrue(pools.none { it.isAlive })
    }

    @Test
    fun loadsSimilarTitlesAndCharacter() {
        val similar = SimilarViewModel()
        similar.load(1, 1)
        assertEquals(AuthState.SUCCESS, similar.state.awaitEnd())
        assertTrue(similar.results.value!!.isNotEmpty() && similar.results.value!!.none { it.id == 1 })

        val waifu = WaifuViewModel()
        waifu.loadWaifu(1)
        assertEquals(AuthState.SUCCESS, waifu.status.awaitEnd())
        assertEquals("Tomo Minato", waifu.waifu.value!!.name)
    }

    @Test
    fun calendarAndGenresPostTheirEndStates() {
        val calendar = CalendarViewModel()
        assertEquals(AuthState.SUCCESS, calendar.status.awaitEnd())
        assertTrue(calendar.calendar.value!!.isNotEmpty())

        val genres = GenresViewModel()
        assertEquals(AuthState.SUCCESS, genres.state.awaitEnd())
        assertTrue(genres.genres.value!!.isNotEmpty())

        // With the server gone, the genres end in FAIL instead of loading forever.
        SessionStore.host = "http://127.0.0.1:1"
        // The host is set before createApi, the same order StubServerTest uses.
        SessionStore.createApi()
        assertEquals(AuthState.FAIL, GenresViewModel().state.awaitEnd())
    }
}
