/*
 * Lists the user's rates: each row inflates vh_userrate into a UserRateViewHolder bound with the
 * rate, the fragment, type, listener and this adapter. A swipe is passed to the fragment by
 * position.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.titles.SearchResultListener
import app.ui.holders.UserRateViewHolder
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.UserRate
import org.solrito.c7j.rec.view.fragments.UserRatesFragment

/**
 * Rows of the user's list. items is the fragment's own list, so removals there reach the rows.
 */
class UserRateAdapter(
    private val fragment: UserRatesFragment,
    private val items: ArrayList<UserRate>,
    private val type: Int,
    private val listener: SearchResultListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A swiped row: the fragment deletes that rate.
     */
    fun onItemSwiped(position: Int) {
        // position must still be valid in items; the removal and any notify call that follows are
        // left to the fragment.
        fragment.removeUserRate(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        UserRateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vh_userrate, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as UserRateViewHolder).bind(items[position], fragment, type, listener, this)
    }

    override fun getItemCount(): Int = items.size
}
