/*
 * Mirrors a search's AuthState onto the search result screen, with the progress bar visible only
 * while CONNECTING. FAIL reveals and shows the empty-state view, and SUCCESS defers an empty-state
 * check that uses the params held since construction. Any other state, null included, cancels the
 * empty-state animation and hides the view.
 */
package app.listeners

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import app.titles.AuthState
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.SearchParams
import org.solrito.c7j.rec.view.fragments.SearchResultFragment
import org.solrito.c7j.rec.view.ui.view.ZeroDataView

/**
 * params is read only on SUCCESS, where it goes to updateEmptyState.
 */
class SearchResultStateObserver(
    private val fragment: SearchResultFragment,
    private val params: SearchParams
) : Observer<AuthState> {

    override fun onChanged(data: AuthState?) {
        fragment.apply {
            (findCachedViewById(R.id.pbSearchResult) as ProgressBar?)?.visibility =
                if (data == AuthState.CONNECTING) View.VISIBLE else View.GONE
            when (data) {
                AuthState.FAIL -> {
                    (findCachedViewById(R.id.zeroDataSearchResult) as ZeroDataView).visibility = View.VISIBLE
                    (findCachedViewById(R.id.zeroDataSearchResult) as ZeroDataView).show(this)
                }

                // Posted to the main looper rather than run inline, so the empty-state check runs
                // after this callback returns.
                AuthState.SUCCESS ->
                    Handler(Looper.getMainLooper()).post { SearchResultFragment.updateEmptyState(this, params) }

                else -> {
                    (findCachedViewById(R.id.zeroDataSearchResult) as ZeroDataView).animation?.cancel()
                    (findCachedViewById(R.id.zeroDataSearchResult) as ZeroDataView).visibility = View.GONE
                }
            }
        }
    }
}
