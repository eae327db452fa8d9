/*
 * Applies a LiveData value to one fragment according to a kind fixed at construction. For reviews,
 * search by name and user-rate deletion it sets progress bar visibility. For other kinds it
 * forwards loaded genres, screenshots or a Waifu to static helpers on the fragment class. The
 * fragment and the data are cast per branch, so the kind must match both.
 */
package app.listeners

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import app.titles.AuthState
import app.viewmodel.UserRatesViewModel
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Waifu
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.fragments.ReviewsFragment
import org.solrito.c7j.rec.view.fragments.SearchByNameResultFragment
import org.solrito.c7j.rec.view.fragments.SearchTunerFragment
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment
import org.solrito.c7j.rec.view.fragments.UserRatesFragment
import org.solrito.c7j.rec.view.fragments.WaifuDetailsFragment

class ProgressStateObserver(
    private val fragment: BaseFragment,
    private val kind: Int
) : Observer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(data: Any) {
        // Any kind outside 0 to 4 is treated as a Waifu result for a WaifuDetailsFragment.
        when (kind) {
            // The bar is visible only while CONNECTING and is hidden for every other state.
            K_REVIEWS -> {
                val reviewsFragment = fragment as ReviewsFragment
                val state = data as AuthState
                (reviewsFragment.findCachedViewById(R.id.pbReviews) as ProgressBar?)?.visibility =
                    if (state == AuthState.CONNECTING) View.VISIBLE else View.GONE
            }

            K_SEARCH_BY_NAME -> {
                val searchFragment = fragment as SearchByNameResultFragment
                val state = data as AuthState
                (searchFragment.findCachedViewById(R.id.pbSearchByNameResult) as ProgressBar?)?.visibility =
                    if (state == AuthState.CONNECTING) View.VISIBLE else View.GONE
            }

            K_SEARCH_TUNER_GENRES ->
                SearchTunerFragment.onGenresLoaded(fragment as SearchTunerFragment, data as List<*>)

            K_TITLE_DETAILS_SCREENSHOTS ->
                TitleDetailsFragment.onScreenShotsLoaded(fragment as TitleDetailsFragment, data as List<*>)

            // Here the data is a UiState wrapper, and its state field drives the same progress
            // rule. FAIL also shows a connection-error toast through the fragment's dialog
            // controller.
            K_USER_RATE_DELETE -> {
                val userRatesFragment = fragment as UserRatesFragment
                val uiState = data as UserRatesViewModel.UiState
                (userRatesFragment.findCachedViewById(R.id.pbUserRatesUpdating) as ProgressBar?)?.visibility =
                    if (uiState.state == AuthState.CONNECTING) View.VISIBLE else View.GONE
                if (uiState.state == AuthState.FAIL) {
                    userRatesFragment.dialogController()
                        .showToast(userRatesFragment.getString(R.string.common_connection_error))
                }
            }

            else -> WaifuDetailsFragment.onResult(fragment as WaifuDetailsFragment, data as Waifu)
        }
    }

    companion object {
        private const val K_REVIEWS = 0
        private const val K_SEARCH_BY_NAME = 1
        private const val K_SEARCH_TUNER_GENRES = 2
        private const val K_TITLE_DETAILS_SCREENSHOTS = 3
        private const val K_USER_RATE_DELETE = 4
    }
}
