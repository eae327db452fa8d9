/*
 * This listener is the reverse of the unlock in UserRatesClickListener: action 0 shows the lock
 * FAB, hides the unlock FAB and removes the swipe helper from the list. The remaining actions
 * delegate to UserRatesFragment toggles.
 */
package app.listeners

import android.view.View
import android.widget.ImageView
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.fragments.UserRatesFragment

/**
 * Action 0 locks swiping, 1 toggles watching, any other value toggles the ONA kind.
 */
class UserRatesSwipeLockListener(
    private val action: Int,
    private val fragment: UserRatesFragment
) : View.OnClickListener {

    constructor(fragment: UserRatesFragment, action: Int) : this(action, fragment)

    override fun onClick(view: View?) {
        when (action) {
            ACTION_LOCK_SWIPE ->    {
                (fragment.findCachedViewById(R.id.fabLockSwipe) as ImageView).visibility = View.VISIBLE
                (fragment.findCachedViewById(R.id.fabUnlockSwipe) as ImageView).visibility = View.GONE
                // Passing null detaches the ItemTouchHelper from the RecyclerView it was attached
                // to, so swipes stop being handled until the unlock listener attaches it again.
                fragment.itemTouchHelper.attachToRecyclerView(null)
            }
            ACTION_SWITCH_WATCHING -> UserRatesFragment.toggleWatching(fragment)
            else -> UserRatesFragment.toggleOnaKind(fragment)
        }

    }

    companion object {
        const val ACTION_LOCK_SWIPE      = 0
        const val ACTION_SWITCH_WATCHING = 1
    }
}
