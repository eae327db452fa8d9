/*
 * Drives RefreshTokenWorker directly, outside WorkManager, against the server that StubServerTest
 * provides. After signIn it runs the worker twice, checking that the stored refresh token changed
 * and that the new one works in turn. It then points the API at an address that cannot be reached
 * and expects a retry result instead of success or failure.
 */
package org.solrito.c7j.rec.data.network

import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.session.SessionStore
import app.viewmodel.StubServerTest
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RefreshTokenWorkerTest : StubServerTest() {

    /**
     * Builds WorkerParameters by hand: a random id, no input data, no tags, run attempt 0, one
     * single-thread executor for both work and task execution, and progress and foreground
     * updaters whose futures never complete.
     */
    private fun worker(): RefreshTokenWorker {
        val executor = Executors.newSingleThreadExecutor()
        return RefreshTokenWorker(RuntimeEnvironment.getApplication(), WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, executor,
            WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() }))
    }

    private fun refreshToken() = SessionStore.getEncryptedPreferences().getString("KEY_REFRESH_TOKEN", "")

    @Test
    fun refreshesTheStoredTokensOrRetriesOffline() {
        signIn()
        val before = refreshToken()
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker().doWork() })
        assertNotEquals(before, refreshToken())
        // The old refresh token is spent: the new one was stored and works.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker().doWork() })

        // Nothing is reached on port 1 of the loopback address, so the refresh request fails;
        // createApi is called after the host change so that the worker's requests go to the new
        // host.
        SessionStore.host = "http://127.0.0.1:1"
        SessionStore.createApi()
        assertEquals(ListenableWorker.Result.retry(), runBlocking { worker().doWork() })
    }
}
