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
 * and a BaseFragment, others an activity and the rate-us button, as target and extra.
 */
class StudioWaifuClickListener(val target: Any, val extra: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                (target as TitleDetailsFragment).openStudio((extra as Title).studios?.get(0)!!.id!!)
                AnalyticsLogger.logTapMoreFromStudio()
            }
            1 -> {
                // The logged name falls back from russian to name to "not set", so the event
                // always carries a label.
                AnalyticsLogger.logSearchTrendingWaifu(
                    (target as Waifu).russian ?: target.name ?: "not set"
                )
                (extra as BaseFragment).openWaifu(target.id)
            }
            else -> {
                DeepLinkRouter().openStorePage(target as FragmentActivity)
                SessionStore.putValue("KEY_MENU_DONT_SHOW_RATE_US", true)
                (extra as RateUsLargeButton).visibility = View.GONE
            }
        }
    }
}
