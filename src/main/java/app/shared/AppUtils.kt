/*
 * Groups small app-wide helpers: a check for media-store content URIs, a Title to SearchResult
 * conversion, and scheduling of a periodic token refresh through WorkManager. The refresh is
 * scheduled only when SessionStore reports a login.
 */
package app.shared

import android.content.Context
import android.net.Uri
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import app.session.SessionStore
import java.util.concurrent.TimeUnit
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.data.network.RefreshTokenWorker

class AppUtils {

    companion object {
        @JvmStatic
        fun isMediaUri(uri: Uri?): Boolean =
                uri != null && "content" == uri.scheme && "media" == uri.authority
    }

    /**
     * Copies the Title fields by position into SearchResult's constructor and passes null in the
     * fourteenth slot, so the argument order must follow that constructor.
     */
    fun toSearchResult(title: Title): SearchResult {
        return SearchResult(
                title.airedOn,
                title.episodes,
                title.chapters,
                title.volumes,
                title.episodesAired,
                title.id,
                title.image,
                title.kind,
                title.name,
                title.releasedOn,
                title.russian,
                title.status,
                title.url,
                null,
                title.genres
        )
    }

    fun schedulePeriodicRefresh(context: Context) {
        if (SessionStore.isLoggedIn(this)) {
            // The application context is used so the WorkManager instance is not tied to the
            // short-lived context passed in.
            val workManager = WorkManager.getInstance(context.applicationContext)

            val refreshTokenWorkerConstraints =
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
            // Runs RefreshTokenWorker every 660 minutes, which is 11 hours, and only while a
            // network is connected. A failed run is retried with linear backoff starting from
            // WorkRequest.MIN_BACKOFF_MILLIS.
            val refreshTokenWorkerRequest =
                    PeriodicWorkRequest.Builder(RefreshTokenWorker::class.java, 660, TimeUnit.MINUTES)
                            .addTag("REFRESH_TOKEN_WORKER_TAG")
                            .setConstraints(refreshTokenWorkerConstraints)
                            .setBackoffCriteria(
                                    BackoffPolicy.LINEAR,
                                    WorkRequest.MIN_BACKOFF_MILLIS,
                                    TimeUnit.MILLISECONDS
                            )
                            .build()
            // REPLACE cancels any work already queued under this unique name and enqueues this
            // request, so each call restarts the 11-hour schedule instead of adding a second job.
            workManager.enqueueUniquePeriodicWork(
                    "REFRESH_TOKEN_WORKER",
                    ExistingPeriodicWorkPolicy.REPLACE,
                    refreshTokenWorkerRequest
            )
        }
    }
}
