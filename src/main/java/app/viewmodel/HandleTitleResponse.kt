/*
 * Handles one title response. A success publishes the body, marks the title load as SUCCESS and
 * clears the retry counter. A failure logs the status code and message, then calls loadTitle again
 * until the shared counter runs out.
 */
package app.viewmodel

import org.solrito.c7j.rec.data.model.Title
import retrofit2.Response
import app.session.AnalyticsLogger
import app.titles.AuthState

internal class HandleTitleResponse(
    private val response: Response<Title>,
    private val viewModel: TitleDetailsViewModel,
    private val kind: Int,
    private val id: Int?
) {
    fun run() {
        if (response.isSuccessful()) {
            viewModel.title.postValue(response.body()!!)
            viewModel.titleLoadState.postValue(AuthState.SUCCESS)
            viewModel.titleRetries = 0
        } else {
            AnalyticsLogger.logNetworkFailure(
                "N ",
                viewModel.tag + response.code() + " " + response.message()
            )
            // retry up to two times before reporting failure
            if (viewModel.titleRetries < 2) {
                ++viewModel.titleRetries
                viewModel.loadTitle(kind, id)
            } else {
                viewModel.titleRetries = 0
                viewModel.titleLoadState.postValue(AuthState.FAIL)
            }
        }
    }
}
