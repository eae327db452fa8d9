/*
 * Observes LiveData for several fragments with a single class. onChanged switches on kind, casts
 * the fragment and the emitted value to what that branch needs, and then either hands the value to
 * a static entry point of the fragment or updates its views directly. Progress bars are looked up
 * with a nullable cast, so they are skipped while the fragment has no view.
 */
package app.listeners

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.session.SessionStore
import app.titles.AuthState
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.data.model.UserRate
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.fragments.ReviewsFragment
import org.solrito.c7j.rec.view.fragments.SearchResultFragment
import org.solrito.c7j.rec.view.fragments.SearchTunerFragment
import org.solrito.c7j.rec.view.fragments.SimilarFragment
import org.solrito.c7j.rec.view.fragments.TabAnimeFragment
import org.solrito.c7j.rec.view.fragments.TabMangaFragment
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment
import org.solrito.c7j.rec.view.ui.view.ZeroDataView

/**
 * One observer class serves several fragments. kind picks the branch, and both fragment and value
 * must be the types that branch casts to, or onChanged throws ClassCastException.
 */
class FragmentListObserver(
    val fragment: BaseFragment,
    val kind: Int,
) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            // Kind 0 passes on a UserRate; a null value throws on the cast before the fragment
            // sees it.
            0 -> BaseFragment.onUserRateStatusUpdated(fragment, value as UserRate)

            1 -> run {
                // This bare cast fails at once on the wrong fragment and smart-casts fragment to
                // ReviewsFragment for the rest of the block.
                fragment as ReviewsFragment
                // value must be a non-null AuthState. A null emission throws here rather than
                // hiding the views.
                val authState = value as AuthState
                val isVisible = when (authState) {
                    AuthState.CONNECTING -> true
                    else -> false
                }
                (fragment.findCachedViewById(R.id.pbReviews) as ProgressBar?)?.apply {
                    // The progress bar shows only while CONNECTING. SUCCESS, FAIL and any other
                    // state hide it.
                    visibility = if (isVisible) View.VISIBLE
                    else View.GONE
                }
                when {
                    // FAIL shows the zero-data view, SUCCESS reloads the reviews, and every other
                    // state cancels the view's animation and hides it.
                    authState === AuthState.FAIL -> {
                        (fragment.findCachedViewById(R.id.zeroDataReviews) as ZeroDataView).visibility = View.VISIBLE
                        (fragment.findCachedViewById(R.id.zeroDataReviews) as ZeroDataView).show(fragment)
                    }
                    // The reload is posted to the main looper, so it runs after this callback
                    // returns instead of inside it.
                    authState === AuthState.SUCCESS -> Handler(Looper.getMainLooper()).post {
                        // updateEmptyState runs once per SUCCESS emission, after the current
                        // callback has finished.
                        fragment.updateEmptyState()
                    }
                    else -> {
                        (fragment.findCachedViewById(R.id.zeroDataReviews) as ZeroDataView).animation?.cancel()
                        (fragment.findCachedViewById(R.id.zeroDataReviews) as ZeroDataView).visibility = View.GONE
                    }
                }
            }

            // A null emission is passed on unchanged through the nullable cast.
            2 -> SearchResultFragment.submitResults(
                fragment as SearchResultFragment,
                value as PagedList<SearchResult>?
            )

            3 -> run {
                // Smart-casts fragment for the view lookup below; any other fragment class throws
                // here.
                fragment as SearchTunerFragment
                val authState = value as AuthState
                (fragment.findCachedViewById(R.id.pbSearchByNameResult) as ProgressBar?)?.apply {
                    // Kind 1 uses the same rule: the bar is visible only while CONNECTING and gone
                    // for every other state.
                    visibility = if (authState === AuthState.CONNECTING) View.VISIBLE else View.GONE
                }
            }

            4 -> run {
                fragment as SimilarFragment
                // Only a List is required at this point. The unchecked cast below takes the
                // elements as SearchResult without checking them, so a wrong element type shows up
                // only when an item is read.
                val titles = value as List<*>
                // The adapter's list is replaced in place. If getSearchResults() returns null, the
                // clear and addAll are both skipped, but notifyDataSetChanged still runs.
                fragment.adapter.getSearchResults()?.clear()
                fragment.adapter.getSearchResults()?.addAll(titles as MutableList<SearchResult>)
                fragment.adapter.notifyDataSetChanged()
            }

            5 -> run {
                fragment as TabAnimeFragment
                // A null value throws on this cast, so nothing is stored for it.
                val titles = value as List<*>
                // The response is stored before the timestamp. The list is then rebuilt from the
                // stored string rather than from titles, so the screen shows exactly what was
                // persisted.
                SessionStore.putValue(
                    "KEY_CALENDAR_RESPONSE",
                    fragment.gson.toJson(titles)
                )
                // The time is in milliseconds since the epoch and is taken right after the
                // response is stored.
                SessionStore.putValue(
                    "KEY_CALENDAR_LAST_SUCCESSFUL_UPDATE",
                    System.currentTimeMillis()
                )
                // For example, three titles are stored as a three-element JSON array and the list
                // is rebuilt from that stored string.
                fragment.updateCalendarList(
                    SessionStore.getString("KEY_CALENDAR_RESPONSE")
                )
            }

            // Kinds 0 to 6 are handled above. Any other kind falls through to
            // TitleDetailsFragment.
            6 -> TabMangaFragment.submitSearchResults(
                fragment as TabMangaFragment,
                value as List<Title>?
            )
            else -> TitleDetailsFragment.onReviewsLoaded(
                fragment as TitleDetailsFragment,
                value as List<*>?
            )
        }
    }
}
