/*
 * The screen tests use these helpers to run the app end to end. launch prepares the process and
 * the StubServer, builds the launcher activity and waits for Home, and every later wait goes
 * through the waitFor loop. signIn puts tokens where the app keeps them, and the view helpers read
 * the current page and walk view trees for texts. SessionStore's host must be set and createApi
 * called before the activity starts, so its first requests reach the server.
 */
package org.solrito.c7j.rec

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.startup.InitializationProvider
import app.session.SessionStore
import app.viewmodel.AuthViewModel
import app.viewmodel.UserRateViewModel
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.solrito.c7j.rec.data.model.AuthBody
import org.solrito.c7j.rec.data.model.UserRatesContainer
import org.solrito.c7j.rec.view.BaseActivity
import org.solrito.c7j.rec.view.fragments.WebAuthFragment
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/**
 * Runs the app as a user does, for the screen tests and the start: the stubs/ API server on a free
 * loopback port with the host setting pointed at it, the launcher activity, and the main looper
 * run (its clock moved on) while the server answers.
 */
object AppDriver {

    /**
     * Starts the server and the launcher activity (with [intent], if given) and waits for Home. First it
     * gives the app what a device has at start and Robolectric lacks: the manifest's start-up provider
     * (WorkManager's) and an install source ([installer], none for a side-loaded app); and, as in a new
     * process, no lists cached by an earlier run.
     */
    fun launch(intent: Intent? = null, installer: String? = null): BaseActivity {
        // The authority is the package name plus .androidx-startup, which the startup library's
        // provider uses.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "org.solrito.c7j.rec.androidx-startup")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, installer, null)
        SessionStore.userRates = UserRatesContainer()
        SessionStore.host = StubServer.start()
        SessionStore.createApi()
        // setup() takes the activity through create, start, resume and visible before the wait
        // begins.
        val activity = Robolectric.buildActivity(BaseActivity::class.java, intent).setup().get()
        waitFor { destination(activity) == R.id.home_dest }
        return activity
    }

    fun destination(activity: BaseActivity) =
        activity.findNavController(R.id.nav_host_fragment).currentDestination?.id

    /** The page the navigation shows now. */
    fun page(activity: BaseActivity): Fragment =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    /** Runs the main looper, 50 ms of its clock at a time, until [done] holds (at most [seconds]). */
    fun waitFor(seconds: Long = 15, done: () -> Boolean) {
        // The deadline is in real time, while each round moves the looper clock 50 ms, so looper
        // time can run ahead of wall time.
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            if (done()) return
            // done is checked before the deadline, so a condition met in the last round still
            // returns.
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(10)
        }
    }

    /**
     * Signs in as the app's web sign-in does: a code from the server's OAuth page (its redirect not
     * followed), exchanged for tokens that AuthViewModel.saveAuthInfo stores.
     */
    fun signIn() {
        // Uses the app's own client id, secret and redirect, as the web sign-in screen does. The
        // code is everything after code= in the Location header.
        val redirect = WebAuthFragment.REDIRECT_URI
        val code = OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(
            "${SessionStore.host}/oauth/authorize?client_id=${WebAuthFragment.CLIENT_ID}&redirect_uri=$redirect&response_type=code")
            .build()).execute().header("Location")!!.substringAfter("code=")
        // accessToken suspends, so runBlocking waits for it; a failed exchange ends in a
        // NullPointerException at body()!!.
        AuthViewModel().saveAuthInfo(runBlocking {
            SessionStore.getApi().accessToken(AuthBody("authorization_code", WebAuthFragment.CLIENT_ID,
                WebAuthFragment.CLIENT_SECRET, code, redirect))
        }.body()!!)
    }

    /**
     * Checks that [page], whose view is gone (it lies under the next page), left no observer on [data] or
     * on the rate adding that every screen has.
     */
    fun assertObserversGone(page: Fragment, vararg data: LiveData<*>?) {
        // ViewModelProvider(page) gives the page's own UserRateViewModel, the one its views would
        // observe. A null entry in data fails at the !!.
        val rates = ViewModelProvider(page)[UserRateViewModel::class.java]
        (data.toList() + rates.userRate + rates.status).forEach { assertFalse("$page observes $it", it!!.hasObservers()) }
    }

    /** The texts of the shown text views under [root], in layout order. */
    fun texts(root: View): List<String> {
        // isShown also requires every ancestor to be visible, so a hidden subtree adds nothing.
        if (!root.isShown) return emptyList()
        if (root is TextView) return listOfNotNull(root.text?.toString()?.takeIf { it.isNotBlank() })
        if (root !is ViewGroup) return emptyList()
        // Children are walked depth first in index order, which gives layout order.
        return (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
    }

    /** The first shown view under [root] whose text is [text]. */
    fun find(root: View, text: String): View? {
        if (!root.isShown) return null
        if (root is TextView && root.text?.toString() == text) return root
        if (root !is ViewGroup) return null
        // The sequence is lazy, so the search stops at the first match.
        return (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
    }
}
