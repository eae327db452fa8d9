/*
 * Loads search results page by page for a paged list, asking a remote API for anime, manga or
 * ranobe depending on searchType and filtering with the same SearchParams on every request.
 * loadInitial requests page 1, and loadAfter then requests each following page by its key. Each
 * load runs in a new IO coroutine and hands the parsed body to the paging callback on the main
 * thread. Every load reports progress through the shared status LiveData. A failed response is
 * retried by re-running the same load, and retryCount is the counter shared between both load
 * paths.
 */
package datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.session.AnalyticsLogger
import app.session.SessionStore
import app.titles.AuthState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.solrito.c7j.rec.data.model.SearchParams
import org.solrito.c7j.rec.data.model.SearchResult

class SearchDataSource(
        private val searchParams: SearchParams,
        private val searchType: Int
) : PageKeyedDataSource<Long, SearchResult>() {
    /**
     * Observers see CONNECTING only when the initial load starts, and SUCCESS after every
     * delivered page. FAIL comes after retries run out or an exception is caught. Initial and
     * append loads post to this same object, so it reflects whichever load finished last.
     */
    val status = MutableLiveData<AuthState>()
    /**
     * The companion object CoroutineExceptionHandler is passed as the context key, so this element
     * is installed as the exception handler of every launched load.
     */
    private val exceptionHandler = ExceptionHandler(CoroutineExceptionHandler)
    /**
     * Shared by the initial and the append loads. It counts retries of the current failed request,
     * so each request gets at most 3 attempts in all. It is reset when a load succeeds, gives up or
     * throws.
     */
    private var retryCount = 0

    override fun loadInitial(
            params: LoadInitialParams<Long>,
            callback: LoadInitialCallback<Long, SearchResult>
    ) {
        // CONNECTING is posted once per initial load, before any network work, and not again on
        // retries.
        status.postValue(AuthState.CONNECTING)
        loadInitialPage(params, callback)
    }

    private fun loadInitialPage(
            params: LoadInitialParams<Long>,
            callback: LoadInitialCallback<Long, SearchResult>
    ) {
        // Each attempt, including each retry, launches its own coroutine on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
            try {
                // Only retries wait. With the counter at 1 and then 2, the second and third
                // attempts each start 1100 ms after the previous failure.
                if (retryCount > 0) {
                    delay(1100)
                }
                val solritoService = SessionStore.getApi(this)
                // 1 - аниме, 2 - манга, 3 - ранобэ; по 15 элементов на страницу
                val response = when (searchType) {
                    // Anime requests send rating and studio, manga requests send publisher
                    // instead, and ranobe requests send no kind. The paging values are fixed at
                    // page 1 with 15 items.
                    1 -> solritoService.animes(
                            1,
                            15,
                            searchParams.order,
                            searchParams.kind,
                            searchParams.status,
                            searchParams.season,
                            searchParams.duration,
                            searchParams.rating,
                            searchParams.genre,
                            searchParams.studio,
                            searchParams.franchise,
                            true,
                            searchParams.myList,
                            searchParams.idsList,
                            searchParams.excludeIdsList,
                            searchParams.search
                    )
                    2 -> solritoService.mangas(
                            1,
                            15,
                            searchParams.order,
                            searchParams.kind,
                            searchParams.status,
                            searchParams.season,
                            searchParams.duration,
                            searchParams.genre,
                            searchParams.publisher,
                            searchParams.franchise,
                            true,
                            searchParams.myList,
                            searchParams.idsList,
                            searchParams.excludeIdsList,
                            searchParams.search
                    )
                    3 -> solritoService.ranobes(
                            1,
                            15,
                            searchParams.order,
                            searchParams.status,
                            searchParams.season,
                            searchParams.duration,
                            searchParams.genre,
                            searchParams.publisher,
                            searchParams.franchise,
                            true,
                            searchParams.myList,
                            searchParams.idsList,
                            searchParams.excludeIdsList,
                            searchParams.search
                    )
                    else -> solritoService.animes()
                }
                // The callback and the retry decision run on the main thread. An exception thrown
                // here still propagates out of withContext into the surrounding catch.
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // The previous key is null, and the next key 2 tells paging what key
                        // loadAfter receives first. A null body makes the !! throw, and the catch
                        // turns that into FAIL.
                        callback.onResult(response.body()!!, null, 2L)
                        status.postValue(AuthState.SUCCESS)
                        retryCount = 0
                        //здесь есть попытка ретраить и юзер даже не узнает о фейле
                    } else {
                        // Trace: the first failure moves the counter from 0 to 1 and retries, the
                        // second moves it to 2 and retries, and the third finds 2 not below 2 and
                        // gives up.
                        if (retryCount < 2) {
                            retryCount++
                            loadInitialPage(params, callback)
                        } else {
                            status.postValue(AuthState.FAIL)
                            retryCount = 0
                        }
                    }
                }
            } catch (e: Exception) {
                // Network errors and the !! on a null body end up here without any retry. The
                // counter is cleared so the next load starts fresh.
                status.postValue(AuthState.FAIL)
                retryCount = 0
            }
        }
    }

    /**
     * This does nothing, so no page is ever added before the first one.
     */
    override fun loadBefore(
            params: LoadParams<Long>,
            callback: LoadCallback<Long, SearchResult>
    ) {

    }

    override fun loadAfter(
            params: LoadParams<Long>,
            callback: LoadCallback<Long, SearchResult>
    ) {
        // Append loads are triggered by the paging library with the next key handed out by the
        // previous result.
        loadPage(params, callback)
    }

    private fun loadPage(
            params: LoadParams<Long>,
            callback: LoadCallback<Long, SearchResult>
    ) {
        CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
            try {
                if (retryCount > 0) {
                    delay(1100)
                }
                val solritoService = SessionStore.getApi(this)
                // This maps searchType to an endpoint the same way the initial load does, but the
                // page number comes from params.key.
                val response = when (searchType) {
                    1 -> solritoService.animes(
                            params.key,
                            15,
                            searchParams.order,
                            searchParams.kind,
                            searchParams.status,
                            searchParams.season,
                            searchParams.duration,
                            searchParams.rating,
                            searchParams.genre,
                            searchParams.studio,
                            searchParams.franchise,
                            true,
                            searchParams.myList,
                            searchParams.idsList,
                            searchParams.excludeIdsList,
                            searchParams.search
                    )
                    2 -> solritoService.mangas(
                            params.key,
                            15,
                            searchParams.order,
                            searchParams.kind,
                            searchParams.status,
                            searchParams.season,
                            searchParams.duration,
                            searchParams.genre,
                            searchParams.publisher,
                            searchParams.franchise,
                            true,
                            searchParams.myList,
                            searchParams.idsList,
                            searchParams.excludeIdsList,
                            searchParams.search
                    )
                    3 -> solritoService.ranobes(
                            params.key,
                            15,
                            searchParams.order,
                            searchParams.status,
                            searchParams.season,
                            searchParams.duration,
                            searchParams.genre,
                            searchParams.publisher,
                            searchParams.franchise,
                            true,
                            searchParams.myList,
                            searchParams.idsList,
                            searchParams.excludeIdsList,
                            searchParams.search
                    )
                    else -> {
                        // An unrecognised searchType is reported on append loads before falling
                        // back to an anime request with the endpoint's default arguments.
                        AnalyticsLogger.logBrokenSearchTypeAtDataSource()
                        solritoService.animes()
                    }
                }
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // The next key is the current key plus one. Loading with key 2 delivers
                        // page 2 and makes 3 the key for the following call.
                        callback.onResult(response.body()!!, params.key + 1)
                        status.postValue(AuthState.SUCCESS)
                        retryCount = 0
                    } else {
                        // After the third failed attempt the callback is never called and, as on
                        // the initial load, FAIL is posted.
                        if (retryCount < 2) {
                            retryCount++
                            loadPage(params, callback)
                        } else {
                            // Here the reset comes before the post, unlike the initial load. Both
                            // run on the main thread, so the order has no visible effect.
                            retryCount = 0
                            status.postValue(AuthState.FAIL)
                        }
                    }
                }
            } catch (e: Exception) {
                status.postValue(AuthState.FAIL)
                retryCount = 0
            }
        }
    }

    /**
     * This is a context element whose key is supplied by the caller. Only throwables that escape
     * the try/catch blocks in the loads reach it, such as ones that are not Exceptions.
     */
    class ExceptionHandler(key: CoroutineExceptionHandler.Key) :
            AbstractCoroutineContextElement(key),
            CoroutineExceptionHandler {
        /**
         * Only the exception message is logged, and a null message is logged as the text "null"
         * through the string template. Nothing is posted to status here.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Логирует необработанные исключения корутин
            AnalyticsLogger.logNetworkFailure(
                    "C ",
                    "${exception.message}"
            )
        }
    }
}
