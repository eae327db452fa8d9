/*
 * Supplies shared view-model members: a tag built from the runtime class name, and a coroutine
 * exception handler that reports uncaught coroutine failures to AnalyticsLogger.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.session.AnalyticsLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

open class BaseViewModel : ViewModel() {

    /**
     * Uses the subclass's simple name, for example "CalendarViewModel_", so log lines name the
     * concrete view model.
     */
    val tag = javaClass.simpleName + "_"

    class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AnalyticsLogger.logNetworkFailure("C ", "" + exception.message)
        }
    }
    val exceptionHandler: CoroutineExceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler)
}
