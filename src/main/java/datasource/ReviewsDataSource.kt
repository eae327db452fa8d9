/*
 * Loads reviews for one topic page by page through the paging library, fetching on the IO
 * dispatcher and applying results on the main thread. loadInitial posts CONNECTING and fetches the
 * first page without a page number; loadAfter then fetches the page in params.key, and loadBefore
 * never loads anything. A response that is not successful relaunches the same load after a pause,
 * up to two more times, before FAIL is posted. stateLiveData reports CONNECTING, SUCCESS or FAIL
 * to observers.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.solrito.c7j.rec.data.model.Review

/**
 * Pages reviews for topicId forward only, retrying a failed response up to twice.
 */
class ReviewsDataSource(private val topicId: Int)
    : PageKeyedDataSource<Long, Review>() {

    /**
     * Set with postValue from both IO and main coroutines, so observers may see updates slightly
     * after the load finishes.
     */
    val stateLiveData = MutableLiveData<AuthState>()
    /**
     * Passed to every launch; it only logs throwables that escape the try blocks in the loaders.
     */
    private val exceptionHandler = ReviewsExceptionHandler(CoroutineExceptionHandler)

    /**
     * Shared by initial and later loads; reset to 0 on success, once retries run out or a call
     * throws.
     */
    private var retryCount = 0

    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, Review>
    ) {

        stateLiveData.postValue(AuthState.CONNECTING)

        loadInitialPage(params, callback)
    }

    private fun loadInitialPage(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, Review>
    ) {
        CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
            try {
                // пауза перед повторной попыткой
                if (retryCount > 0) {
                    // The pause applies only to retries, since retryCount is 0 on a first attempt.
                    delay(1100)
                }

                val resp = SessionStore.getApi(this)
                    .getReviews(topicId = topicId)

                withContext(Dispatchers.Main) {
                    if (resp.isSuccessful) {
                        // The first request sends no page number, so the next key 2 makes
                        // loadAfter request page 2 next; a null previous key means there are no
                        // earlier pages.
                        callback.onResult(resp.body()!!, null, 2)
                        stateLiveData.postValue(AuthState.SUCCESS)
                        retryCount = 0
                    } else {
                        // Trace: the first attempt fails and retryCount becomes 1, a retry fails
                        // and it becomes 2, then one more failure resets it and posts FAIL, for
                        // three requests in all.
                        if (retryCount < 2) {
                            // Incremented before relaunching so the new coroutine sees a nonzero
                            // count and waits first.
                            retryCount++
                            loadInitialPage(params, callback)
                        } else {
                            retryCount = 0
                            stateLiveData.postValue(AuthState.FAIL)
                        }
                    }
                }
            } catch (e: Exception) {
                // Also catches the exception thrown by !! when a successful response has a null
                // body.
                stateLiveData.postValue(AuthState.FAIL)
                retryCount = 0
            }
        }
    }

    override fun loadAfter(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, Review>
    ) {

        loadPageAfter(params, callback)
    }

    override fun loadBefore(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, Review>
    ) {
        // здесь игнорируем загрузку предыдущих страниц
    }

    private fun loadPageAfter(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, Review>
    ) {
        CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
            try {

                // пауза перед повторной попыткой
                if (retryCount > 0) {
                    delay(1100)
                }

                val resp = SessionStore.getApi(this)
                    .getReviews(topicId = topicId, page = params.key)

                withContext(Dispatchers.Main) {
                    if (resp.isSuccessful) {
                        // For key 3 this requests page 3 and hands back 4; a next key is given on
                        // every success, so paging may keep asking for further pages.
                        callback.onResult(resp.body()!!, params.key + 1)
                        stateLiveData.postValue(AuthState.SUCCESS)
                        retryCount = 0
                    } else {
                        if (retryCount < 2) {
                            retryCount++
                            loadPageAfter(params, callback)
                        } else {
                            retryCount = 0
                            stateLiveData.postValue(AuthState.FAIL)
                        }
                    }
                }
            } catch (e: Exception) {
                stateLiveData.postValue(AuthState.FAIL)
                retryCount = 0
            }
        }
    }

    class ReviewsExceptionHandler(
        key: CoroutineExceptionHandler.Key
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Only the exception message is reported; the failed load is not retried from here.
            AnalyticsLogger.logNetworkFailure(
                level = "C ",
                error = "${exception.message}"
            )
        }
    }
}
