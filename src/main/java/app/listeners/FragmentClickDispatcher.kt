/*
 * Routes a click to one of several screen actions, chosen by the integer type fixed at
 * construction; target is cast to the class that type expects, and the clicked view is ignored.
 */
package app.listeners

import android.view.View
import android.widget.EditText
import app.ui.holders.SearchResultViewHolder
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.fragments.RandomSearchFragment
import org.solrito.c7j.rec.view.fragments.SearchByNameFragment
import org.solrito.c7j.rec.view.fragments.TabAnimeFragment
import org.solrito.c7j.rec.view.fragments.TabMangaFragment
import org.solrito.c7j.rec.view.fragments.TabMenuFragment
import org.solrito.c7j.rec.view.fragments.NavigationFragment.Companion.MANGA

class FragmentClickDispatcher(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Type and target must agree, because a mismatched pair throws ClassCastException only
        // when clicked; any type other than 0 to 4 treats target as a SearchResultViewHolder and
        // adds to the MANGA list.
        when (type) {
            0 -> RandomSearchFragment.onFilterSheetRequested(target as RandomSearchFragment)
            1 -> ((target as SearchByNameFragment).findCachedViewById(R.id.etSearchInput) as EditText).setText("")
            2 -> (target as TabAnimeFragment).navigateToAnons()
            3 -> (target as TabMangaFragment).navigateToManhua()
            4 -> TabMenuFragment.onSignInClick(target as TabMenuFragment)
            else -> (target as SearchResultViewHolder).addToList(MANGA)
        }
    }
}
