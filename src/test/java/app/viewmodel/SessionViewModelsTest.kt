/*
 * Runs the session view models against the stub server: start-up refresh, the signed-in user, the
 * user's rate lists, adding, updating and deleting rates, and comment reports. Each test begins
 * signed out and calls signIn from StubServerTest when it needs tokens. Calls made while signed
 * out are expected to end in FAIL or UNAUTHORIZED.
 */
package app.viewmodel

import app.session.SessionStore
import app.shared.AppUtils
import app.titles.AuthState
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.solrito.c7j.rec.data.model.Title

@RunWith(RobolectricTestRunner::class)
class SessionViewModelsTest : StubServerTest() {

    /**
     * The stored access token, or an empty string when none is stored.
     */
    private fun token() = SessionStore.getEncryptedPreferences().getString("KEY_AUTH_TOKEN", "")

    @Test
    fun startUpRefreshesAStoredSessionOnly() {
        val signedOut = AuthViewModel()
        signedOut.loadAll()
        // Signed out, start-up ends in UNAUTHORIZED but still caches the genres response.
        assertEquals(AuthState.UNAUTHORIZED, signedOut.state.await { it != AuthState.CONNECTING })
        assertTrue(SessionStore.getString("KEY_GENRES_RESPONSE").isNotEmpty())

        signIn()
        val before = token()
        val auth = AuthViewModel()
        auth.loadAll()
        assertEquals(AuthState.AUTHORIZED, auth.state.await { it != AuthState.CONNECTING })
        // With a stored session, loadAll swaps the token for a new one.
        assertNotEquals(before, token())
        val deadline = SessionStore.getPreferences().getLong("KEY_AUTH_DEADLINE", 0) - System.currentTimeMillis()
        // The deadline is held in milliseconds. 86,400,000 ms is 24 hours, and the lower bound
        // leaves up to 400 s for time passing before the check.
        assertTrue(deadline in 86_000_000L..86_400_000L)
    }

    @Test
    fun whoAmIGivesTheUserOrFailsSignedOut() {
        val anonymous = UserViewModel()
        anonymous.loadUser()
        assertEquals(AuthState.FAIL, anonymous.status.awaitEnd())
        assertNull(anonymous.user.value)

        signIn()
        val vm = UserViewModel()
        vm.loadUser()
        assertEquals(AuthState.SUCCESS, vm.status.awaitEnd())
        assertEquals("demo_user", vm.user.value!!.nickname)
    }

    @Test
    fun downloadsTheListsWithNovelsAsRanobe() {
        signIn()
        val vm = UserRatesViewModel()
        vm.loadRates(1)
        assertEquals(AuthState.SUCCESS, vm.loadState.awaitEnd())
        val rates = vm.ratesLiveData.value!!
        // Lists arrive in descending id order, and rates whose manga kind is novel go to ranobe
        // instead of mangas.
        assertEquals(listOf(1004, 1003, 1002, 1001), rates.animes.map { it.id })
        assertEquals(listOf(1006, 1005), rates.mangas.map { it.id })
        assertEquals(listOf(1008, 1007), rates.ranobe.map { it.id })
        assertTrue(rates.ranobe.all { it.manga!!.kind == "novel" })
    }

    @Test
    fun addsUpdatesAndDeletesRates() {
        signIn()
        val gson = Gson()
        val user = UserViewModel().apply { loadUser() }
        user.status.awaitEnd()
        // The signed-in user is stored as JSON first; the created rate is expected to carry that
        // user's id 1.
        SessionStore.putValueSync("KEY_WHO_AM_I", gson.toJson(user.user.value))

        val rates = UserRatesViewModel()
        rates.createPlannedRate(Title(id = 3), 1, gson)
        assertEquals(AuthState.SUCCESS, rates.createState.awaitEnd())
        val created = rates.rateLiveData.value!!
        assertEquals(listOf(3, 1, "Anime", "planned"), listOf(created.targetId, created.userId, created.targetType, created.status))
        assertEquals(3, created.anime!!.id)

        val fromRow = UserRateViewModel()
        // Type 3 with a search result for title 203 yields a rate with targetType Manga.
        fromRow.createUserRate(null, 3, gson, AppUtils().toSearchResult(Title(id = 203)))
        assertEquals(AuthState.SUCCESS, fromRow.status.awaitEnd())
        assertEquals(listOf(203, "Manga"), listOf(fromRow.userRate.value!!.targetId, fromRow.userRate.value!!.targetType))

        // The rate goes into the shared cache first, since the update is checked against that
        // cached entry.
        SessionStore.userRates.animes.add(created)
        rates.updateRate("completed", created.id, 1)
        assertEquals(AuthState.SUCCESS, rates.updateState.awaitEnd())
        assertEquals("completed", SessionStore.userRates.animes.single().status)

        rates.deleteRate(created.id!!)
        // deleteState holds a wrapper whose state must move past CONNECTING and CANCELLED.
        assertEquals(AuthState.SUCCESS, rates.deleteState.await { it!!.state != AuthState.CONNECTING && it.state != AuthState.CANCELLED }!!.state)
        rates.loadRates(1)
        // Reloading checks that the server itself no longer lists the rate.
        rates.loadState.awaitEnd()
        assertTrue(rates.ratesLiveData.value!!.animes.none { it.id == created.id })
    }

    @Test
    fun reportsCommentsWhenSignedIn() {
        val anonymous = CommentReportViewModel()
        anonymous.reportAbuse(1)
        assertEquals(AuthState.FAIL, anonymous.status.awaitEnd())

        signIn()
        val vm = CommentReportViewModel()
        for (report in listOf(vm::reportAbuse, vm::reportOfftopic, vm::reportSpoiler, vm::reportSummary)) {
            report(1)
            assertEquals(AuthState.SUCCESS, vm.status.awaitEnd())
        }
    }
}
