/*
 * Handles taps on tab-menu entries by branching on the kind fixed at construction. Each branch
 * works through the owning TabMenuFragment to navigate, swap the animation mark image or relaunch
 * the current destination. The first and last branches also log an analytics event.
 */
package app.listeners

import android.view.View
import android.widget.ImageView
import app.session.AnalyticsLogger
import app.session.SessionStore
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.fragments.TabMenuFragment
import org.solrito.c7j.rec.view.fragments.NavigationFragment.Companion.NOVEL

/**
 * kind 0 opens ranobe rates, kind 1 toggles transition animations, and any other value opens
 * the contacts screen.
 */
class TabMenuActionListener(
    val tabMenu: TabMenuFragment,
    val kind: Int,
) : View.OnClickListener {

    /**
     * The kind is read on every click, so one listener instance always performs the same action.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> run {
                tabMenu.navigateTo(NOVEL)
                AnalyticsLogger.logOpenRanobeRates()
            }
            1 -> run {
                when {
                    // The stored flag is flipped. The mark tracks enabled animations: the done
                    // icon when the flag becomes false, a transparent image when it becomes true.
                    SessionStore.getBoolean("KEY_IS_TRANSITION_ANIMATION_DISABLED") -> {
                        SessionStore.putValue("KEY_IS_TRANSITION_ANIMATION_DISABLED", false)
                        tabMenu.loadImageResource(
                            R.mipmap.baseline_done_all_black_36dp,
                            tabMenu.findCachedViewById(R.id.ivBtnMenuEnableAnimationsIsMarked) as ImageView
                        )
                        // The flag is written before this call, so anything the relaunch reads
                        // from SessionStore sees the new value.
                        tabMenu.relaunchDestination(null)
                    }
                    else -> {
                        SessionStore.putValue("KEY_IS_TRANSITION_ANIMATION_DISABLED", true)
                        tabMenu.loadImageResource(
                            R.drawable.background_transparent,
                            tabMenu.findCachedViewById(R.id.ivBtnMenuEnableAnimationsIsMarked) as ImageView
                        )
                        // Same ordering as the other branch: store, update the mark, then
                        // relaunch.
                        tabMenu.relaunchDestination(null)
                    }
                }
            }
            else -> run {
                AnalyticsLogger.logOpenContacts()
                tabMenu.navigateToAbout()
            }
        }
    }
}
