/*
 * Fetches the signed-in user and exposes it, with a connection status, as LiveData. loadUser posts
 * CONNECTING, calls whoAmI on SessionStore's API inside viewModelScope, and maps the result to
 * SUCCESS, SIGNED_OUT or FAIL. Non-2xx replies re-run loadUser itself, with retryCount shared
 * across those runs.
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
import org.solrito.c7j.rec.data.model.User

class UserViewModel : BaseViewModel() {
    var retryCount: Int = 0
    /**
     * Stays CANCELLED until loadUser is first called.
     */
    val status: MutableLiveData<AuthState> = MutableLiveData(AuthState.CANCELLED)
    val user: MutableLiveData<User> = MutableLiveData()

    fun loadUser() {
        status.postValue(AuthState.CONNECTING)
        viewModelScope.launch(exceptionHandler) {
            try {

                if (retryCount > 0) delay(1100) // wait 1.1 second in case of retry

                val api = SessionStore.getApi(this)
                val response = api.whoAmI()
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A successful reply with no body counts as signed out rather than as an
                        // error.
                        if (response.body() != null) {
                            user.postValue(response.body())
                            status.postValue(AuthState.SUCCESS)
                        } else
                            status.postValue(AuthState.SIGNED_OUT)
                        retryCount = 0
                    } else {
                        AnalyticsLogger.logNetworkFailure(
                            "N ",
                            "${tag}${response.code()} ${response.message()}"
                        )
                        // A 401 posts SIGNED_OUT but still falls through to the retry logic, so
                        // FAIL follows once the retries run out.
                        if (response.code() == 401)
                            status.postValue(AuthState.SIGNED_OUT)
                        // Requests are made at retryCount 0, 1 and 2, three at most, and each
                        // retry is delayed by 1.1 seconds.
                        if (retryCount < 2) {
                            ++retryCount
                            loadUser() // retry
                        } else {
                            retryCount = 0
                            status.postValue(AuthState.FAIL)
                        }
                    }
                }
            } catch (e: Exception) {
                AnalyticsLogger.logNetworkFailure("E ", tag + e.toString())
                // Resetting here keeps the next loadUser call from waiting on a stale retry count.
                retryCount = 0
                status.postValue(AuthState.FAIL)
            }
        }
    }
}
