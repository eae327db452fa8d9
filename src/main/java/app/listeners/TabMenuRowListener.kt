/*
 * Handles taps on tab-menu rows, branching on the kind given at construction. Kind 0 navigates to
 * the ANIME destination and logs it. Kind 1 toggles the stored titles language, swaps the
 * Russian-titles mark on the cached view, then relaunches the current destination through the
 * TabMenuFragment. Any other kind opens an external web page with ACTION_VIEW and logs the tap.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.session.AnalyticsLogger
import app.session.SessionStore
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.fragments.TabMenuFragment
import org.solrito.c7j.rec.view.fragments.NavigationFragment.Companion.ANIME

class TabMenuRowListener(
    val tabMenu: TabMenuFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> run {
                tabMenu.navigateTo(ANIME)
                AnalyticsLogger.logOpenAnimeRates()
            }
            1 -> {
                when {
                    // "RUSSIAN" and the unset value count as Russian, as for the titles and the
                    // menu's mark. Russian shows the done mark and English a transparent image.
                    SessionStore.getString("KEY_TITLES_LANGUAGE") != "ENGLISH" -> {
                        // Example: stored "RUSSIAN" or unset writes "ENGLISH" and clears the mark,
                        // while stored "ENGLISH" takes the else branch and writes "RUSSIAN".
                        SessionStore.putValue("KEY_TITLES_LANGUAGE", "ENGLISH")
                        tabMenu.loadImageResource(
                            R.drawable.background_transparent,
                            tabMenu.findCachedViewById(R.id.ivBtnMenuRussianTitlesIsMarked) as ImageView
                        )
                    }
                    else -> {
                        SessionStore.putValue("KEY_TITLES_LANGUAGE", "RUSSIAN")
                        tabMenu.loadImageResource(
                            R.mipmap.baseline_done_all_black_36dp,
                            tabMenu.findCachedViewById(R.id.ivBtnMenuRussianTitlesIsMarked) as ImageView
                        )
                    }
                }
                // This sits outside the inner when, so the relaunch follows the write in both
                // cases.
                tabMenu.relaunchDestination(null)
            }
            else -> run {
                (tabMenu.activity as FragmentActivity).apply {
                    // If no app can handle the view intent, the exception is swallowed and nothing
                    // opens.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://artist.example/gallery")))
                    } catch (e: ActivityNotFoundException) {
                        //somehow there is no browser app
                    }
                }
                // This is logged whether or not an activity was found, because the catch above
                // hides the failure.
                AnalyticsLogger.logTapArtistLink()
            }
        }
    }
}
