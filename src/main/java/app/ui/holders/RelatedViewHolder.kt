/*
 * Binds a related-title row. The base search-result row is drawn for the related anime or manga,
 * and a sub-header names the relation. Known English relation names map to localized resource
 * strings. Unknown names fall back to the item's own Russian or English text.
 */
package app.ui.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session.UiUtils
import app.titles.SearchResultListener
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Related
import org.solrito.c7j.rec.view.fragments.BaseFragment

class RelatedViewHolder(itemView: View) : SearchResultViewHolder(itemView) {

    private val tvSubHeader: TextView = itemView.findViewById(R.id.tvVhSearchResultSubHeader)

    fun bindRelated(item: Related?, fragment: BaseFragment, action: Int, onUserRateAddCallback: SearchResultListener, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        // Anime takes precedence over manga. When both are null, searchResult is not set here.
        if (item?.anime != null) searchResult = item.anime else if (item?.manga != null) searchResult = item.manga
        // action is passed through as the base item type, which picks the tap target and which
        // user list is searched.
        super.bind(searchResult, fragment, action, onUserRateAddCallback, adapter)

        // All eleven labels are read on every bind, even though at most one is used.
        val resources = fragment.resources
        val sideStory = resources.getString(R.string.frag_animeinfo_related_sidestory)
        val summary = resources.getString(R.string.frag_animeinfo_related_summary)
        val other = resources.getString(R.string.frag_animeinfo_related_other)
        val sequel = resources.getString(R.string.frag_animeinfo_related_sequel)
        val prequel = resources.getString(R.string.frag_animeinfo_related_prequel)
        val spinOff = resources.getString(R.string.frag_animeinfo_related_spinoff)
        val fullStory = resources.getString(R.string.frag_animeinfo_related_fullstory)
        val alternativeSetting = resources.getString(R.string.frag_animeinfo_related_alternativesetting)
        val alternativeVersion = resources.getString(R.string.frag_animeinfo_related_alternativevrsion)
        val character = resources.getString(R.string.frag_animeinfo_related_character)
        val parentStory = resources.getString(R.string.frag_animeinfo_related_parent_story)

        // Matching needs the exact English text, including case and spacing. A null item also
        // reaches the else branch and yields null.
        var relation: String?
        when (item?.relation) {
            "Side story" -> relation = sideStory
            "Summary" -> relation = summary
            "Other" -> relation = other
            "Sequel" -> relation = sequel
            "Prequel" -> relation = prequel
            "Spin-off" -> relation = spinOff
            "Full story" -> relation = fullStory
            "Alternative setting" -> relation = alternativeSetting
            "Alternative version" -> relation = alternativeVersion
            "Character" -> relation = character
            "Parent story" -> relation = parentStory

            else -> {
                relation =
                    if (UiUtils.isRussianLocale()) item?.relationRussian else item?.relation

            }
        }
        // The mapped label is shown only in Russian locale, so the mapping above has an effect
        // only there. Other locales show item.relation unchanged, and a null value shows as empty
        // text.
        tvSubHeader.text = if (UiUtils.isRussianLocale()) relation else item?.relation
    }

    companion object
}
