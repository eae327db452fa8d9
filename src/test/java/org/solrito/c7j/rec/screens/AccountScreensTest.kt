/*
 * Exercises the web sign-in flow end to end under Robolectric. The Menu's Sign in row opens the
 * auth screen, and the test fetches the authorize URL itself without following redirects. It hands
 * the resulting Location to the screen's WebViewClient, then checks the session, the user rates,
 * the encrypted token store and the unique refresh work. Sign-out, a refused code exchange and a
 * run of the scheduled refresh worker are checked the same way. The companion's start and signIn
 * helpers are public so that other screen tests can reach a signed-in state by the same path.
 */
package org.solrito.c7j.rec.screens

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.session.SessionStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.solrito.c7j.rec.AppDriver
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.BaseActivity
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking

/** Web sign-in and sign-out from the Menu, and the token refresh they schedule. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    @Test
    fun signsInOnTheWebAndOut() {
        val activity = start()
        signIn(activity)
        val menu = AppDriver.texts(activity.window.decorView)
        assertTrue(menu.containsAll(listOf("Sign out", "My anime", "My manga", "My ranobe")))
        // Four anime rates arriving shows that the user's lists were loaded as part of sign-in.
        assertEquals(4, SessionStore.getUserRates().animes.size)
        // Sign-in schedules the refresh as unique work; ENQUEUED shows it was scheduled and has
        // not run yet.
        assertEquals(WorkInfo.State.ENQUEUED, refreshWork(activity).state)
        // the tokens' store file holds neither the tokens nor their names in plain text
        val file = File(activity.dataDir, "shared_prefs/encrypted_prefs.xml").readText()
        for (key in listOf("KEY_AUTH_TOKEN", "KEY_REFRESH_TOKEN"))
            // Each token must be non-empty, so the check cannot pass merely because an empty
            // string is contained in every file.
            SessionStore.getEncryptedPreferences().getString(key, "")!!.let { assertTrue(it.isNotEmpty() && !file.contains(it) && !file.contains(key)) }

        // The found view is the label inside the clickable row, so the click goes to its parent.
        AppDriver.find(activity.window.decorView, "Sign out")!!.let { (it.parent as View).performClick() }
        AppDriver.waitFor { AppDriver.find(activity.window.decorView, "Sign in") != null }
        assertFalse(SessionStore.isLoggedIn(null))
        assertTrue(SessionStore.getUserRates().animes.isEmpty())
        // Sign-out also makes the hidden WebView load the server's sign_out address; the shadow
        // reports the last URL it was asked to load.
        assertEquals(SessionStore.host + "/api/users/sign_out",
            shadowOf(activity.findViewById<WebView>(R.id.hiddenWebView)).lastLoadedUrl)
        // Sign-out cancels the same unique work, so its single WorkInfo now reads CANCELLED.
        assertEquals(WorkInfo.State.CANCELLED, refreshWork(activity).state)
        assertFalse(AppDriver.texts(activity.window.decorView).contains("My anime"))

        // The menu made again, and a new start, stay signed out.
        repeat(2) {
            activity.findViewById<View>(R.id.layoutBtnFeedBack).performClick()
            AppDriver.waitFor { AppDriver.destination(activity) == R.id.about_dest }
            activity.onBackPressed()
            AppDriver.waitFor { AppDriver.destination(activity) == R.id.home_dest && AppDriver.find(activity.window.decorView, "Rate us") != null }
            assertTrue(AppDriver.texts(activity.window.decorView).contains("Sign in"))
            assertFalse(AppDriver.texts(activity.window.decorView).contains("My anime"))
        }
        // After sign-out the stored user is the empty string.
        assertEquals("", SessionStore.getString("KEY_WHO_AM_I"))
        // A fresh activity built with setup() runs through create, start and resume over the same
        // stored state, and its menu must still offer Sign in.
        val again = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        AppDriver.waitFor { AppDriver.destination(again) == R.id.home_dest }
        AppDriver.find(again.window.decorView, "Menu")!!.let { (it.parent as View).performClick() }
        AppDriver.waitFor { AppDriver.find(again.window.decorView, "Sign in") != null }
    }

    @Test
    fun aFailedCodeExchangeShowsItAndSignsOut() {
        val activity = start()
        // Inserting text after code= changes the authorization code, so the server refuses the
        // exchange and the error path runs.
        signIn(activity) { it.replace("code=", "code=spent") }
        val texts = AppDriver.texts(activity.window.decorView)
        assertTrue(texts.contains("Could not sign you in. Please try again later."))
        // Dismissing the error dialog leads back to Home, where the Menu shows the signed-out
        // prompt.
        AppDriver.find(activity.window.decorView, "OK")!!.performClick()
        AppDriver.waitFor { AppDriver.destination(activity) == R.id.home_dest }
        assertFalse(SessionStore.isLoggedIn(null))
        assertTrue(AppDriver.texts(activity.window.decorView).contains("Sign in to see your lists"))
    }

    @Test
    fun theScheduledRefreshStoresNewTokens() {
        val activity = start()
        signIn(activity)
        val info = refreshWork(activity)
        val executor = Executors.newSingleThreadExecutor()
        // Builds the worker as WorkManager would, from the class name kept among the work's tags
        // (the tag ending in Worker) and from the work's own id and tags; startWork().get() blocks
        // until it finishes.
        val worker = WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(activity,
            info.tags.first { it.endsWith("Worker") }, WorkerParameters(info.id, Data.EMPTY, info.tags,
                WorkerParameters.RuntimeExtras(), 0, executor, WorkManagerTaskExecutor(executor),
                WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> SettableFuture.create() },
                { _, _, _ -> SettableFuture.create() }))!!
        val before = SessionStore.getEncryptedPreferences().getString("KEY_REFRESH_TOKEN", "")
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get())
        assertNotEquals(before, SessionStore.getEncryptedPreferences().getString("KEY_REFRESH_TOKEN", ""))
        // A successful whoAmI shows that the refreshed access token was stored and is the one the
        // API now sends.
        assertTrue(runBlocking { SessionStore.getApi().whoAmI().isSuccessful })
    }

    /**
     * The unique work name must have exactly one entry; single() fails on none or several.
     */
    private fun refreshWork(activity: BaseActivity): WorkInfo =
        WorkManager.getInstance(activity).getWorkInfosForUniqueWork("REFRESH_TOKEN_WORKER").get().single()

    companion object {
        // Marks the English dialog as already shown, so it does not cover the screens the tests
        // tap through.
        fun start(): BaseActivity {
            SessionStore.putValue("KEY_ENGLISH_DIALOG_ONCE_SHOWN", true)
            return AppDriver.launch()
        }

        /** Menu, Sign in, then [webSignIn]. */
        fun signIn(activity: BaseActivity, redirect: (String) -> String = { it }) {
            AppDriver.find(activity.window.decorView, "Menu")!!.let { (it.parent as View).performClick() }
            AppDriver.waitFor { AppDriver.find(activity.window.decorView, "Sign in") != null }
            activity.findViewById<View>(R.id.layoutMenuBtnSignIn).performClick()
            webSignIn(activity, redirect)
        }

        /**
         * The sign-in screen's WebView gets the server's answer to its authorize page, a redirect
         * (passed through [redirect]) that the fragment's WebViewClient handles; then the screen goes.
         */
        fun webSignIn(activity: BaseActivity, redirect: (String) -> String = { it }) {
            // The Sign in click navigates asynchronously, so the auth WebView exists only once its
            // destination is current.
            AppDriver.waitFor { AppDriver.destination(activity) == R.id.web_auth_dest }
            val webView = activity.findViewById<WebView>(R.id.webViewAuth)
            // Robolectric's WebView does not fetch pages, so the test requests the last URL the
            // screen loaded and reads the server's answer itself.
            val page = URL(shadowOf(webView).lastLoadedUrl).openConnection() as HttpURLConnection
            // Redirects are not followed, so the 302 and its Location header, which carries the
            // code, stay visible.
            page.instanceFollowRedirects = false
            assertEquals(302, page.responseCode)
            val location = redirect(page.getHeaderField("Location"))
            val request = object : WebResourceRequest {
                override fun getUrl() = Uri.parse(location)
                override fun isForMainFrame() = true
                override fun isRedirect() = true
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            // A true result means the client took over the redirect instead of letting the WebView
            // load it.
            assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))
            // The wait ends either when the auth screen is left after a good exchange, or when the
            // OK button of the error dialog appears after a refused one.
            AppDriver.waitFor {
                AppDriver.destination(activity) != R.id.web_auth_dest || AppDriver.find(activity.window.decorView, "OK") != null
            }
        }
    }
}
