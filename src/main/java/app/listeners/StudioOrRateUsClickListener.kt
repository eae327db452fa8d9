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
 * For type 0, target is a TitleDetailsFragment and extra a Title with at least two studios.
 * Other types need a FragmentActivity and the RateUsLargeButton to hide.
 */
class StudioOrRateUsClickListener(val target: Any, val extra: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                (target as TitleDetailsFragment).openStudio((extra as Title).studios?.get(1)!!.id!!)
                AnalyticsLogger.logTapMoreFromStudio()
            }
            else -> {
                DeepLinkRouter().openStorePage(target as FragmentActivity)
                // The flag is stored and the button hidden, so the prompt goes away now and
                // wherever the stored flag is checked.
                SessionStore.putValue("KEY_MENU_DONT_SHOW_RATE_US", true)
                (extra as RateUsLargeButton).visibility = View.GONE
            }
        }
    }
}
