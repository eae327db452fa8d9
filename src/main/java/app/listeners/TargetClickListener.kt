/*
 * Handles a click by casting its untyped target and extra according to kind. Kind 0 treats them as
 * a Waifu and a WaifuDetailsFragment and opens the waifu's page. Any other kind passes a
 * ChipXPlusMinusView and a String to decrement. Passing types that don't match the kind throws
 * ClassCastException on click.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Waifu
import org.solrito.c7j.rec.view.fragments.WaifuDetailsFragment
import org.solrito.c7j.rec.view.ui.view.ChipXPlusMinusView

class TargetClickListener(
    val target: Any,
    val extra: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> run {
                val waifu = target as Waifu
                val fragment = extra as WaifuDetailsFragment
                // A null url shows a not-found toast and opens nothing.
                when (waifu.url) {
                    null -> fragment.dialogController.showToast(
                        fragment.getString(R.string.toast_link_not_found)
                    )
                    else -> fragment.activity?.apply {
                        // waifu.url is used as a path appended directly to a fixed site root.
                        val uri = "https://solrito.one${waifu.url}"
                        // A missing browser app is caught here, so the click then has no effect.
                        try {
                            startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                        } catch (e: ActivityNotFoundException) {
                            //somehow there is no browser app
                        }
                    }
                }
            }
            else -> ChipXPlusMinusView.decrement(target as ChipXPlusMinusView, extra as String)
        }
    }
}
