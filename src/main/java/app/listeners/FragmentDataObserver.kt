/*
 * Routes each value from an observed LiveData to one fragment, choosing the handler by the integer
 * kind fixed at construction. onChanged casts the fragment and the data to the types that kind
 * expects, so a caller must pair a kind with the matching fragment class and data type, or the
 * cast throws ClassCastException. Most kinds either forward to a static helper on the fragment's
 * class or set progress bar and empty-state visibility from an AuthState. The splash branch and
 * the fallback branch also store the received user rates in SessionStore before moving on.
 */
package app.listeners

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.session.SessionStore
import app.titles.AuthState
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.data.model.UserRatesContainer
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.fragments.ReviewsFragment
import org.solrito.c7j.rec.view.fragments.SearchByNameResultFragment
import org.solrito.c7j.rec.view.fragments.SplashFragment
import org.solrito.c7j.rec.view.fragments.TabMenuFragment
import org.solrito.c7j.rec.view.fragments.TabRanobeFragment
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment
import org.solrito.c7j.rec.view.fragments.UserRatesFragment
import org.solrito.c7j.rec.view.fragments.WaifuDetailsFragment
import org.solrito.c7j.rec.view.fragments.WebAuthFragment
import org.solrito.c7j.rec.view.ui.view.ZeroDataView

/**
 * kind selects a branch in onChanged: values 0 to 7 match the companion constants, and any other
 * value falls through to the web-auth branch.
 */
class FragmentDataObserver(
    private val fragment: BaseFragment,
    private val kind: Int
) : Observer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(data: Any) {
        when (kind) {
            K_REVIEWS -> ReviewsFragment.submitReviews(
                fragment as ReviewsFragment,
                data as PagedList<*>
            )

            K_SEARCH_BY_NAME ->
                SearchByNameResultFragment.updateResults(fragment as SearchByNameResultFragment, data as List<SearchResult>)

            // The rates are written to SessionStore before navigateNext runs, so they are already
            // stored when navigation starts.
            K_SPLASH -> {
                val splashFragment = fragment as SplashFragment
                SessionStore.userRates = data as UserRatesContainer
                splashFragment.navigateNext()
            }

            K_TAB_MENU -> TabMenuFragment.onLoadingStateChanged(
                fragment as TabMenuFragment,
                data as AuthState
            )

            // The progress bar shows only while CONNECTING, and the empty-state view shows only on
            // FAIL. In every other state that view is hidden and any running animation on it is
            // cancelled, so SUCCESS, for example, hides both.
            K_TAB_RANOBE -> {
                val ranobeFragment = fragment as TabRanobeFragment
                val state = data as AuthState
                (ranobeFragment.findCachedViewById(R.id.pbTabRanobe) as ProgressBar?)?.visibility =
                    if (state == AuthState.CONNECTING) View.VISIBLE else View.GONE
                if (state == AuthState.FAIL) {
                    (ranobeFragment.findCachedViewById(R.id.zeroDataRanobeTab) as ZeroDataView).visibility =
                        View.VISIBLE
                } else {
                    (ranobeFragment.findCachedViewById(R.id.zeroDataRanobeTab) as ZeroDataView).visibility =
                        View.GONE
                    (ranobeFragment.findCachedViewById(R.id.zeroDataRanobeTab) as ZeroDataView).animation?.cancel()
                }
            }

            K_TITLE_DETAILS_RELATED ->
                TitleDetailsFragment.onRelatedLoaded(fragment as TitleDetailsFragment, data as List<*>)

            // Only the progress bar reacts here, and FAIL gets no empty-state view in this branch.
            K_USER_RATES -> {
                val userRatesFragment = fragment as UserRatesFragment
                val state = data as AuthState
                (userRatesFragment.findCachedViewById(R.id.pbUserRatesUpdating) as ProgressBar?)?.visibility =
                    if (state == AuthState.CONNECTING) View.VISIBLE else View.GONE
            }

            // Same visibility rule as the ranobe tab, applied to the waifu details views.
            K_WAIFU -> {
                val waifuFragment = fragment as WaifuDetailsFragment
                val state = data as AuthState
                (waifuFragment.findCachedViewById(R.id.pbWaifuDetails) as ProgressBar?)?.visibility =
                    if (state == AuthState.CONNECTING) View.VISIBLE else View.GONE
                if (state == AuthState.FAIL) {
                    (waifuFragment.findCachedViewById(R.id.zeroDataWaifuDetails) as ZeroDataView).visibility =
                        View.VISIBLE
                } else {
                    (waifuFragment.findCachedViewById(R.id.zeroDataWaifuDetails) as ZeroDataView).visibility =
                        View.GONE
                    (waifuFragment.findCachedViewById(R.id.zeroDataWaifuDetails) as ZeroDataView).animation?.cancel()
                }
            }

            else -> {
                // Any kind outside 0 to 7 lands here, so the fragment must be a WebAuthFragment
                // and the data a UserRatesContainer.
                val webAuthFragment = fragment as WebAuthFragment
                SessionStore.userRates = data as UserRatesContainer
                // After the rates are saved, a back press on the host activity leaves the screen,
                // and the call is skipped when the fragment has no activity.
                webAuthFragment.activity?.onBackPressed()
            }
        }
    }

    /**
     * These constants are private, so callers outside the class pass the raw numbers.
     */
    companion object {
        private const val K_REVIEWS = 0
        private const val K_SEARCH_BY_NAME = 1
        private const val K_SPLASH = 2
        private const val K_TAB_MENU = 3
        private const val K_TAB_RANOBE = 4
        private const val K_TITLE_DETAILS_RELATED = 5
        private const val K_USER_RATES = 6
        private const val K_WAIFU = 7
    }
}
