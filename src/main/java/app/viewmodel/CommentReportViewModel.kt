/*
 * Sends four kinds of comment report to the API and drives one shared status LiveData from
 * CONNECTING to SUCCESS, SIGNED_OUT or FAIL. Each report method posts CONNECTING, launches a
 * coroutine in viewModelScope and sends the request. A non-successful response makes the method
 * call itself again, up to two more times. A thrown exception ends the attempt at once. All four
 * methods post to the same status, so an observer cannot tell from the state alone which report it
 * belongs to.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.session.AnalyticsLogger
import app.session.solritoApi
import app.titles.AuthState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.solrito.c7j.rec.data.model.CommentModerate

/**
 * Sends comment reports and publishes their progress through status. Each report kind keeps its
 * own retry counter, and that counter is shared by every comment id.
 */
class CommentReportViewModel : BaseViewModel() {

    /**
     * Observers see CANCELLED until the first report call posts CONNECTING.
     */
    val status = MutableLiveData<AuthState>(AuthState.CANCELLED)
    /**
     * Holds the retries already made for the current spoiler report, from 0 to 2; a success
     * resets it.
     */
    var spoilerRetries = 0
    /**
     * These counters follow the same 0 to 2 rule as spoilerRetries, for the offtopic, summary and
     * abuse reports.
     */
    var offtopicRetries = 0
    var summaryRetries = 0
    var abuseRetries = 0

    /**
     * Example: if the server answers 500 every time, the first request goes out at once and the
     * counter moves from 0 to 1. The second request waits 1100 ms and the counter moves to 2. The
     * third request also waits 1100 ms. Since 2 is not below 2, the counter then resets to 0 and
     * FAIL is posted, so three requests are made in all.
     */
    fun reportSpoiler(commentId: Int) {
        status.postValue(AuthState.CONNECTING)
        viewModelScope.launch(exceptionHandler) {
            try {
                // Only retries pause; the first attempt is sent immediately because the counter is
                // 0.
                if (spoilerRetries > 0) delay(1100)
                val res = solritoApi().reportSpoiler(CommentModerate(commentId, ""))
                // The counter checks, the counter updates and the recursive call all run on the
                // main dispatcher.
                withContext(Dispatchers.Main) {
                    if (res.isSuccessful) {
                        status.postValue(AuthState.SUCCESS)
                        spoilerRetries = 0
                    } else {
                        // The "N " prefix marks a non-successful HTTP response, while "E " below
                        // marks a thrown exception.
                        AnalyticsLogger.logNetworkFailure("N ", tag + res.code() + " " + res.message())
                        if (res.code() == 401) status.postValue(AuthState.SIGNED_OUT)
                        // A 401 still falls through to this retry. The recursive call posts
                        // CONNECTING again, which replaces SIGNED_OUT until the retries run out.
                        if (spoilerRetries < 2) { spoilerRetries++; reportSpoiler(commentId) }
                        else { spoilerRetries = 0; status.postValue(AuthState.FAIL) }
                    }
                }
            } catch (t: Exception) {
                // Exceptions get no retry. The counter is cleared so the next report of this kind
                // starts without a delay.
                AnalyticsLogger.logNetworkFailure("E ", tag + t)
                spoilerRetries = 0
                status.postValue(AuthState.FAIL)
            }
        }
    }

    /**
     * Follows the same flow as reportSpoiler, using offtopicRetries and the offtopic endpoint.
     */
    fun reportOfftopic(commentId: Int) {
        status.postValue(AuthState.CONNECTING)
        viewModelScope.launch(exceptionHandler) {
            try {
                if (offtopicRetries > 0) delay(1100)
                val res = solritoApi().reportOfftopic(CommentModerate(commentId, ""))
                withContext(Dispatchers.Main) {
                    if (res.isSuccessful) {
                        status.postValue(AuthState.SUCCESS)
                        offtopicRetries = 0
                    } else {
                        AnalyticsLogger.logNetworkFailure("N ", tag + res.code() + " " + res.message())
                        if (res.code() == 401) status.postValue(AuthState.SIGNED_OUT)
                        if (offtopicRetries < 2) { offtopicRetries++; reportOfftopic(commentId) }
                        else { offtopicRetries = 0; status.postValue(AuthState.FAIL) }
                    }
                }
            } catch (t: Exception) {
                AnalyticsLogger.logNetworkFailure("E ", tag + t)
                offtopicRetries = 0
                status.postValue(AuthState.FAIL)
            }
        }
    }

    /**
     * Follows the same flow as reportSpoiler, using summaryRetries and the summary endpoint.
     */
    fun reportSummary(commentId: Int) {
        status.postValue(AuthState.CONNECTING)
        viewModelScope.launch(exceptionHandler) {
            try {
                if (summaryRetries > 0) delay(1100)
                val res = solritoApi().reportSummary(CommentModerate(commentId, ""))
                withContext(Dispatchers.Main) {
                    if (res.isSuccessful) {
                        status.postValue(AuthState.SUCCESS)
                        summaryRetries = 0
                    } else {
                        AnalyticsLogger.logNetworkFailure("N ", tag + res.code() + " " + res.message())
                        if (res.code() == 401) status.postValue(AuthState.SIGNED_OUT)
                        if (summaryRetries < 2) { summaryRetries++; reportSummary(commentId) }
                        else { summaryRetries = 0; status.postValue(AuthState.FAIL) }
                    }
                }
            } catch (t: Exception) {
                AnalyticsLogger.logNetworkFailure("E ", tag + t)
                summaryRetries = 0
                status.postValue(AuthState.FAIL)
            }
        }
    }

    /**
     * Follows the same flow as reportSpoiler, using abuseRetries and the abuse endpoint.
     */
    fun reportAbuse(commentId: Int) {
        status.postValue(AuthState.CONNECTING)
        viewModelScope.launch(exceptionHandler) {
            try {
                if (abuseRetries > 0) delay(1100)
                val res = solritoApi().reportAbuse(CommentModerate(commentId, ""))
                withContext(Dispatchers.Main) {
                    if (res.isSuccessful) {
                        status.postValue(AuthState.SUCCESS)
                        abuseRetries = 0
                    } else {
                        AnalyticsLogger.logNetworkFailure("N ", tag + res.code() + " " + res.message())
                        if (res.code() == 401) status.postValue(AuthState.SIGNED_OUT)
                        if (abuseRetries < 2) { abuseRetries++; reportAbuse(commentId) }
                        else { abuseRetries = 0; status.postValue(AuthState.FAIL) }
                    }
                }
            } catch (t: Exception) {
                AnalyticsLogger.logNetworkFailure("E ", tag + t)
                abuseRetries = 0
                status.postValue(AuthState.FAIL)
            }
        }
    }
}
