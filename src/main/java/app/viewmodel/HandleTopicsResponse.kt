/*
 * Works like the title handler but for topic lists. It uses its own topicsRetries counter and
 * posts to loadState, so topic retries are counted apart from title retries.
 */
package app.viewmodel

import org.solrito.c7j.rec.data.model.Topic
import retrofit2.Response
import app.session.AnalyticsLogger
import app.titles.AuthState

internal class HandleTopicsResponse(
    private val response: Response<List<Topic>>,
    private val viewModel: TitleDetailsViewModel,
    private val kind: Int,
    private val id: Int?
) {
    fun run() {
        if (response.isSuccessful()) {
            viewModel.topics.postValue(response.body()!!)
            viewModel.loadState.postValue(AuthState.SUCCESS)
            viewModel.topicsRetries = 0
        } else {
            AnalyticsLogger.logNetworkFailure(
                "N ",
                viewModel.tag + response.code() + " " + response.message()
            )
            // retry up to two times before reporting failure
            if (viewModel.topicsRetries < 2) {
                ++viewModel.topicsRetries
                viewModel.loadTopics(kind, id)
            } else {
                viewModel.topicsRetries = 0
                viewModel.loadState.postValue(AuthState.FAIL)
            }
        }
    }
}
