package app.viewmodel

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.solrito.c7j.rec.data.model.Title
import retrofit2.Response
import app.session.AnalyticsLogger
import app.session.SessionStore
import app.titles.AuthState

/**
 * Runs three title requests for one kind in parallel and hands their responses to TitlesCombiner
 * through the shared refs.
 */
internal class FetchTitlesJob(
    private val kind: Int,
    private val viewModel: TitleDetailsViewModel,
    private val loaderRef: Ref.ObjectRef<Response<Title>?>,
    private val loaderId: Int?,
    private val retryRef: Ref.ObjectRef<Response<Title>?>,
    private val retryId: Int?,
    private val fetchRef: Ref.ObjectRef<Response<Title>?>,
    private val fetchId: Int?
) {
    // kind 2 is manga, 3 is ranobe, anything else is anime
    suspend fun run(scope: CoroutineScope) {
        try {
            // All three requests start before any await, so they run concurrently.
            val loaderDeferred = when (kind) {
                2 -> scope.async { MangaTitleLoader(loaderRef, loaderId).run() }
                3 -> scope.async { RanobeTitleLoader(loaderRef, loaderId).run() }
                else -> scope.async { AnimeTitleLoader(loaderRef, loaderId).run() }
            }
            val retryDeferred = when (kind) {
                2 -> scope.async { MangaTitleRetryLoader(retryRef, retryId).run() }
                3 -> scope.async { RanobeTitleRetryLoader(retryRef, retryId).run() }
                else -> scope.async { retryRef.element = SessionStore.getApi(this).anime(retryId!!) }
            }
            val fetchDeferred = when (kind) {
                2 -> scope.async { fetchRef.element = SessionStore.getApi(this).manga(fetchId!!) }
                3 -> scope.async { fetchRef.element = SessionStore.getApi(this).ranobe(fetchId!!) }
                else -> scope.async { fetchRef.element = SessionStore.getApi(this).anime(fetchId!!) }
            }

            // Awaiting all three ensures every ref is written before the combiner reads it.
            loaderDeferred.await()
            retryDeferred.await()
            fetchDeferred.await()

            // The combiner runs on the main thread.
            withContext<Unit>(Dispatchers.Main) {
                TitlesCombiner(loaderRef, retryRef, fetchRef, viewModel).run()
            }
        } catch (ex: Exception) {
            // Any failure, including a null id hitting !!, ends in FAIL with no retry.
            AnalyticsLogger.logNetworkFailure("E ", viewModel.tag + ex)
            viewModel.titleLoadState.postValue(AuthState.FAIL)
        }
    }
}
