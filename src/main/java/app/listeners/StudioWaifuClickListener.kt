package app.listeners

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.deeplink.DeepLinkRouter
import app.session.AnalyticsLogger
import app.session.SessionStore
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.data.model.Waifu
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment
import org.solrito.c7j.rec.view.ui.view.RateUsLargeButton

/**
 * Argument roles change by type. Type 0 takes a TitleDetailsFragment and a Title, type 1 a Waifu
 * and a BaseFragment, others an activity and the rate-us button.
 */
class StudioWaifuClickListener(val fragment: Any, val title: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                (fragment as TitleDetailsFragment).openStudio((title as Title).studios?.get(0)!!.id!!)
                AnalyticsLogger.logTapMoreFromStudio()
            }
            1 -> {
                // The logged name falls back from russian to name to "not set", so the event
                // always carries a label.
                AnalyticsLogger.logSearchTrendingWaifu(
                    (fragment as Waifu).russian ?: (fragment as Waifu).name ?: "not set"
                )
                (title as BaseFragment).openWaifu((fragment as Waifu).id)
            }
            else -> {
                DeepLinkRouter().openStorePage(fragment as FragmentActivity)
                SessionStore.putValue("KEY_MENU_DONT_SHOW_RATE_US", true)
                (title as RateUsLargeButton).visibility = View.GONE
            }
        }
    }
}
