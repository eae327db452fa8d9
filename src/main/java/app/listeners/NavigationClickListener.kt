/*
 * Click listener whose action code picks what a tap does across several screens: writing an email
 * from the about screen, opening the about screen from the anime tab, opening one-shots or
 * completed novels, opening the artist page in a browser, or by default opening the characters
 * gallery. The two actions that leave the app catch ActivityNotFoundException. The email and
 * artist actions log their analytics event whether or not an app handled the intent.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.BaseActivity
import org.solrito.c7j.rec.view.fragments.AboutFragment
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.fragments.TabAnimeFragment
import org.solrito.c7j.rec.view.fragments.TabMangaFragment
import org.solrito.c7j.rec.view.fragments.TabMenuFragment
import org.solrito.c7j.rec.view.fragments.TabRanobeFragment
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment
import app.session.AnalyticsLogger

/**
 * action decides which fragment class is cast to; any value not listed opens the characters
 * gallery of a TitleDetailsFragment, and a fragment of another class makes the cast throw.
 */
class NavigationClickListener(
    private val action: Int,
    private val fragment: BaseFragment
) : View.OnClickListener {

    constructor(fragment: BaseFragment, action: Int) : this(action, fragment)

    override fun onClick(view: View?) {
        when (action) {
            ACTION_OPEN_EMAIL -> {
                // The bare cast throws before anything runs if the fragment is not an
                // AboutFragment.
                fragment as AboutFragment
                val activity = fragment.activity
                // The mailto URI carries the subject as Unicode escapes and an empty body. If no
                // app handles mailto, the catch shows a toast through the host BaseActivity.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("mailto:developer@mail.example?subject=\u0410\u043d\u0438\u043c\u0435 \u0440\u0435\u043a\u043e\u043c\u0435\u043d\u0434\u0430\u0446\u0438\u0438&body=")
                    // When the fragment is detached, activity is null and the tap silently does
                    // nothing.
                    activity?.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    (activity as BaseActivity).getDialogController().showToast(
                        activity.getString(R.string.email_app_not_found)
                    )
                }
                // Runs after the try block, so the tap is logged even when no email app was found.
                AnalyticsLogger.logTapEmail()
            }
            ACTION_OPEN_FEEDBACK -> {
                // This action expects a TabAnimeFragment and logs the anime tab tap before
                // opening the contacts screen.
                fragment as TabAnimeFragment
                AnalyticsLogger.logTapAnimeTab()
                fragment.navigateToAbout()
            }
            ACTION_OPEN_ONE_SHOTS -> (fragment as TabMangaFragment).navigateToOneShots()
            ACTION_OPEN_ARTIST_LINK -> {
                // The non-null cast throws if the fragment is no longer attached to an activity.
                val activity = (fragment as TabMenuFragment).activity as FragmentActivity
                try {
                    // Unlike the email action, a missing browser is swallowed with no feedback.
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse("http://artist.example")
                        )
                    )
                } catch (e: ActivityNotFoundException) {}
                // Logged whether or not the browser opened.
                AnalyticsLogger.logTapArtistLink()
            }
            ACTION_OPEN_COMPLETED_RANOBE -> (fragment as TabRanobeFragment).navigateToNovels()
            else -> TitleDetailsFragment.onCharactersCaptionClick(fragment as TitleDetailsFragment)
        }
    }

    companion object {
        /**
         * Values must stay distinct; any other value falls through to the characters gallery.
         */
        const val ACTION_OPEN_EMAIL            = 0
        const val ACTION_OPEN_FEEDBACK         = 1
        const val ACTION_OPEN_ONE_SHOTS        = 2
        const val ACTION_OPEN_ARTIST_LINK      = 3
        const val ACTION_OPEN_COMPLETED_RANOBE = 4
    }
}
