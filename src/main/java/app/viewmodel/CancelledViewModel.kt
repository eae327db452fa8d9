/*
 * Starts a private state LiveData at AuthState.CANCELLED and defines nothing else.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.titles.AuthState

class CancelledViewModel : BaseViewModel() {

    private val state = MutableLiveData(AuthState.CANCELLED)

}
