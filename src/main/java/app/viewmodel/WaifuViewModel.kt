/*
 * Loads a single Waifu by id and publishes it with a status LiveData. loadWaifu posts CONNECTING
 * and fetches through SessionStore's API in viewModelScope. On a non-2xx reply it calls itself
 * again, with retryCount shared across attempts; an exception, or a failure once retries are used
 * up, posts FAIL.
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
import org.solrito.c7j.rec.data.model.Waifu

class WaifuViewModel : BaseViewModel() {
    /**
     * Starts as CONNECTING, so observers see loading even before loadWaifu runs.
     */
    val status: MutableLiveData<AuthState> = MutableLiveData(AuthState.CONNECTING)
    val waifu: MutableLiveData<Waifu> = MutableLiveData()
    var retryCount: Int = 0
    val idLiveData: MutableLiveData<Int> = MutableLiveData(0)
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)


    fun loadWaifu(id: Int?) {
        // A null id fails at once, without touching retryCount or the network.
        if (id == null) {
            status.postValue(AuthState.FAIL)
            return
        }
        status.postValue(AuthState.CONNECTING)
        viewModelScope.launch(exceptionHandler) {

            try {

                if (retryCount > 0) delay(1100) // wait 1.1 second in case of retry

                val api = SessionStore.getApi(this)
                val response = api.waifu(id)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A successful reply may still carry a null body, which is posted as it
                        // is.
                        waifu.postValue(response.body())
                        status.postValue(AuthState.SUCCESS)
                        retryCount = 0
                    } else {
                        // retryCount 0 and 1 trigger a retry, and reaching 2 ends with a reset and
                        // FAIL, so one id costs at most three requests.
                        if (retryCount < 2) {
                            ++retryCount
                            loadWaifu(id) // retry
                        } else {
                            retryCount = 0
                            status.postValue(AuthState.FAIL)
                        }
                    }
                }
            } catch (e: Exception) {
                AnalyticsLogger.logNetworkFailure("E ", tag + e.toString())
                // Resetting lets the next load start without the 1.1 second retry delay.
                retryCount = 0
                status.postValue(AuthState.FAIL)
            }
        }
    }

}
