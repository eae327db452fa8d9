/*
 * Loads three titles of one kind at the same time, each into its own Ref holder, then passes all
 * three holders to TitlesCombiner on the main dispatcher. All three requests start on the caller's
 * scope before any is awaited, so they overlap. Any exception from a request or from the combine
 * step is logged and sets the view model's title load state to FAIL.
 */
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

internal class FetchTitlesJob(
    private val kind: Int,
    private val viewModel: TitleDetailsViewModel,
    private val firstRef: Ref.ObjectRef<Response<Title>?>,
    private val firstId: Int?,
    private val secondRef: Ref.ObjectRef<Response<Title>?>,
    private val secondId: Int?,
    private val thirdRef: Ref.ObjectRef<Response<Title>?>,
    private val thirdId: Int?
) {
    // kind 2 is manga, 3 is ranobe, anything else is anime
    suspend fun run(scope: CoroutineScope) {
        try {
            val firstDeferred = when (kind) {
                2 -> scope.async { MangaTitleLoader(firstRef, firstId).run() }
                3 -> scope.async { RanobeTitleLoader(firstRef, firstId).run() }
                else -> scope.async { AnimeTitleLoader(firstRef, firstId).run() }
            }
            // For anime, the second slot calls the API directly instead of using a loader; the
            // third slot calls the API directly for every kind.
            val secondDeferred = when (kind) {
                2 -> scope.async { MangaTitleLoader(secondRef, secondId).run() }
                3 -> scope.async { RanobeTitleLoader(secondRef, secondId).run() }
                else -> scope.async { secondRef.element = SessionStore.getApi(this).anime(secondId!!) }
            }
            val thirdDeferred = when (kind) {
                2 -> scope.async { thirdRef.element = SessionStore.getApi(this).manga(thirdId!!) }
                3 -> scope.async { thirdRef.element = SessionStore.getApi(this).ranobe(thirdId!!) }
                else -> scope.async { thirdRef.element = SessionStore.getApi(this).anime(thirdId!!) }
            }

            // Awaiting rethrows the exception of a failed request, such as a null id hitting !!,
            // so the catch below receives it; the combiner runs only after all three requests have
            // finished.
            firstDeferred.await()
            secondDeferred.await()
            thirdDeferred.await()

            withContext<Unit>(Dispatchers.Main) {
                TitlesCombiner(firstRef, secondRef, thirdRef, viewModel).run()
            }
        } catch (ex: Exception) {
            AnalyticsLogger.logNetworkFailure("E ", viewModel.tag + ex)
            viewModel.titleLoadState.postValue(AuthState.FAIL)
        }
    }
}
