/*
 * Shows related titles in vh_related rows, passing each row a display mode that is usually the
 * adapter's own mode. In MANGA mode an entry whose manga kind is "novel" is bound with NOVEL
 * instead. For example, under MANGA an entry of kind "novel" gets NOVEL and one of kind "manga"
 * gets MANGA, while under any other mode every entry gets that mode.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.titles.SearchResultListener
import app.ui.holders.RelatedViewHolder
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Related
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.fragments.NavigationFragment.Companion.MANGA
import org.solrito.c7j.rec.view.fragments.NavigationFragment.Companion.NOVEL

/**
 * items is a public var, so a caller can swap the list, but RecyclerView only redraws after a
 * notify call on this adapter.
 */
class RelatedAdapter(
        private var baseFragment: BaseFragment,
        var items: MutableList<Related>?,
        private var mode: Int,
        private val onUserRateAddCallback: SearchResultListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // In mode MANGA, related novels are bound with mode NOVEL
        if (mode == MANGA && items!![position].manga?.kind == "novel") {
            (holder as RelatedViewHolder).bindRelated(
                    items!![position],
                    baseFragment,
                    NOVEL,
                    onUserRateAddCallback,
                    this
            )
            // Stops the second bind below from overriding mode NOVEL.
            return
        }

        (holder as RelatedViewHolder).bindRelated(
                items!![position],
                baseFragment,
                mode,
                onUserRateAddCallback,
                this
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            RelatedViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.vh_related, parent, false)
            )

    /**
     * A null list reports zero rows, so onBindViewHolder never reaches items!! while items is
     * null.
     */
    override fun getItemCount(): Int = items?.size ?: 0


}
