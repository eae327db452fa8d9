/*
 * Shows a paged list of reviews in vh_review rows, loading pages through PagedListAdapter and
 * comparing reviews with DIFF_CALLBACK.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.holders.ReviewViewHolder
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Review
import org.solrito.c7j.rec.view.fragments.BaseFragment

class ReviewAdapter(private val fragment: BaseFragment) : PagedListAdapter<Review, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Review>() {

            // Reviews with the same id count as one item, so an edited review is updated in place
            // rather than removed and re-added.
            override fun areItemsTheSame(oldItem: Review, newItem: Review) =
                    oldItem.id == newItem.id


            override fun areContentsTheSame(oldItem: Review, newItem: Review) = oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem returns null for a page that is not yet loaded, so such a row is not bound and
        // keeps whatever the holder showed before.
        getItem(position)?.let { (holder as ReviewViewHolder).bind(it, fragment) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            ReviewViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.vh_review, parent, false)
            )

}
