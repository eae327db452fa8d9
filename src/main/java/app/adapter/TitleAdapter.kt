/*
 * Lists titles in vh_random_search rows, binding each with the fragment, a single userRateStatus
 * shared by all rows, the rate callback and this adapter. Row count and binding read the
 * constructor's items list, while DIFF_CALLBACK compares titles in lists handed to ListAdapter
 * itself.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.titles.SearchResultListener
import app.ui.holders.TitleViewHolder
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.view.fragments.BaseFragment

class TitleAdapter(
        private var baseFragment: BaseFragment,
        items: MutableList<Title>?,
        private var userRateStatus: Int,
        private val onUserRateAddCallback: SearchResultListener
) : ListAdapter<Title, RecyclerView.ViewHolder>(DIFF_CALLBACK) {


        /**
         * Kept apart from ListAdapter's own list, because count, binding and getItems all read
         * this field.
         */
        private var items: MutableList<Title>? = items

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Title>() {
            // Identity is the title id, so two Title objects with equal ids are treated as the
            // same row even when other fields differ.
            override fun areItemsTheSame(oldItem: Title, newItem: Title) =
                    oldItem.id == newItem.id


            override fun areContentsTheSame(oldItem: Title, newItem: Title) =
                    oldItem == newItem
        }
    }

    /**
     * Hands back the live list rather than a copy, so callers that change it change what later
     * binds show.
     */
    fun getItems(): MutableList<Title>? {
        return items
    }

    /**
     * Every row receives the same userRateStatus; items!! is only reached while items is non-null,
     * since getItemCount returns 0 otherwise.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TitleViewHolder).bindTitle(
                items!![position],
                baseFragment,
                userRateStatus,
                onUserRateAddCallback,
                this
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            TitleViewHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.vh_random_search, parent, false)
            )

    /**
     * A null list gives zero rows.
     */
    override fun getItemCount(): Int = items?.size ?: 0


}
