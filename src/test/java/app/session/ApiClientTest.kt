/*
 * Calls the API built by SessionStore.createApi against a local StubServer started for each test.
 * The calls cover paged and filtered searches, title details, the OAuth code exchange and refresh,
 * creating, updating and deleting user rates, and the headers AuthInterceptor adds. setUp must
 * give SessionStore its preferences and the server's host before createApi runs. signIn leaves the
 * access token in the encrypted preferences and its type in the plain ones, and the later
 * authorised calls and the interceptor test depend on both.
 */
package app.session

import android.net.Uri
import app.deeplink.AuthInterceptor
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.solrito.c7j.rec.data.model.AuthBody
import org.solrito.c7j.rec.data.model.AuthInfo
import org.solrito.c7j.rec.data.model.AuthRefreshBody
import org.solrito.c7j.rec.data.model.UserRateBody
import org.solrito.c7j.rec.data.network.ApiSolrito
import stubserver.StubServer
import v1.PreferencesWrapper

/** The app's client (createApi with AuthInterceptor) against the stubs/ server. */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    private lateinit var api: ApiSolrito

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        SessionStore.prefs = PreferencesWrapper(app.getSharedPreferences("prefs", 0))
        SessionStore.host = StubServer.start()
        api = SessionStore.createApi()
    }

    @After
    fun tearDown() = StubServer.stop()

    /** Gets a code from the sign-in page, exchanges it and stores the tokens as saveAuthInfo does. */
    private fun signIn(): AuthInfo = runBlocking {
        val redirect = "app://auth"
        // Redirects are not followed, so the 3xx answer and its Location header, which carries the
        // code, stay readable.
        val page = OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder()
            .url("${SessionStore.host}/oauth/authorize?client_id=${StubServer.CLIENT_ID}&redirect_uri=$redirect&response_type=code")
            .build()).execute()
        val code = Uri.parse(page.header("Location")).getQueryParameter("code")
        val info = api.accessToken(AuthBody("authorization_code", StubServer.CLIENT_ID, StubServer.CLIENT_SECRET, code, redirect)).body()!!
        // commit() writes at once, so the token is in place before the next request.
        SessionStore.encryptedPreferences.edit().putString("KEY_AUTH_TOKEN", info.accessToken).commit()
        SessionStore.putValueSync("KEY_AUTH_TOKEN_TYPE", info.tokenType)
        info
    }

    @Test
    fun searchesFilterAndPageEachKind() = runBlocking {
        val page1 = api.animes(page = 1, limit = 5, kind = "tv,movie").body()!!
        val page2 = api.animes(page = 2, limit = 5, kind = "tv,movie").body()!!
        assertEquals(5, page1.size)
        assertTrue((page1 + page2).all { it.kind == "tv" || it.kind == "movie" })
        // Pages 1 and 2 share no ids, and page 100 lies past the end and comes back empty.
        assertTrue(page1.map { it.id }.intersect(page2.map { it.id }).isEmpty())
        assertTrue(api.animes(page = 100, limit = 5, kind = "tv,movie").body()!!.isEmpty())
        val manhwa = api.mangas(kind = "manhwa,manhua", order = "ranked").body()!!
        assertEquals(setOf("manhwa", "manhua"), manhwa.map { it.kind }.toSet())
        val ongoing = api.ranobes(status = "ongoing").body()!!
        assertTrue(ongoing.isNotEmpty() && ongoing.all { it.status == "ongoing" })
    }

    @Test
    fun titleComesWithRolesRelatedAndScreenshots() = runBlocking {
        assertEquals("Harbor Lights Patrol", api.anime(1).body()!!.name)
        assertTrue(api.animeRoles(1).body()!!.any { it.character != null && it.roles == listOf("Main") })
        val source = api.animeRelated(1).body()!!.first { it.relation == "Source" }
        assertEquals(101, source.manga!!.id)
        assertEquals(4, api.screenshots(1).body()!!.size)
        // The same id on the manga endpoint answers 404, so ids are looked up per title type.
        assertEquals(404, api.manga(1).code())
    }

    @Test
    fun codeIsExchangedRefreshedAndSignsTheUserIn() = runBlocking {
        // Before any sign-in the profile call is refused with 401.
        assertEquals(401, api.whoAmI().code())
        val info = signIn()
        assertTrue(SessionStore.isLoggedIn(null))
        assertEquals("demo_user", api.whoAmI().body()!!.nickname)
        val refreshed = api.refreshToken(AuthRefreshBody("refresh_token", StubServer.CLIENT_ID, StubServer.CLIENT_SECRET, info.refreshToken)).body()!!
        assertNotEquals(info.accessToken, refreshed.accessToken)
        // After logout even the API from getApi gets 401, so the stored token is no longer sent.
        SessionStore.logout(null)
        assertFalse(SessionStore.isLoggedIn(null))
        assertEquals(401, SessionStore.getApi().whoAmI().code())
    }

    @Test
    fun userRateIsCreatedListedUpdatedAndDeleted() = runBlocking {
        signIn()
        val created = api.userRateCreate(UserRateBody(status = "planned", targetType = "Anime", targetId = "2", userId = "1")).body()!!
        // targetId goes out as the string "2" and comes back as the anime with id 2 in the user's
        // list.
        assertEquals(2, api.getAnimeRates(1, 1, 500).body()!!.first { it.id == created.id }.anime!!.id)
        // The update body carries only the status and type; the rate's id is passed separately.
        assertTrue(api.userRateUpdate(UserRateBody(status = "watching", targetType = "Anime"), created.id).isSuccessful)
        assertEquals("watching", api.getAnimeRates(1, 1, 500).body()!!.first { it.id == created.id }.status)
        assertTrue(api.userRateDelete(created.id!!).isSuccessful)
        assertNull(api.getAnimeRates(1, 1, 500).body()!!.firstOrNull { it.id == created.id })
    }

    @Test
    fun interceptorAddsItsHeadersAndTheTokenWhenThereIsOne() {
        val sent = ArrayList<Request>()
        // Added after AuthInterceptor, this interceptor sees the request with its headers, records
        // it and answers 204 itself, so nothing leaves the process.
        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor()).addInterceptor { chain ->
            sent += chain.request()
            okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(204).message("")
                .body(ResponseBody.create(null, "")).build()
        }.build()
        val call = { client.newCall(Request.Builder().url("http://127.0.0.1/").build()).execute() }
        // This first call runs before the test stores a token or type, so it is expected to carry
        // no Authorization header.
        call()
        SessionStore.encryptedPreferences.edit().putString("KEY_AUTH_TOKEN", "abc").commit()
        SessionStore.putValueSync("KEY_AUTH_TOKEN_TYPE", "Bearer")
        call()
        assertEquals(listOf("application/json", "Anime Recommendations", null),
            sent[0].let { listOf(it.header("Content-type"), it.header("User-Agent"), it.header("Authorization")) })
        // The type and the token are joined with one space.
        assertEquals("Bearer abc", sent[1].header("Authorization"))
    }
}
