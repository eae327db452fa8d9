/*
 * Click listener for the menu tab. Action 0 opens the user's manga rates and logs it. Action 1
 * hands theme switching to TabMenuFragment. Any other value shares the app name and store link
 * through a system chooser.
 */
package app.listeners

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.session.AnalyticsLogger
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.fragments.TabMenuFragment
import org.solrito.c7j.rec.view.fragments.NavigationFragment.Companion.MANGA

class TabMenuClickListener(
    private val action: Int,
    private val menuFragment: TabMenuFragment
) : View.OnClickListener {

    constructor(menuFragment: TabMenuFragment, action: Int) : this(action, menuFragment)

    override fun onClick(view: View?) {
        when (action) {
            ACTION_OPEN_MANGA -> {
                menuFragment.openUserRates(MANGA)
                AnalyticsLogger.logOpenMangaRates()
            }
            ACTION_CHANGE_THEME -> TabMenuFragment.onThemeClick(menuFragment)
            else -> {
                // The share is logged before the intent is built, so it counts even if the user
                // dismisses the chooser.
                AnalyticsLogger.logTapShareApp()
                val appName = menuFragment.getString(R.string.app_name)
                // The non-null cast throws if the fragment is detached when tapped.
                val activity = menuFragment.activity as FragmentActivity
                val sendIntent = Intent().apply {
                    // Inside apply, action resolves to the Intent's property, not the listener's
                    // action field, so this sets ACTION_SEND on the intent.
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "$appName\nhttps://play.google.com/store/apps/details?id=org.solrito.c7j.rec&hl=ru"
                    )
                    type = "text/plain"
                }
                // createChooser makes the system show the app picker every time instead of reusing
                // a default share target.
                val shareIntent = Intent.createChooser(sendIntent, activity.getString(R.string.title_caption_share))
                activity.startActivity(shareIntent)
            }
        }
    }

    companion object {
        const val ACTION_OPEN_MANGA     = 0
        const val ACTION_CHANGE_THEME   = 1
    }
}
