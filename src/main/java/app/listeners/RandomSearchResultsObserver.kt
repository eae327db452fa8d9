/*
 * Turns a random-search result list into a three-title load on titleDetailsViewModel and switches
 * the random-search zero-data view. The KEY_RANDOM_SEED_LOCKED flag makes only the first list of
 * three or more results start a load, until the flag is set back to false.
 */
package app.listeners

import android.view.View
import androidx.lifecycle.Observer
import app.session.SessionStore
import kotlin.random.Random
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.view.fragments.RandomSearchFragment
import org.solrito.c7j.rec.view.ui.view.ZeroDataView

class RandomSearchResultsObserver(
    val fragment: RandomSearchFragment,
    val searchType: Int
) : Observer<Any> {
    override fun onChanged(value: Any?) {
        val list = value as List<SearchResult>
        // With fewer than three results the failure message is shown. With three or more the
        // zero-data view is hidden, whether or not a load starts.
        if (list.size >= 3) {
            if (!SessionStore.getBoolean("KEY_RANDOM_SEED_LOCKED")) {
                SessionStore.putValue(
                    "KEY_RANDOM_SEED_LOCKED",
                    true
                )
                var searchResults = list as MutableList<SearchResult>
                // Lists of three to five results are used as they are, first three. With 10
                // results the pool is the first 8 (10 × 0.8), with 6 the first 4 (4.8 truncated),
                // so three draws never run out.
                if (searchResults.size > 5) {
                    val result = ArrayList<SearchResult>()

                    // picks three random titles from the first 80% of the results, from a copy so the
                    // observed list stays whole
                    val peek =
                        ArrayList(searchResults.subList(0, (searchResults.size * 0.8f).toInt()))

                    repeat(3) {
                        val random = Random.nextInt(peek.size)
                        result.add(peek[random])
                        // Removing each pick from the pool keeps the three titles distinct.
                        peek.remove(peek[random])
                    }

                    searchResults = result
                }

                // Each chosen id is force-unwrapped, so a result without an id throws here.
                fragment.titleDetailsViewModel.loadAll(
                    searchType,
                    searchResults[0].id!!,
                    searchResults[1].id!!,
                    searchResults[2].id!!
                )
            }

            fragment.requireView()
                .findViewById<ZeroDataView>(R.id.zeroDataRandomSearch).visibility = View.GONE
            fragment.requireView()
                .findViewById<ZeroDataView>(R.id.zeroDataRandomSearch)
                .animation?.cancel()
        } else {
            fragment.requireView()
                .findViewById<ZeroDataView>(R.id.zeroDataRandomSearch).visibility = View.VISIBLE
            fragment.requireView()
                .findViewById<ZeroDataView>(R.id.zeroDataRandomSearch).apply {
                    show(
                        fragment,
                        fragment.getString(R.string.random_search_fail)
                    )
                }

        }
    }
}
