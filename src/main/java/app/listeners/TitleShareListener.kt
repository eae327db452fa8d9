/*
 * Depending on kind, either shares a title as plain text or steps a chip through a list of
 * strings. For kind 0 it builds a two-line body from the title's names and url. It then launches
 * the system chooser through the fragment's activity and logs the share.
 */
package app.listeners

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.session.AnalyticsLogger
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment
import org.solrito.c7j.rec.view.ui.view.ChipXPlusMinusView

/**
 * kind 0 expects a Title and a TitleDetailsFragment as target and extra. Any other kind expects a
 * ChipXPlusMinusView and a list of strings.
 */
class TitleShareListener(
    val target: Any,
    val extra: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> run {
                val title = target as Title
                val fragment = extra as TitleDetailsFragment
                // String templates write the literal text null for any null property, so a missing
                // name or url appears that way in the shared text.
                val shareBody = "${title.russian} (${title.name})\n" +
                        "https://solrito.one${title.url}"
                (fragment.activity as FragmentActivity).apply {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                    // createChooser shows the picker with the share caption as its title, even
                    // when one app could handle the intent.
                    startActivity(Intent.createChooser(
                        shareIntent, getString(R.string.title_caption_share)))
                }
                // This is logged once startActivity returns, so it records the share attempt, not
                // the app the user picked.
                AnalyticsLogger.logTapShareTitle()
            }
            else -> ChipXPlusMinusView.incrementFromList(target as ChipXPlusMinusView, extra as List<String>)
        }
    }
}
