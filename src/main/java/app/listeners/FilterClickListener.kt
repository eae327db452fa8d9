/*
 * Routes a click to one of two fragment actions by kind. The fragment is cast to the class that
 * owns the action, so kind 0 needs a TitleDetailsFragment and any other kind needs a
 * UserRatesFragment, or the cast throws.
 */
package app.listeners

import android.view.View
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment
import org.solrito.c7j.rec.view.fragments.UserRatesFragment

/**
 * Kind 0 is the "completed" button of the title page's rate picker; any other kind opens the filter
 * sheet of the user's list. type is the search type passed on to the fragment.
 */
class FilterClickListener(
    private val fragment: BaseFragment,
    private val type: Int,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> (fragment as TitleDetailsFragment).onCompletedClick(type, view)
            else -> UserRatesFragment.showFilterSheet(fragment as UserRatesFragment, type)
        }
    }
}
