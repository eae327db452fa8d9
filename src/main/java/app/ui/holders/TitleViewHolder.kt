/*
 * Shows a title as a search-result row with a score and genre chips. bindTitle converts the Title
 * to a SearchResult with AppUtils and keeps it in a local field that backs the overridden
 * searchResult. It runs the base bind with that value, then sets the rating and rebuilds the chips
 * in a wrapping flexbox.
 */
package app.ui.holders

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.shared.AppUtils
import app.titles.SearchResultListener
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.google.android.material.textview.MaterialTextView
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.ui.view.ChipXView

class TitleViewHolder(itemView: View) : SearchResultViewHolder(itemView) {
    private var result: SearchResult? = null

    private var tvRating: MaterialTextView = itemView.findViewById(R.id.tvVhSearchResultRating)
    private var genresView: FlexboxLayout = itemView.findViewById(R.id.layoutTitleGenres)

    override var searchResult: SearchResult?
        get() = result
        set(result) { this.result = result }

    /**
     * This is set on each bindTitle and supplies the context and display metrics used below.
     */
    lateinit var baseFragment: BaseFragment
    fun bindTitle(item: Title, fragment: BaseFragment, action: Int, onUserRateAddCallback: SearchResultListener, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        baseFragment = fragment
        result = AppUtils().toSearchResult(item)
        super.bind(result, fragment, action, onUserRateAddCallback, adapter)
        // When the conversion gives null, this returns before the rating and chips are set, so
        // those keep their earlier contents.
        if (result == null) return

        tvRating.text = item.score
        // This context is later cast to Context for each chip, and requireContext below throws
        // when the fragment is detached, so binding needs an attached fragment.
        val context = baseFragment.context

        // This is 8dp in whole pixels. At a display density of 2.0 it is 16, giving padding 8 and
        // margin 2.
        val eightDp = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f,
            baseFragment.requireContext().resources.displayMetrics
        ).toInt()

        // Integer division truncates. At density 1.5, eightDp is 12, which gives padding 6 and
        // margin 1.
        val padding = eightDp / 2
        val margin = eightDp / 8

        genresView.apply {
            justifyContent = JustifyContent.FLEX_START
            alignItems = AlignItems.FLEX_START
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW

            // Old chips are removed so a recycled row does not keep the previous title's genres.
            if (childCount > 0) {
                removeAllViews()
            }
            item.genres?.forEach { genre ->
                val chip = ChipXView(context as Context, null, R.style.ChipS)
                // The Russian genre name is used in every locale, and a null name gives an empty
                // chip.
                chip.text = genre?.russian

                chip.layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The margins are set on a MarginLayoutParams copy and then wrapped back into
                // flexbox params. A grow and shrink of 0 keep each chip at its own width, so rows
                // wrap instead of stretching.
                val marginLayoutParams = ViewGroup.MarginLayoutParams(chip.layoutParams)
                marginLayoutParams.setMargins(margin, margin, margin, margin)
                chip.layoutParams = FlexboxLayout.LayoutParams(marginLayoutParams)
                chip.layoutParams = (chip.layoutParams as FlexboxLayout.LayoutParams).apply {
                    flexGrow = 0f
                    flexShrink = 0f
                }

                chip.setPadding(padding, padding, padding, padding)
                this.addView(chip)
            }
        }
    }

    companion object
}
