/*
 * Action 0 unlocks swiping on the saved list: it swaps the lock FAB for the unlock FAB, attaches
 * the fragment's ItemTouchHelper and shows a hint toast. Any other action calls
 * UserRatesFragment.toggleMovieKind.
 */
package app.listeners

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.fragments.UserRatesFragment

class UserRatesClickListener(
    private val action: Int,
    private val fragment: UserRatesFragment
) : View.OnClickListener {

    constructor(fragment: UserRatesFragment, action: Int) : this(action, fragment)

    override fun onClick(view: View?) {
        when (action) {
            ACTION_UNLOCK_SWIPE ->  {
                (fragment.findCachedViewById(R.id.fabLockSwipe) as ImageView).visibility = View.GONE
                (fragment.findCachedViewById(R.id.fabUnlockSwipe) as ImageView).visibility = View.VISIBLE
                // Attaching the helper is what makes rows swipeable. UserRatesSwipeLockListener
                // reverses this by attaching null, so the two listeners must flip the FABs in
                // opposite directions.
                fragment.itemTouchHelper.attachToRecyclerView(
                    fragment.findCachedViewById(R.id.rvSavedList) as RecyclerView?
                )
                fragment.getDialogController().showToast(fragment.getString(R.string.toast_swipe_userrates))
            }
            else -> UserRatesFragment.toggleMovieKind(fragment)
        }
    }

    companion object {
        const val ACTION_UNLOCK_SWIPE   = 0
    }
}
