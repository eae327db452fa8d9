/*
 * Shows paged search results in a RecyclerView: the paging library feeds pages through submitList,
 * DIFF_CALLBACK decides which rows changed, and SearchResultViewHolder binds each row with the
 * fragment, the search type, the listener and this adapter.
 */
package adapter

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.titles.SearchResultListener
import app.ui.holders.SearchResultViewHolder
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.view.fragments.BaseFragment

/**
 * Rows come from the paged list given to submitList and are diffed by title id. type is the search
 * type every row is bound with.
 */
class SearchResultPagedAdapter(
    private val fragment: BaseFragment,
    private val type: Int,
    private val listener: SearchResultListener
) : PagedListAdapter<SearchResult, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SearchResult>() {
            // Rows with equal ids count as the same item, even when their other fields differ.
            override fun areItemsTheSame(oldItem: SearchResult, newItem: SearchResult) = oldItem.id == newItem.id

            // Any difference by equals makes the row rebind; items that are equal keep their bound
            // view as it is.
            override fun areContentsTheSame(oldItem: SearchResult, newItem: SearchResult) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SearchResultViewHolder.create(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A row not loaded yet is bound with null and keeps what it showed before.
        (holder as SearchResultViewHolder).bind(getItem(position), fragment, type, listener, this)
    }
}
