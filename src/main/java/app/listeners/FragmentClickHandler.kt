/*
 * Dispatches a click to a fragment or view-holder action picked by the constructor's integer type,
 * casting target to the class that type expects; any type other than 0 to 5 adds the holder's item
 * to the ANIME list.
 */
package app.listeners

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.session.SessionStore
import app.ui.holders.SearchResultViewHolder
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.fragments.RandomSearchFragment
import org.solrito.c7j.rec.view.fragments.SearchResultFragment
import org.solrito.c7j.rec.view.fragments.TabAnimeFragment
import org.solrito.c7j.rec.view.fragments.TabMangaFragment
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment
import org.solrito.c7j.rec.view.fragments.WaifuDetailsFragment
import org.solrito.c7j.rec.view.fragments.NavigationFragment.Companion.ANIME

class FragmentClickHandler(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    /**
     * As with the other dispatcher, a type and target that disagree fail with ClassCastException
     * at click time, not at construction.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val fragment = target as RandomSearchFragment
                // The chip is toggled first and isChecked read after, so the stored flag is the
                // chip's new state; a click on an unchecked chip stores true.
                fragment.chipNotOngoing.toggle()
                SessionStore.putValue("KEY_RANDOM_NOT_ONGOING", fragment.chipNotOngoing.isChecked())
            }
            1 -> {
                val fragment = target as SearchResultFragment
                (fragment.findCachedViewById(R.id.rvSearchResult) as RecyclerView).smoothScrollToPosition(0)
                // The posted task runs 400 ms later on the main thread, after the smooth scroll to
                // the top has started, and hides the go-up button that the upward scroll showed.
                Handler(Looper.getMainLooper()).postDelayed({
                    // The safe call makes the delayed task do nothing if the button lookup returns
                    // null when it runs.
                    fragment.findCachedViewById(R.id.fabGoUpSearchResults)?.visibility = View.GONE
                }, 400L)
            }
            2 -> (target as TabAnimeFragment).navigateToMovies()
            3 -> (target as TabMangaFragment).navigateToManhwa()
            4 -> TitleDetailsFragment.onScreenShotsOpenClick(target as TitleDetailsFragment)
            5 -> WaifuDetailsFragment.onRetry(target as WaifuDetailsFragment)
            else -> (target as SearchResultViewHolder).addToList(ANIME)
        }
    }
}
