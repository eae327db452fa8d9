/*
 * Loads the calendar list once when the view model is created and exposes it, with a connection
 * status, as LiveData. Each attempt runs in viewModelScope and shares retryCount with the attempts
 * before it. An unsuccessful HTTP response is logged and the load is relaunched. An exception ends
 * the load with FAIL at once.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.session.AnalyticsLogger
import app.session.SessionStore
import app.titles.AuthState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.solrito.c7j.rec.data.model.Calendar
import retrofit2.Response

class CalendarViewModel : BaseViewModel() {

    val status = MutableLiveData(AuthState.CONNECTING)

    val calendar = MutableLiveData<List<Calendar>>()
    /**
     * Holds a scroll position for the UI. It starts at 0, and this class never changes it.
     */
    val scrollY = MutableLiveData(0)

    /**
     * Counts repeats after unsuccessful responses. It goes back to 0 after a success, the final
     * failure or an exception.
     */
    var retryCount = 0

    init {
        loadCalendar()
    }

    fun loadCalendar() {
        status.postValue(AuthState.CONNECTING)
        viewModelScope.launch(exceptionHandler) {
            try {
                // Wait a little before a repeated attempt
                if (retryCount > 0) {
                    delay(1_100)
                }
                val response: Response<List<Calendar>> = SessionStore.getApi(this).calendar(true)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // The non-null assertion throws when the body is empty; the catch below
                        // then logs the error and posts FAIL.
                        calendar.postValue(response.body()!!)
                        status.postValue(AuthState.SUCCESS)
                        retryCount = 0
                    } else {
                        AnalyticsLogger.logNetworkFailure("N ", "$tag${response.code()} ${response.message()}")
                        if (retryCount < 2) {
                            retryCount += 1
                            // Trace: the first failure sets retryCount to 1 and the second sets it
                            // to 2. The third failure posts FAIL, so one load makes at most three
                            // requests.
                            loadCalendar()
                        } else {
                            retryCount = 0
                            status.postValue(AuthState.FAIL)
                        }
                    }
                }
            } catch (exception: Exception) {
                AnalyticsLogger.logNetworkFailure("E ", "$tag$exception")
                status.postValue(AuthState.FAIL)
                retryCount = 0
            }
        }
    }
}
