package app.listeners

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.deeplink.DeepLinkRouter
import app.session.AnalyticsLogger
import app.session.SessionStore
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment
import org.solrito.c7j.rec.view.ui.view.RateUsLargeButton

/**
 * For type 0, fragment is a TitleDetailsFragment and title a Title with at least two studios.
 * Other types need a FragmentActivity and the RateUsLargeButton to hide.
 */
class StudioOrRateUsClickListener(val fragment: Any, val title: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                (fragment as TitleDetailsFragment).openStudio((title as Title).studios?.get(1)!!.id!!)
                AnalyticsLogger.logTapMoreFromStudio()
            }
            else -> {
                DeepLinkRouter().openStorePage(fragment as FragmentActivity)
                // The flag is stored and the button hidden, so the prompt goes away now and
                // wherever the stored flag is checked.
                SessionStore.putValue("KEY_MENU_DONT_SHOW_RATE_US", true)
                (title as RateUsLargeButton).visibility = View.GONE
            }
        }
    }
}
