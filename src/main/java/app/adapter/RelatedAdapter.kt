package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.titles.SearchResultListener
import app.ui.holders.RelatedViewHolder
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Related
import org.solrito.c7j.rec.view.fragments.BaseFragment

/**
 * items is public and mutable; assigning a new list needs a notify call to take effect.
 */
class RelatedAdapter(
        private var baseFragment: BaseFragment,
        var items: MutableList<Related>?,
        private var mode: Int,
        private val onUserRateAddCallback: SearchResultListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kinds other than "novel", and every other mode, bind with the adapter's own mode.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // In mode 2, related novels are bound with mode 3
        if (mode == 2 && items!![position].manga?.kind == "novel") {
            (holder as RelatedViewHolder).bindRelated(
                    items!![position],
                    baseFragment,
                    3,
                    onUserRateAddCallback,
                    this
            )
            // Stops the second bind below from overriding mode 3.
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
     * A null list shows no rows.
     */
    override fun getItemCount(): Int = items?.size ?: 0


}
