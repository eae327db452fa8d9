/*
 * setUp order matters: both preference stores and the host are set before createApi. await keeps
 * the LiveData observed while it moves the main looper's clock forward, so posted values and
 * queued main-thread work arrive. awaitEnd narrows that wait to SUCCESS or FAIL.
 */
package app.viewmodel

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.session.SessionStore
import app.titles.AuthState
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.solrito.c7j.rec.AppDriver
import stubserver.StubServer
import v1.PreferencesWrapper

/** Runs each test against a fresh stubs/ server, with plain preferences in place of the app's. */
abstract class StubServerTest {

    @Before
    fun startServer() {
        val app = RuntimeEnvironment.getApplication()
        SessionStore.prefs = PreferencesWrapper(app.getSharedPreferences("test", 0))
        SessionStore.encryptedPreferences = app.getSharedPreferences("test-encrypted", 0)
        SessionStore.host = StubServer.start()
        SessionStore.createApi()
    }

    @After
    fun stopServer() = StubServer.stop()

    /** Signs in through the server's OAuth pages and stores the tokens as the app does. */
    fun signIn() {
        AppDriver.signIn()
    }

    /** Lets the main looper run (its clock moving on) until done holds for the value; returns it. */
    fun <T> LiveData<T>.await(done: (T?) -> Boolean): T? {
        // An empty observer keeps the LiveData active, since LiveData feeds its sources only while
        // observed. It is removed in finally, also on timeout.
        val observer = Observer<T> {}
        observeForever(observer)
        try {
            // 400 rounds of 100 ms looper time and 20 ms real sleep give 40 s on the looper clock
            // and at least 8 s of real time before the AssertionError.
            repeat(400) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if (done(value)) return value
                Thread.sleep(20)
            }
            throw AssertionError("still $value")
        } finally {
            removeObserver(observer)
        }
    }

    fun LiveData<AuthState>.awaitEnd() = await { it == AuthState.SUCCESS || it == AuthState.FAIL }
}
